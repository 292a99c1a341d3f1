/*
 * Scroll listener for CommentListFragment: when scrolling stops and the list cannot scroll further
 * down, it puts the swipe layout into its load-more state, which calls onLoadMore to fetch the
 * next page.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class CommentListScrollListener extends RecyclerView.OnScrollListener {
    final CommentListFragment fragment;

    CommentListScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            fragment.swipeLayout.setLoadingMore(true);
        }

    }
}
