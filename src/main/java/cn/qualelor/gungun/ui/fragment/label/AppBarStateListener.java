/*
 * Reacts to app bar scroll changes for a LabelOneLookFragment. The floating top view shows only
 * when the bar is fully collapsed. The fragment's scrollState becomes 1 when expanded, 2 when
 * collapsed and 3 otherwise.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import cn.qualelor.gungun.util.LogUtils;

class AppBarStateListener extends cn.qualelor.gungun.ui.fragment.appbar.AppBarStateListener {

    final LabelOneLookFragment fragment;

    AppBarStateListener(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {

        LogUtils.debug("STATE", state.name());

        if(state == ScrollState.EXPANDED) {
            fragment.topFloat.setVisibility(View.GONE);
            fragment.scrollState = 1;
        }

        else if(state == ScrollState.COLLAPSED) {
            fragment.topFloat.setVisibility(View.VISIBLE);
            fragment.scrollState = 2;
        }

        else {
            // Any state between the two ends, such as mid-scroll, hides the float just as EXPANDED
            // does.
            fragment.topFloat.setVisibility(View.GONE);
            fragment.scrollState = 3;
        }
    }
}
