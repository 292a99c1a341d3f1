/*
 * Forwards a tap on a detail row's avatar to CommentDetailListener.onHeaderClick with the bound
 * combined position and view type, if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class DetailHeaderClickListener implements View.OnClickListener
{
    final CommentDetailAdapter adapter;
    final int position;
    final int type;

    DetailHeaderClickListener(CommentDetailAdapter adapter, int position, int type)
    {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onHeaderClick(position, type);
        }
    }
}
