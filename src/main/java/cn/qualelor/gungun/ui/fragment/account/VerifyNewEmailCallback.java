/*
 * Handles the reply when BindEmailFragment submits a new address with its code. A parsed reply
 * always toasts "msg"; code 0 opens SetPasswordFragment.newInstance(2, email) with the trimmed
 * address captured at submit time. Network failures are ignored.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyNewEmailCallback extends HttpCallback {

    final BindEmailFragment fragment;
    final String email;


    VerifyNewEmailCallback(BindEmailFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int code = -1;
                // A missing or null code falls back to -1, so a reply without a code never
                // navigates.
                code = jsonObject.isNull("code") ? -1 : jsonObject
                        .getInt("code");

                String msg = jsonObject.isNull("msg") ? "" : jsonObject
                        .getString("msg");

                AppUtils.showToast(
                        fragment.getActivity(),
                        msg
                );
                if (code == 0) {

                    // The address comes from the field captured when the request was built, so
                    // edits made while the request was in flight do not change what is passed on;
                    // 2 is passed as is.
                    fragment.start(SetPasswordFragment.newInstance(2,
                            email));
                }

            } catch (JSONException e) {

                // A malformed reply is only logged; no toast and no navigation.
                e.printStackTrace();
            }
        }
    }
}
