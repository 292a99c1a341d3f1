/*
 * Turns an AppBarLayout's raw vertical offsets into three scroll states and calls onStateChanged
 * only when the state changes, keeping the last state in a private field.
 */
package cn.qualelor.gungun.ui.fragment.appbar;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starting at IDLE means a first offset in mid-range fires no callback.
     */
    private ScrollState state = ScrollState.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is checked first, so an app bar whose total scroll range is 0 reports EXPANDED,
        // not COLLAPSED.
        if (verticalOffset == 0) {
            if (state != ScrollState.EXPANDED) {
                onStateChanged(appBarLayout, ScrollState.EXPANDED);
            }
            state = ScrollState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != ScrollState.COLLAPSED) {
                onStateChanged(appBarLayout, ScrollState.COLLAPSED);
            }
            state = ScrollState.COLLAPSED;
        } else {
            if (state != ScrollState.IDLE) {
                onStateChanged(appBarLayout, ScrollState.IDLE);
            }
            state = ScrollState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state);


    public enum ScrollState
    {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
