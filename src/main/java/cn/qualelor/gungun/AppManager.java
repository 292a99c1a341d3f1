/*
 * Holds one process-wide stack of Activity objects, reached only through getInstance; addActivity
 * pushes an activity and removeActivity drops its first occurrence, doing nothing if it is absent.
 */
package cn.qualelor.gungun;

import android.app.Activity;

import java.util.Stack;

/**
 * 已创建、尚未销毁的 Activity 栈。
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activities = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
