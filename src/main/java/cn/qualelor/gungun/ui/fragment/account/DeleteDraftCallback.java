/*
 * Handles a reply for BindPhoneFragment by always toasting the server msg. On code 0 the stored
 * value becomes the app context's mobile, is written into AccountManagerFragment as the phone, and
 * the screen pops.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteDraftCallback extends HttpCallback {
    final BindPhoneFragment owner;
    final String draftId;
    /**
     * The constructor's mobileNum argument is kept as draftId.
     */
    DeleteDraftCallback(BindPhoneFragment owner, String mobileNum) {
        this.owner = owner;
        this.draftId = mobileNum;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        AppUtils.showToast(owner.getActivity(), R.string.http_exception_error);
    }

    @Override
    public void onSuccess(String data) {
        if(TextUtils.isEmpty(data)){
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(data);
            // A missing code becomes -1, so nothing is stored; a parse failure only prints the
            // stack trace.
            final int code = json.isNull("code") ? -1 : json.getInt("code");
            final String msg = json.isNull("msg") ? "" : json.getString("msg");
            AppUtils.showToast(owner.getActivity(), msg);

            if (code == 0) {
                owner.appContext.setMobile(draftId);

                owner.findFragment(AccountManagerFragment.class).setPhone(draftId);
                owner.pop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
