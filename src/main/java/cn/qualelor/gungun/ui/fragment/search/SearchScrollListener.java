/*
 * Starts loading the next page of search works when the list comes to rest at its bottom.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchFragment fragment;
    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Direction 1 checks downward, so this fires on every idle stop where no more rows lie
        // below.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView,1)) {
            fragment.onLoadMore();
        }
    }
}
