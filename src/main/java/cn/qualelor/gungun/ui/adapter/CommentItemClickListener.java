/*
 * Forwards a click on a comment row to CommentAdapter's listener with the position captured at
 * bind time, and does nothing if no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CommentItemClickListener implements android.view.View.OnClickListener {
    final CommentAdapter adapter;

    final int position;

    CommentItemClickListener(CommentAdapter commentadapter, int i) {
        adapter = commentadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(position);
        }
    }
}
