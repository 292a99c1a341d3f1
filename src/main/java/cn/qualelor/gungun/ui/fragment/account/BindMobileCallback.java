/*
 * Mobile counterpart of the email-bind reply, handling the answer from SET_PASSWORD_MOBILE_URL. It
 * always toasts the server's message. On code 0 it stores the account as the mobile number,
 * updates the login password, refreshes the phone shown by AccountManagerFragment and returns to
 * it. onFailure does nothing, so a failed request gives the user no feedback.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class BindMobileCallback extends HttpCallback {
    final SetPasswordFragment fragment;
    /**
     * Plain trimmed password handed over by bindMobile; the request itself carried the encrypted
     * form.
     */
    final String password;
    BindMobileCallback(SetPasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }


    @Override
    public void onFailure(Call call, Exception e) { }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jObject = new JSONObject(result);
                // A missing "code" becomes -1 and a missing "msg" becomes "", so a reply without a
                // code is treated as not successful.
                int code = jObject.isNull("code") ? -1 : jObject.getInt("code");
                String msg = jObject.isNull("msg") ? "" : jObject
                        .getString("msg");
                AppUtils.showToast(fragment.getActivity(), msg);
                if (code == 0) {
                    fragment.appContext.setMobile(fragment.account);
                    fragment.appContext.updateLoginPassword(password);
                    AccountManagerFragment accountManagerFragment = fragment.findFragment(AccountManagerFragment.class);
                    if (accountManagerFragment != null) {
                        accountManagerFragment.setPhone(fragment.account);
                    }
                    // Unlike the email path's single pop(), this returns straight to
                    // AccountManagerFragment through SetPasswordFragment.popTo, which also hides
                    // the keyboard.
                    fragment.popTo(AccountManagerFragment.class,false);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
