/*
 * Vibrates the device once, for a given number of milliseconds, through the system vibrator
 * service.
 */
package cn.qualelor.gungun.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动反馈。
 */
public class VibrateUtils {

    private VibrateUtils() {
    }

    /**
     * 震动 milliseconds 毫秒；需要 VIBRATE 权限
     */
    public static void vibrate3(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no service or no vibrator hardware the call does nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
