// Stand-in for the SwipeToLoadLayout library's (com.aspsine:swipetoloadlayout) SwipeRefreshHeaderLayout:
// the base of the header shown above the target while pulling down / refreshing. SwipeToLoadLayout calls these hooks; subclasses override them.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A drag (or an automatic onRefresh) starts. */
    public void onPrepare() {
    }

    /** The target moved to y pixels from its rest place. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger was lifted. */
    public void onRelease() {
    }

    /** The layout entered the refresh state. */
    public void onRefresh() {
    }

    /** The caller ended the refresh state. */
    public void onComplete() {
    }

    /** The view is back at rest. */
    public void onReset() {
    }
}
