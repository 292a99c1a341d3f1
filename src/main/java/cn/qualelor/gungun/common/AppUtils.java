/*
 * Static helpers shared across screens: getting the application object as AppContext, showing
 * short or long toasts from a string or a resource id, reading the device id and model, opening
 * MainActivity and getting a LayoutInflater. None of them keep state, and each works only on the
 * Context it is given.
 */
package cn.qualelor.gungun.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.ui.activity.MainActivity;

/**
 * 常用的应用级工具方法：取全局 AppContext、弹出提示、设备信息。
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 取全局的 AppContext
     */
    public static AppContext getAppContext(Context context) {
        // Prefers the context's own application object, and falls back to AppContext.getInstance
        // when the application is not an AppContext.
        Context app = context.getApplicationContext();
        if (app instanceof AppContext) {
            return (AppContext) app;
        }
        return AppContext.getInstance();
    }

    /**
     * Toast.makeText needs a thread with a Looper, which is why ErrorHandler calls this only on
     * the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 设备标识 (ANDROID_ID)，取不到时返回空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the value is absent. That null becomes an
        // empty string here, so callers can use the result without a null check.
        return id == null ? "" : id;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 进入主界面；调用方自己决定是否 finish
     */
    public static void startMainActivity(Activity activity) {
        // Starts MainActivity with a plain intent and no flags, so it opens on top of the caller's
        // task and the caller stays in place until it finishes itself.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
