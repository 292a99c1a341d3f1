/*
 * Handles the reply to an unbind request for the list entry at position in AccountManagerFragment.
 * Code 0 shows the local unbind_success text and calls unbindLocal(position). Any other code shows
 * the server's "msg". Network failures and empty replies produce no feedback.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindCallback extends HttpCallback {

    final AccountManagerFragment fragment;
    final int position;

    UnbindCallback(AccountManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing code defaults to 0, so {} is treated as a successful unbind and
                // removes the entry locally.
                int code = (jsonObject.isNull("code") ? 0 : jsonObject
                        .getInt("code"));
                String msg = (jsonObject.isNull("msg") ? "" : jsonObject
                        .getString("msg"));
                // Unlike the other callbacks here, the server message is shown only on failure;
                // success always uses the fixed string resource.
                if (code == 0) {

                    AppUtils.showToast(fragment.getActivity(), R.string.unbind_success
                    );
                    fragment.unbindLocal(position);
                } else {
                    AppUtils.showToast(fragment.getActivity(), msg);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the local entry is left untouched.
                e.printStackTrace();
            }
        }
    }
}
