/*
 * Holds one Activity, fixed at construction, and hands it back on request.
 */
package cn.qualelor.gungun.utils;

import android.app.Activity;

/**
 * 持有所在的 Activity。
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
