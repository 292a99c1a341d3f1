/*
 * Before each touch on the recommend grid, copies the parent OtherHomePageFragment's app bar state
 * into the owner and uses it to enable refresh or load-more.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

class RecommendTouchListener implements View.OnTouchListener {

    final OtherRecommendFragment owner;
    final Fragment parent;

    RecommendTouchListener(OtherRecommendFragment owner, Fragment parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (parent != null && parent instanceof OtherHomePageFragment) {
            owner.touchState = ((OtherHomePageFragment) parent).getAppBarState();
            // State 1 enables only refresh, 2 only load-more and 3 neither; any other value keeps
            // the last settings.
            if (owner.touchState == 1) {
                owner.swipeLayout.setRefreshEnabled(true);
                owner.swipeLayout.setLoadMoreEnabled(false);
            } else if (owner.touchState == 2) {
                owner.swipeLayout.setLoadMoreEnabled(true);
                owner.swipeLayout.setRefreshEnabled(false);
            } else if (owner.touchState == 3) {
                owner.swipeLayout.setLoadMoreEnabled(false);
                owner.swipeLayout.setRefreshEnabled(false);
            }
        }
        // Returning false leaves the event to the view's own handling, so scrolling still works.
        return false;
    }
}
