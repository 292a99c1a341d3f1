/*
 * Handles the reply to the SMS verification-code request from RegisterFragment. The server's msg,
 * or "" if absent, is always toasted, and the countdown starts only on code 0. A missing code
 * becomes -1 and counts as a failure.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCodeCallback extends HttpCallback {
    final RegisterFragment fragment;
    SendSmsCodeCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jObject = new JSONObject(str);
                int code = jObject.isNull("code") ? -1 : jObject.getInt("code");
                String msg = jObject.isNull("msg") ? "" : jObject
                        .getString("msg");
                AppUtils.showToast(fragment.getActivity(), msg);
                if (code == 0) {
                    // Starting the countdown only after the server confirms leaves the button
                    // usable for a retry when the request is rejected.
                    fragment.sendCodeButton.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
