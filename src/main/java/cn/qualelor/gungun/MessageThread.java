/*
 * Shows a toast from its own background thread.
 */
package cn.qualelor.gungun;

import android.content.Context;
import android.os.Looper;

import cn.qualelor.gungun.common.AppUtils;

class MessageThread extends Thread {

    final ErrorHandler errorHandler;
    final Context context;
    final String message;

    MessageThread(ErrorHandler errorHandler, Context context, String message) {
        this.errorHandler = errorHandler;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The toast needs a Looper on the calling thread, so one is prepared first; loop() then
        // blocks and keeps this thread running.
        Looper.prepare();
        AppUtils.showToast(context, message);
        Looper.loop();
    }
}
