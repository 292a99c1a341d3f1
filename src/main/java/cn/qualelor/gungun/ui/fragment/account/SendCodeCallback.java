/*
 * Handles the reply to a verification-code request from BindEmailFragment; type records which form
 * sent it. Network failures are ignored without a message. A parsed reply always toasts its "msg",
 * and code 0 starts the matching countdown button.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends HttpCallback {

    final BindEmailFragment fragment;
    final int type;


    SendCodeCallback(BindEmailFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing code defaults to 0 and counts as success, unlike BindEmailCallback2's
                // -1; e.g. {"msg":"sent"} still starts the countdown.
                int code = (jsonObject.isNull("code") ? 0 : jsonObject
                        .getInt("code"));
                String msg = (jsonObject.isNull("msg") ? "" : jsonObject
                        .getString("msg"));

                AppUtils.showToast(
                        fragment.getActivity(),
                        msg);
                if (code == 0) {

                    // type 0 starts the first form's button; any other value starts newCodeButton.
                    if (type == 0) {
                        fragment.codeButton.start();
                    } else {
                        fragment.newCodeButton.start();
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is only logged: no toast and no countdown.
                e.printStackTrace();
            }
        }
    }

}
