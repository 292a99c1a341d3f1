/*
 * Starts load-more on AuthorListFragment's swipe layout once scrolling has stopped and the list
 * cannot scroll further down, where direction 1 means downward.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener{

    final AuthorListFragment fragment;

    LoadMoreScrollListener(AuthorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && ! ViewCompat.canScrollVertically(recyclerView,1)) {
            fragment.swipeLayout.setLoadingMore(true);
        }
    }
}
