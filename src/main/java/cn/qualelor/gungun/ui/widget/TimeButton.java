/*
 * Counts down after start while keeping the button disabled. The countdown is kept as a start time
 * on the elapsedRealtime clock plus a length, so each tick recomputes what is left instead of
 * decrementing a counter, and time spent detached is still counted. run is both the tick and the
 * display update: it reposts itself while time remains, then sets remain to 0 and re-enables the
 * button.
 */
package cn.qualelor.gungun.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：start() 后变灰并倒数，如“59秒后重新获取”，数完恢复 beforeText。
 */
public class TimeButton extends Button implements Runnable {
    private String beforeText = "获取验证码";
    private String afterText = "秒后重新获取";
    private long duration = 60 * 1000L;
    private long begin;
    /**
     * Length of the current countdown in ms; 0 means none is running.
     */
    private long remain;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 倒数时跟在秒数后面的文字 */
    public TimeButton setAfterText(String afterText) {
        this.afterText = afterText;
        return this;
    }

    /** 不在倒数时显示的文字 */
    public TimeButton setBeforeText(String beforeText) {
        this.beforeText = beforeText;
        return this;
    }

    public TimeButton setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Picks up a countdown that began at begin (elapsedRealtime) and lasts remain ms; with no
     * countdown left the button shows beforeText. savedState, when given, holds "begin"/"remain".
     */
    public TimeButton initTimer(Bundle savedState, long begin, long remain) {
        if (savedState != null) {
            // Saved values take precedence over the arguments.
            begin = savedState.getLong("begin", begin);
            remain = savedState.getLong("remain", remain);
        }
        this.begin = begin;
        this.remain = remain;
        // Drops a pending tick so two chains of posts never run at once.
        removeCallbacks(this);
        run();
        return this;
    }

    public void start() {
        begin = SystemClock.elapsedRealtime();
        // Takes the duration as it is now; a later setDuration does not change a running
        // countdown.
        remain = duration;
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // Example: remain 60000 and 1500 ms since begin gives left 58500.
        long left = remain - (SystemClock.elapsedRealtime() - begin);
        if (remain > 0 && left > 0) {
            setEnabled(false);
            // Rounds up to whole seconds: 58500 shows 59, and 60000 shows 60.
            setText((left + 999) / 1000 + afterText);
            // Waits a second, or only the time left, so the last tick lands on the end.
            postDelayed(this, Math.min(1000L, left));
        } else {
            remain = 0;
            setEnabled(true);
            setText(beforeText);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattach; the text catches up from the stored start time.
        if (remain > 0) {
            removeCallbacks(this);
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking while detached; onAttachedToWindow restarts it.
        removeCallbacks(this);
    }
}
