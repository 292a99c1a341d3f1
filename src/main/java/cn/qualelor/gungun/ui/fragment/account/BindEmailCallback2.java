/*
 * Handles the server reply to a bind-email request from BindEmailFragment, which passes in itself
 * and the address it submitted. A network failure shows a generic error toast. A non-empty reply
 * is parsed as JSON and its "msg" is always toasted. Only code 0 stores the address and closes the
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

class BindEmailCallback2 extends HttpCallback {

    final BindEmailFragment fragment;
    final String email;

    BindEmailCallback2(BindEmailFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        AppUtils.showToast(fragment.getActivity(), R.string.http_exception_error);
    }

    @Override
    public void onSuccess(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {

                JSONObject jsonObject = new JSONObject(json);
                int code = -1;
                // A missing or null "code" falls back to -1, so a reply without a code counts as a
                // failure; e.g. {"msg":"ok"} toasts "ok" and leaves the screen open.
                code = jsonObject.isNull("code") ? -1 : jsonObject
                        .getInt("code");
                String msg = jsonObject.isNull("msg") ? "" : jsonObject
                        .getString("msg");
                AppUtils.showToast(fragment.getActivity(), msg);
                if (code == 0) {

                    // Both the app context and the account screen are updated before pop, so
                    // the previous screen already shows the new address.
                    fragment.appContext.setEmail(email);
                    fragment.findFragment(AccountManagerFragment.class).setEmail(email);
                    fragment.pop();
                }
            } catch (JSONException e) {

                // A malformed reply is only logged: no toast is shown, nothing is stored and the
                // screen stays open.
                e.printStackTrace();
            }
        }
    }
}
