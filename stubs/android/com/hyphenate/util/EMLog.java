// Stand-in for com.hyphenate.util.EMLog of the Hyphenate (环信) chat SDK, which no registry serves:
// writes to the Android log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
