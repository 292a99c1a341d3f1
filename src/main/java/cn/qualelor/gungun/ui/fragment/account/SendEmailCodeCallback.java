/*
 * Handles the reply to the email verification-code request from RegisterFragment. Code 0 shows
 * get_phone_key_success and starts the countdown on the send-code button; any other code shows the
 * server's msg. Empty replies and failed requests produce no feedback.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SendEmailCodeCallback extends HttpCallback {
    final RegisterFragment fragment;
    SendEmailCodeCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(final String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                final JSONObject jObject = new JSONObject(str);
                // getInt throws when "code" is missing, so such a reply only prints the exception.
                // "msg" is read only on the error path.
                final int code = jObject.getInt("code");
                if (code == 0) {
                    AppUtils.showToast(fragment.getActivity(), R.string.get_phone_key_success);
                    fragment.sendCodeButton.start();
                } else {
                    String error = jObject.getString("msg");
                    AppUtils.showToast(fragment.getActivity(), error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
