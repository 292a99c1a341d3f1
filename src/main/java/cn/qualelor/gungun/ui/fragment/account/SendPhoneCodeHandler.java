/*
 * Handles the mobile code request like the email handler, except that a nonzero code shows the
 * server's own message. Network failures, empty bodies and unparsable JSON are silent and leave
 * the countdown unstarted.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SendPhoneCodeHandler extends HttpCallback{
	final ForgetPwdFragment owner;
	SendPhoneCodeHandler(ForgetPwdFragment owner){
		this.owner = owner;
	}

	@Override
	public void onFailure(Call call, Exception exception) {
	}

	@Override
	public void onSuccess(String response) {
		if (TextUtils.isEmpty(response))
			return;
		try {
			JSONObject jo = new JSONObject(response);
			int code = jo.getInt("code");
			// A missing or JSON-null "msg" becomes an empty string instead of throwing, so only
			// "code" is required.
			String msg = jo.isNull("msg") ? "" : jo.getString("msg");
			if (code == 0) {
				AppUtils.showToast(owner.getActivity(), R.string.get_phone_key_success);
				owner.codeTimerButton.start();
			} else {
				AppUtils.showToast(owner.getActivity(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
