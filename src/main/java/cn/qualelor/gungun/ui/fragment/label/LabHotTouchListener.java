/*
 * On each touch, switches the hot list's refresh and load-more gestures according to the parent's
 * scroll state.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.view.MotionEvent;
import android.view.View;

class LabHotTouchListener implements View.OnTouchListener {

    final LabHotFragment labFragment;
    final LabelOneLookFragment parent;

    LabHotTouchListener(LabHotFragment labFragment, LabelOneLookFragment parent) {
        this.labFragment = labFragment;
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int scrollState = parent.getScrollState();
        // State 1 allows only refresh, 2 only load-more, and 3 neither. Any other state keeps the
        // last settings.
        if (scrollState == 1) {
            labFragment.refreshLayout.setRefreshEnabled(true);
            labFragment.refreshLayout.setLoadMoreEnabled(false);
        } else if (scrollState == 2) {
            labFragment.refreshLayout.setRefreshEnabled(false);
            labFragment.refreshLayout.setLoadMoreEnabled(true);
        } else if (scrollState == 3) {
            labFragment.refreshLayout.setRefreshEnabled(false);
            labFragment.refreshLayout.setLoadMoreEnabled(false);
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and the pull
        // gestures still run.
        return false;
    }
}
