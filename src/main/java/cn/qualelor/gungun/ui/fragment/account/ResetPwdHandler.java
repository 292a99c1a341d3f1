/*
 * Handles the password-reset reply and re-enables the submit button on every outcome. On code 0 it
 * rebuilds the stored user from preferences with the account and new password, saves it, toasts
 * success and closes the screen. Any other code shows the server's message.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdHandler extends HttpCallback{
	final ForgetPwdFragment owner;
	final String username;
	final String newPassword;
	ResetPwdHandler(ForgetPwdFragment owner,String username,String newPassword){
		this.owner = owner;
		this.username = username;
		this.newPassword = newPassword;
	}

	@Override
	public void onFailure(Call call, Exception exception) {
		owner.submitButton.setEnabled(true);
		AppUtils.showToast(owner.getActivity(), R.string.http_exception_error);
	}

	@Override
	public void onSuccess(String response) {
		// Enabled before parsing, so a malformed body still leaves the button usable.
		owner.submitButton.setEnabled(true);

		try {
			JSONObject jo = new JSONObject(response);

			int code = jo.getInt("code");
			// Read before the code is checked, so a reply missing "msg" fails as a parse error
			// even when code is 0.
			String msg = jo.getString("msg");
			if (code == 0) {
				AppContext appContext = AppUtils.getAppContext((Context) owner.getActivity());
				User u = appContext.buildUserFromPrefs();
				u.setUsername(username);
				u.setPassword(newPassword);
				appContext.saveUserState(u, false);
				AppUtils.showToast(owner.getActivity(), R.string.change_pwd_success);
				owner.pop();
			} else {
				AppUtils.showToast(owner.getActivity(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast(owner.getActivity(), R.string.xml_parser_failed);
		}
	

	}

}
