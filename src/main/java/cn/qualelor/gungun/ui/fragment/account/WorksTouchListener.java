/*
 * On each touch of the works list, reads a mode from the parent fragment and stores it in
 * owner.refreshMode. A MineFragment parent supplies it through handleBackPress, and an
 * OtherHomePageFragment parent through getAppBarState. Mode 1 enables only refresh, 2 only
 * load-more, and 3 neither. Other parents and other values leave the swipe layout unchanged.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

class WorksTouchListener implements View.OnTouchListener {
    final MineWorksFragment owner;
    final Fragment fragment;

    WorksTouchListener(MineWorksFragment owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((fragment != null && fragment instanceof MineFragment)
                || (fragment instanceof OtherHomePageFragment)) {
            if (fragment instanceof MineFragment) {
                owner.refreshMode = ((MineFragment) fragment).handleBackPress();
            } else if (fragment instanceof OtherHomePageFragment) {
                owner.refreshMode = ((OtherHomePageFragment) fragment).getAppBarState();
            }

            if (owner.refreshMode == 1) {
                owner.swipeLayout.setRefreshEnabled(true);
                owner.swipeLayout.setLoadMoreEnabled(false);
            } else if (owner.refreshMode == 2) {
                owner.swipeLayout.setLoadMoreEnabled(true);
                owner.swipeLayout.setRefreshEnabled(false);
            } else if (owner.refreshMode == 3) {
                owner.swipeLayout.setLoadMoreEnabled(false);
                owner.swipeLayout.setRefreshEnabled(false);
            }
        }

        // false leaves the event unconsumed, so the RecyclerView still scrolls.
        return false;
    }
}
