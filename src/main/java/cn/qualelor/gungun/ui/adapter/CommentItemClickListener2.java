/*
 * Forwards a tap on a whole comment row to the adapter's CommentListener.onItemClick2 with the
 * bound position, if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentItemClickListener2 implements View.OnClickListener
{
    final CommentAdapter2 adapter;
    final int position;

    CommentItemClickListener2(CommentAdapter2 adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onItemClick2(position);
        }
    }
}
