package cn.qualelor.gungun.ui.fragment.account;

import android.support.design.widget.AppBarLayout;

import cn.qualelor.gungun.ui.fragment.appbar.AppBarStateListener;
import cn.qualelor.gungun.util.YeLogger;

/**
 * Mirrors the app bar state into owner.appBarState, read back through getAppBarState: 1 expanded,
 * 2 collapsed, 3 any other state.
 */
class AppBarStateListener2 extends
        AppBarStateListener {
    final OtherHomePageFragment owner;

    AppBarStateListener2(final OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout,
                               State state) {
        YeLogger.debug("STATE", state.name());
        if (state == State.EXPANDED) {
            owner.appBarState = 1;
        } else if (state == State.COLLAPSED) {
            owner.appBarState = 2;
        } else {
            owner.appBarState = 3;
        }
    }
}
