package cn.qualelor.gungun.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 推送。没有推送服务器可连，所以这里只在 SharedPreferences "push" 里记下设备标识（device_token）、
 * 推送开关（enabled）、用户别名（alias）和最近一次会话开始时间（session_start）。
 */
public class PushHelper {

    private static final String PREFS = "push";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 注册设备：第一次运行时生成设备标识。 */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("device_token")) {
            prefs.edit().putString("device_token", UUID.randomUUID().toString()).apply();
        }
    }

    public static void startPushSession(Activity activity) {
        prefs(activity).edit().putLong("session_start", System.currentTimeMillis()).apply();
    }

    public static void enablePush(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    /** 把设备绑定到登录用户。 */
    public static void addAlias(Context context, int userId) {
        prefs(context).edit().putString("alias", String.valueOf(userId)).apply();
    }

    /** 解除该用户的绑定；设备绑的是别的用户时不变。 */
    public static void removeAlias(Context context, int userId) {
        SharedPreferences prefs = prefs(context);
        if (String.valueOf(userId).equals(prefs.getString("alias", null))) {
            prefs.edit().remove("alias").apply();
        }
    }
}
