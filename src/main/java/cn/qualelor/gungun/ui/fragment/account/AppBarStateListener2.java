/*
 * Keeps the profile fragment's appBarState in step with the app bar's scroll state, storing it as
 * a plain int so the fragment can hand it out through getAppBarState.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.support.design.widget.AppBarLayout;

import cn.qualelor.gungun.ui.fragment.appbar.AppBarStateListener;
import cn.qualelor.gungun.util.LogUtils;

class AppBarStateListener2 extends
        AppBarStateListener {
    final OtherHomePageFragment owner;

    AppBarStateListener2(final OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout,
                               ScrollState state) {
        LogUtils.debug("STATE", state.name());
        // EXPANDED is stored as 1, COLLAPSED as 2, and any other state as 3.
        if (state == ScrollState.EXPANDED) {
            owner.appBarState = 1;
        } else if (state == ScrollState.COLLAPSED) {
            owner.appBarState = 2;
        } else {
            owner.appBarState = 3;
        }
    }
}
