/*
 * Forwards a tap on a whole detail row to CommentDetailListener.onItemClick with the bound
 * combined position, if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class DetailItemClickListener implements View.OnClickListener
{
    final CommentDetailAdapter adapter;
    final int position;

    DetailItemClickListener(CommentDetailAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
