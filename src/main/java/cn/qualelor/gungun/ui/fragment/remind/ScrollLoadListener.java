/*
 * When a scroll of the received-requests list comes to rest with no room left to scroll down,
 * switches the swipe layout into loading-more and rebinds all adapter rows.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {

    final MeReceiveRequestFragment fragment;

    ScrollLoadListener(MeReceiveRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            // Direction 1 is downward, and a list too short to scroll also counts as being at the
            // bottom.
            boolean isBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
            if (isBottom) {
                fragment.swipeLayout.setLoadingMore(true);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
