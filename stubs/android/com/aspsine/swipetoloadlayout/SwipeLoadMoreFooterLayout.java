// Stand-in for the SwipeToLoadLayout library's (com.aspsine:swipetoloadlayout) SwipeLoadMoreFooterLayout:
// the base of the footer shown below the target while pulling up / loading more. SwipeToLoadLayout calls these hooks; subclasses override them.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A drag (or an automatic onLoadMore) starts. */
    public void onPrepare() {
    }

    /** The target moved to y pixels from its rest place. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger was lifted. */
    public void onRelease() {
    }

    /** The layout entered the load-more state. */
    public void onLoadMore() {
    }

    /** The caller ended the load-more state. */
    public void onComplete() {
    }

    /** The view is back at rest. */
    public void onReset() {
    }
}
