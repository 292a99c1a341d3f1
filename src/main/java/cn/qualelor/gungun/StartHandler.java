/*
 * Handler for StartApp that enters the main activity when a message with what equal to 1 arrives
 * and ignores every other message.
 */
package cn.qualelor.gungun;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1：延时结束，进入主界面
 */
class StartHandler extends Handler {
    final StartApp activity;

    StartHandler(StartApp activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.enterMainActivity();
        }
    }
}
