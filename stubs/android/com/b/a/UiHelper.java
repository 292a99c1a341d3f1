// Stand-in for the small UI helper library shipped as com.b.a: runs a deferred action on an
// activity's UI thread, and tints a window (dim amount in percent plus a bar colour).
package com.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import com.widget.action.OnActionListener;

public class UiHelper {

    private int alphaPercent = 50;
    private int color = Color.BLACK;

    /** A new helper; each keeps its own tint settings. */
    public static UiHelper get() {
        return new UiHelper();
    }

    /** Runs the action on the activity's UI thread; nothing happens without an activity. */
    public void runAction(Activity activity, OnActionListener action) {
        if (activity != null && action != null) {
            activity.runOnUiThread(action::onAction);
        }
    }

    public UiHelper alpha(int percent) {
        alphaPercent = Math.max(0, Math.min(100, percent));
        return this;
    }

    public UiHelper color(int color) {
        this.color = color;
        return this;
    }

    /** Dims what lies behind the window by the alpha, and gives its status bar the colour at that alpha. */
    public void applyTo(Window window) {
        window.setDimAmount(alphaPercent / 100f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.argb(alphaPercent * 255 / 100,
                    Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
