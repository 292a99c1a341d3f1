/*
 * Handles the server reply to the email-bind request sent by SetPasswordFragment.bindEmail. The
 * server's message is shown first. On code 0 it stores the fragment's account as the email and
 * updates the login password, refreshes an AccountManagerFragment if one is found, and leaves the
 * screen.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class BindEmailCallback extends HttpCallback {
    final SetPasswordFragment fragment;
    /**
     * Plain trimmed password from bindEmail, not the encrypted copy sent in the request, so the
     * locally stored login password matches what the user typed.
     */
    final String password;
    BindEmailCallback(SetPasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }
    @Override
    public void onFailure(Call call, Exception e) {
        AppUtils.showToast(fragment.getActivity(), R.string.http_exception_error);
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jObject = new JSONObject(s);
                // A missing "code" becomes -1, so only an explicit 0 counts as success. A missing
                // "msg" shows an empty toast.
                int code = jObject.isNull("code") ? -1 : jObject.getInt("code");
                String msg = jObject.isNull("msg") ? "" : jObject
                        .getString("msg");
                AppUtils.showToast(fragment.getActivity(), msg);
                if (code == 0) {
                    fragment.appContext.setEmail(fragment.account);
                    fragment.appContext.updateLoginPassword(password);
                    AccountManagerFragment accountManagerFragment = fragment.findFragment(AccountManagerFragment.class);
                    if (accountManagerFragment!= null){
                        accountManagerFragment.setEmail(fragment.account);
                    }
                    // This is SetPasswordFragment's own pop(), which also hides the keyboard after
                    // the superclass pop.
                    fragment.pop();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
