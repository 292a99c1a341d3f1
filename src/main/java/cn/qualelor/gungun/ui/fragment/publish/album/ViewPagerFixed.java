/*
 * ViewPager that catches IllegalArgumentException thrown during touch handling, printing the trace
 * instead of letting it propagate.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Swallow the exception thrown by ViewPager on bad touch input
            e.printStackTrace();
        }
        // After a caught exception the event is reported as not handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
        // Returning false here leaves the gesture with the child views rather than the pager.
        return false;
    }
}
