/*
 * Handles a reply for BindPhoneFragment by always toasting the server msg; a code of 0 opens
 * SetPasswordFragment with 1 and the stored draftId.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SaveDraftCallback extends HttpCallback {
    final BindPhoneFragment owner;
    final String draftId;
    SaveDraftCallback(BindPhoneFragment owner, String  draftId) {
        this.owner = owner;
        this.draftId = draftId;
    }


    /**
     * A network failure shows nothing and opens no new screen.
     */
    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String data) {
        if(TextUtils.isEmpty(data)){
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(data);
            // A missing code is read as -1, so only an explicit 0 opens the next screen; a parse
            // error just prints the stack trace.
            final int code = json.isNull("code") ? -1 : json.getInt("code");
            final String msg = json.isNull("msg") ? "" : json.getString("msg");
            AppUtils.showToast(owner.getActivity(), msg);

            if (code == 0) {
                SetPasswordFragment setPasswordFragment = SetPasswordFragment.newInstance(1, draftId);
                owner.start(setPasswordFragment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
