/*
 * Thin wrappers over android.util.Log at debug and error level, tagged "gungun" unless a tag is
 * passed.
 */
package cn.qualelor.gungun.util;

import android.util.Log;

/**
 * 日志输出，默认标签为 "gungun"。
 */
public class LogUtils {

    private static final String TAG = "gungun";

    private LogUtils() {
    }

    public static void debug(String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
