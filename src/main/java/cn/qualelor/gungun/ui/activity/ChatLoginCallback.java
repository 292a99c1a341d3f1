/*
 * Receives the result of the chat-server login that LoginCallback starts. On success it runs
 * MainActivity.onLoginSuccess with the user from the HTTP login. On failure it posts failedWhat to
 * the static handler, so the listener's onLoginFailed runs on that handler's looper thread.
 */
package cn.qualelor.gungun.ui.activity;

import android.util.Log;

import cn.qualelor.gungun.bean.User;

import com.hyphenate.EMCallBack;

class ChatLoginCallback implements EMCallBack {
    final LoginCallback loginCallback;
    final User user;

    ChatLoginCallback(LoginCallback loginCallback, User user) {
        this.loginCallback = loginCallback;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        MainActivity.onLoginSuccess(user);
        Log.d("main", "登录聊天服务器成功！");
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        Log.d("main", "登录聊天服务器失败！");
        Log.d("main code:", code+"");
        Log.d("main message:", message);
        // The failure is posted rather than sent to the listener directly, so listener code runs
        // on userHandler's thread and not on the SDK callback thread.
        MainActivity.userHandler.sendEmptyMessage(MainActivity.failedWhat);
    }
}
