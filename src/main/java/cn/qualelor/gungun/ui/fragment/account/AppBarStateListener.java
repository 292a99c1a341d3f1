/*
 * Maps each app bar scroll-state change to a number in MineFragment.appBarState, which
 * MineFragment.handleBackPress returns: EXPANDED becomes 1 and COLLAPSED becomes 2.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.support.design.widget.AppBarLayout;

import cn.qualelor.gungun.util.LogUtils;

class AppBarStateListener extends cn.qualelor.gungun.ui.fragment.appbar.AppBarStateListener {

    final MineFragment fragment;

    AppBarStateListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
        LogUtils.debug("STATE", state.name());
        if (state == ScrollState.EXPANDED) {
            fragment.appBarState = 1;
        } else if (state == ScrollState.COLLAPSED) {
            fragment.appBarState = 2;
        } else {
            // Any other ScrollState value is stored as 3.
            fragment.appBarState = 3;
        }
    }
}
