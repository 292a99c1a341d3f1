/*
 * Forwards a tap on a comment's avatar to the adapter's CommentListener.onHeaderClick with the
 * position captured at bind time, if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentHeaderClickListener implements View.OnClickListener
{
    final CommentAdapter2 adapter;
    final int position;

    CommentHeaderClickListener(CommentAdapter2 adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onHeaderClick(position);
        }
    }
}
