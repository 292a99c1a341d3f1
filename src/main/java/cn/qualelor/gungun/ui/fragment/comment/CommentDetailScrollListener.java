/*
 * Scroll listener for CommentDetailFragment: when scrolling stops at the bottom it puts the swipe
 * layout into its load-more state, which calls onLoadMore, and on every stop it hides the
 * keyboard.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class CommentDetailScrollListener extends RecyclerView.OnScrollListener {
    final CommentDetailFragment fragment;

    CommentDetailScrollListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            fragment.swipeLayout.setLoadingMore(true);
        }

        // 0 is SCROLL_STATE_IDLE, so the keyboard closes on any stop, not only at the bottom.
        if (newState == 0) {
            fragment.hideSoftInput();
        }
    }

}
