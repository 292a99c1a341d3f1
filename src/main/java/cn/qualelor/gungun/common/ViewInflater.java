/*
 * Uses the application context from AppContext to inflate layouts without a parent, convert dp to
 * pixels and run work on the main thread.
 */
package cn.qualelor.gungun.common;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.AppContext;

/**
 * 用全局 Context 加载布局、换算尺寸和切到主线程。
 */
public class ViewInflater {

    private ViewInflater() {
    }

    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static View inflate(int layoutId) {
        return inflate(layoutId, getContext());
    }

    public static View inflate(int layoutId, Context context) {
        // A null root gives the view no parent layout params; the caller attaches it and sets any
        // params itself.
        return View.inflate(context, layoutId, null);
    }

    /**
     * dp 转像素
     */
    public static int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 在主线程执行；已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable task) {
        // A caller already on the main thread runs the task at once; any other thread queues it
        // through the main handler.
        if (Thread.currentThread().getId() == AppContext.getMainThreadId()) {
            task.run();
        } else {
            AppContext.getMainHandler().post(task);
        }
    }
}
