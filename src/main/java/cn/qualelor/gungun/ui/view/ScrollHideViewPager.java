/*
 * Watches every touch in dispatchTouchEvent before passing it on unchanged, measuring the vertical
 * distance from the last ACTION_DOWN. Once that distance passes the touch slop upward or downward,
 * notifyVisible records the new state and tells OnHideListener, but only when the state flips.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports vertical drags over its pages: dragging up (reading on) asks to hide the
 * bars, dragging down asks to show them again.
 */
public class ScrollHideViewPager extends ViewPager {
    private final int touchSlop;
    private float downY;
    private boolean visible = true;
    private OnHideListener hideListener;

    public ScrollHideViewPager(Context context) {
        this(context, null);
    }

    public ScrollHideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHideListener(OnHideListener listener) {
        this.hideListener = listener;
    }

    /**
     * Overriding dispatch rather than onTouchEvent lets it see moves even when a page's child
     * consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move; with a slop of 16 px, a
                // finger going from y 500 to 480 gives dy -20, which hides.
                float dy = ev.getY() - downY;
                if (dy < -touchSlop) {
                    notifyVisible(false);
                } else if (dy > touchSlop) {
                    notifyVisible(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void notifyVisible(boolean show) {
        // Further moves in the same direction give no callback; since visible starts true, a first
        // downward drag reports nothing.
        if (show != visible) {
            visible = show;
            if (hideListener != null) {
                hideListener.onHideChanged(show);
            }
        }
    }

    public interface OnHideListener {
        /** isVisible: whether the bars should be shown */
        void onHideChanged(Boolean isVisible);
    }
}
