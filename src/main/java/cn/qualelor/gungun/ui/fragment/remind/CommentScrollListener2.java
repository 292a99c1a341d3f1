/*
 * When a scroll of the sent-comments list comes to rest with nothing left below, puts the
 * fragment's swipe layout into its loading-more state and rebinds every adapter row.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

class CommentScrollListener2 extends RecyclerView.OnScrollListener {

    final MeSendCommentFragment fragment ;

    CommentScrollListener2(MeSendCommentFragment fragment) {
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
