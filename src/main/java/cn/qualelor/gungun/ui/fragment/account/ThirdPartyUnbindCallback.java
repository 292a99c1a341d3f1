/*
 * Keeps the list position and platform id of an AccountManagerFragment request. On a non-empty
 * reply it toasts the server "msg", and on code 0 it calls saveBinding with both stored values so
 * the fragment records the outcome. Network failures are ignored without a message.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyUnbindCallback extends HttpCallback {

    final AccountManagerFragment fragment;
    final int position;
    final String platformId;

    ThirdPartyUnbindCallback(AccountManagerFragment fragment, int position, String platformId) {
        this.fragment = fragment;
        this.position = position;
        this.platformId = platformId;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing code defaults to 0, so a reply such as {} still reaches saveBinding
                // after an empty toast.
                int code = (jsonObject.isNull("code") ? 0 : jsonObject.getInt("code"));
                String msg = (jsonObject.isNull("msg") ? "" : jsonObject.getString("msg"));
                AppUtils.showToast(fragment.getActivity(), msg);
                if (code == 0) {
                    fragment.saveBinding(position, platformId);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; saveBinding is not called.
                e.printStackTrace();
            }
        }
    }
}
