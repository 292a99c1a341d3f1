/*
 * Back-icon click handler: pops the owning CommentListFragment off the fragment stack, closing the
 * comment list page.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    BackClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pop();
    }
}
