/*
 * Runs on every touch of the favourites list. It asks the parent MineFragment for a mode through
 * handleBackPress and stores it in owner.loadCount. It then enables only pull-to-refresh (1), only
 * load-more (2) or neither (3) on the swipe layout. Any other parent or value leaves the layout as
 * it is.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

class FavorTouchListener implements View.OnTouchListener {
    final MineFavorFragment owner;
    final Fragment fragment;

    FavorTouchListener(MineFavorFragment owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment != null && fragment instanceof MineFragment) {
            owner.loadCount = ((MineFragment) fragment).handleBackPress();
            if (owner.loadCount == 1) {
                owner.swipeLayout.setRefreshEnabled(true);
                owner.swipeLayout.setLoadMoreEnabled(false);
            } else if (owner.loadCount == 2) {
                owner.swipeLayout.setLoadMoreEnabled(true);
                owner.swipeLayout.setRefreshEnabled(false);
            } else if (owner.loadCount == 3) {
                owner.swipeLayout.setLoadMoreEnabled(false);
                owner.swipeLayout.setRefreshEnabled(false);
            }
        }

        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }
}
