/*
 * Handles the reply to ChangePhoneFragment's code request: it toasts the server msg, and a code of
 * 0 starts the countdown on sendCodeButton.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCodeCallback extends HttpCallback {
    final ChangePhoneFragment fragment;
    PhoneCodeCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A network failure shows nothing and leaves the countdown unstarted.
     */
    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String data) {
        if(TextUtils.isEmpty(data))
            return;

        JSONObject json = null;
        try {
            json = new JSONObject(data);
            // A missing code counts as 0, so such a reply also starts the countdown; a parse error
            // only prints the stack trace.
            final int code = json.isNull("code") ? 0 : json.getInt("code");
            String message = json.isNull("msg") ? "" : json.getString("msg");
            AppUtils.showToast(fragment.getActivity(), message);
            if(code == 0){
                fragment.sendCodeButton.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
