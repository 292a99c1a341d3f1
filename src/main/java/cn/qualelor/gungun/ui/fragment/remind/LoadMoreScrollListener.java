/*
 * Turns on load-more when the list comes to rest at its bottom: it sets the SwipeToLoadLayout
 * loading-more state and redraws the adapter.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final MeSendRequestFragment owner;

     LoadMoreScrollListener( MeSendRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //滑动到底部自动加载更多数据

        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            owner.swipeLayout.setLoadingMore(true);
            owner.adapter.notifyDataSetChanged();
        }
    }

}
