/*
 * Handles the change-password reply. A parsed reply always shows the server's message as a toast.
 * Code 0 triggers a full local sign-out: update the stored password, log out of the app and the
 * chat client, clear the chat user and push alias, switch the MineFragment child to its logged-out
 * view and return to MainFragment. It relies on owner.appContext having been set before the
 * request.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.hyphenate.chat.EMClient;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.ui.fragment.MainFragment;

class ChangePwdHandler extends HttpCallback{
	
	final ChangePwdFragment owner;
	final String newPassword;
	final int userId;
	ChangePwdHandler(ChangePwdFragment owner,String newPassword,int userId){
		this.owner = owner;
		this.newPassword = newPassword;
		this.userId = userId;
	}

	@Override
	public void onFailure(Call call, Exception exception) {
		AppUtils.showToast(owner.getActivity(), R.string.http_exception_error);
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			// Both "code" and "msg" must be present, because getInt and getString throw on a
			// missing key and end in the parse-failure toast.
			int code = jo.getInt("code");
			String msg = jo.getString("msg");
			AppUtils.showToast(owner.getActivity(), msg);
			if (code == 0) {
				owner.appContext.updateLoginPassword(newPassword);
				owner.appContext.logout();
				EMClient.getInstance().logout(true,new LogoutCallback(this));
				owner.appContext.clearHuanxinUser();
				PushHelper.removeAlias(owner.appContext, userId);
				MainFragment mainFragment = owner.findFragment(MainFragment.class);
				if(mainFragment!=null) {
					mainFragment.findChildFragment(MineFragment.class).showNoLogin();
				}
				owner.popTo(MainFragment.class,false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast(owner.getActivity(), R.string.xml_parser_failed);
		}
	}

}
