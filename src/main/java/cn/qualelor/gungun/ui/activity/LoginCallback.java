/*
 * Handles the HTTP login response. When the response parses to a user, it stores the plain
 * password on that user, saves the user, registers a push alias for the user id, and then logs in
 * to the chat server, handing off to ChatLoginCallback. A network failure or an unparsable
 * response reports onLoginFailed to MainActivity's static listener, if one is set.
 */
package cn.qualelor.gungun.ui.activity;

import android.content.Context;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.social.PushHelper;

import com.hyphenate.chat.EMClient;

import okhttp3.Call;

final class LoginCallback extends HttpCallback {
    final Context context;
    final String password;

    LoginCallback(Context context, String password) {
        this.context = context;
        this.password = password;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if (MainActivity.listener != null) {
            MainActivity.listener.onLoginFailed();
        }
    }

    @Override
    public void onSuccess(String response) {
        User user = User.parse(context, response);
        AppContext appContext = AppUtils.getAppContext(context);
        if (user != null) {
            // The password the caller supplied is attached before saving, so the stored user
            // carries it alongside the server fields.
            user.setPassword(password);
            appContext.saveUserContacts(user);
            PushHelper.addAlias(context, user.getUserid());

            // The chat password is CryptoUtils2.encrypt applied twice to the plain password. The
            // HTTP login sent it encrypted only once.
            String  h = CryptoUtils2.encrypt(password);
            h = CryptoUtils2.encrypt(h);
            EMClient.getInstance().login(String.valueOf(user.getUserid()), h, new ChatLoginCallback(this, user));

        } else {
            // On a rejected login, saved user data is cleared before the failure is reported.
            appContext.clearUserData(false);
            if (MainActivity.listener != null) {
                MainActivity.listener.onLoginFailed();
            }
        }
    }
}
