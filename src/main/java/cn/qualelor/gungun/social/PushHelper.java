/*
 * Keeps push state in the private SharedPreferences file "push": a random device token, an enabled
 * flag, a user alias and the start time of the last session. onMessage is the only reader of the
 * enabled flag, and removeAlias is the only reader of the alias. onMessage turns an incoming
 * message into a notification whose tap opens PushActivity with type and value extras. The same
 * string "push" also serves as the notification channel id and the notification tag.
 */
package cn.qualelor.gungun.social;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import cn.qualelor.gungun.ui.activity.PushActivity;

import java.util.UUID;

/**
 * 推送。没有推送服务器可连，所以这里只在 SharedPreferences "push" 里记下设备标识（device_token）、
 * 推送开关（enabled）、用户别名（alias）和最近一次会话开始时间（session_start）。
 * 推送服务收到的消息（type, value）交给 onMessage，显示为通知，点开后由 PushActivity 打开对应页面。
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
            // The token is generated only when the key is absent, so it stays the same across
            // launches until the app data is cleared.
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
        // Stored as a decimal string, for example 42 becomes "42", which is the form removeAlias
        // compares against.
        prefs(context).edit().putString("alias", String.valueOf(userId)).apply();
    }

    /** 解除该用户的绑定；设备绑的是别的用户时不变。 */
    public static void removeAlias(Context context, int userId) {
        SharedPreferences prefs = prefs(context);
        if (String.valueOf(userId).equals(prefs.getString("alias", null))) {
            prefs.edit().remove("alias").apply();
        }
    }

    /** 推送开关打开时，把推送消息显示为通知；点击通知打开 PushActivity（extras type、value）。 */
    public static void onMessage(Context context, String title, int type, String value) {
        // The flag defaults to true, so messages are shown until enablePush(context, false) has
        // been called.
        if (!prefs(context).getBoolean("enabled", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, PushActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        // type is used as the request code. With FLAG_UPDATE_CURRENT, a later message of the same
        // type replaces the extras of the earlier PendingIntent, so its notification opens the
        // latest value.
        PendingIntent pending = PendingIntent.getActivity(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel; creating one again with the same id does not
            // add a duplicate.
            manager.createNotificationChannel(new NotificationChannel(PREFS, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, PREFS);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentIntent(pending)
                .setAutoCancel(true);
        // Tag "push" with id type means a new message of the same type replaces the shown one, so
        // at most one notification per type is visible.
        manager.notify(PREFS, type, builder.build());
    }
}
