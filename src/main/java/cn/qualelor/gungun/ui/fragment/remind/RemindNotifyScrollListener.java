/*
 * When scrolling stops and the list cannot scroll further down, it puts the owner's swipe layout
 * into its loading-more state.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class RemindNotifyScrollListener extends RecyclerView.OnScrollListener {

    final RemindNotifyFragment owner;

    RemindNotifyScrollListener(RemindNotifyFragment rootView) {
        owner = rootView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //滑动已停止
            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                //判断RecyclerView是否滑动到底部（1或者是负1）
                owner.swipeLayout.setLoadingMore(true);
            }
        }
    }

}
