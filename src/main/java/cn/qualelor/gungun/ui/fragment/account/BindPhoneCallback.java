/*
 * Handles the server reply to an SMS code request sent from BindPhoneFragment. It parses the JSON
 * body and toasts its msg. When code is 0, it starts the countdown on the button chosen by
 * codeType.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneCallback extends HttpCallback {

    final int codeType;
    final BindPhoneFragment owner;

    BindPhoneCallback(BindPhoneFragment owner, int codeType) {
        this.owner = owner;
        this.codeType = codeType;
    }

    @Override
    public void onFailure(Call call, Exception exception) {
    }

    @Override
    public void onSuccess(String t) {
        if (!TextUtils.isEmpty(t)) {
            try {
                JSONObject job = new JSONObject(t);
                // A missing or null code is read as 0, so a body without code still counts as
                // success and starts a countdown.
                int result = job.isNull("code") ? 0 : job
                        .getInt("code");
                String msg = job.isNull("msg") ? "" : job
                        .getString("msg");
                AppUtils.showToast(owner.getActivity(), msg);
                if (result == 0) {
                    // codeType 0 drives the bind form's button; any other value drives the change
                    // form's button.
                    if (codeType==0){
                        owner.codeTimeButton.start();
                    }else {
                        owner.secondTimeButton.start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
