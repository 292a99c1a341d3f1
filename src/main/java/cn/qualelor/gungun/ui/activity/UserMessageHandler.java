/*
 * Delivers login results that MainActivity posts to MainActivity.listener. A messageWhat message
 * carries the User under "user" and triggers onUserLoaded; a failedWhat message triggers
 * onLoginFailed. If no listener is set, either message is dropped.
 */
package cn.qualelor.gungun.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.qualelor.gungun.bean.User;

final class UserMessageHandler extends Handler {
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * thread that initialises MainActivity's static userHandler field.
     */
    UserMessageHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MainActivity.messageWhat) {
            User user = (User) msg.getData().getSerializable("user");
            if (MainActivity.listener != null) {
                MainActivity.listener.onUserLoaded(user);
            }
        } else if (msg.what == MainActivity.failedWhat && MainActivity.listener != null) {
            MainActivity.listener.onLoginFailed();
        }
    }
}
