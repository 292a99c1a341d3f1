package cn.qualelor.gungun.ui.fragment.label;

import android.view.MotionEvent;
import android.view.View;

/**
 * On every touch, the parent's scroll state picks the refresh modes: 1 gives refresh only, 2 gives load-more
 * only, 3 gives neither. Any other value leaves the layout unchanged.
 */
class RefreshModeTouchListener implements View.OnTouchListener {
    final LabelLookFragment holder;
    final LabelOneLookFragment fragment;

    RefreshModeTouchListener(LabelLookFragment holder, LabelOneLookFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int scrollState = fragment.getScrollState();
        if (scrollState == 1) {
            holder.refreshLayout.setRefreshEnabled(true);
            holder.refreshLayout.setLoadMoreEnabled(false);
        } else if (scrollState == 2) {
            holder.refreshLayout.setRefreshEnabled(false);
            holder.refreshLayout.setLoadMoreEnabled(true);
        } else if (scrollState == 3) {
            holder.refreshLayout.setRefreshEnabled(false);
            holder.refreshLayout.setLoadMoreEnabled(false);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
