/*
 * Clears the shared exit-hint flag when ExitFragment's delayed message arrives. That flag is
 * static, so the two-press window reopens for all instances.
 */
package cn.qualelor.gungun.ui.base;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
    final ExitFragment fragment;

    ExitHandler(ExitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.exitHintShown = false;
    }
}
