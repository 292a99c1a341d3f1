/*
 * Forwards a long press on a detail row's text to CommentDetailListener.onContentLongClick with
 * the bound position and type.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class DetailContentLongClickListener implements View.OnLongClickListener
{
    final CommentDetailAdapter adapter;
    final int position;
    final int type;

    DetailContentLongClickListener(CommentDetailAdapter adapter, int position, int type)
    {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onContentLongClick(position, type);
        }

        // Returns true even when no listener is set, so the long press is consumed and no click
        // follows it.
        return true;
    }
}
