/*
 * Handles the server reply to AvatarPickPopup.uploadAvatar. A failure logs the error and shows a
 * toast. A success parses JSON with code, msg and data.save_head, shows the message, saves the new
 * avatar URL into the locally stored user and then notifies the popup's listener.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
	 * 上传头像后台请求回调
	 */
	class AvatarUploadCallback extends HttpCallback{
		final AvatarPickPopup popup;
		
		AvatarUploadCallback(AvatarPickPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onFailure(Call mCall, Exception e) {
			e.printStackTrace();
			AppUtils.showToast(popup.activity, "头像上传失败");
		}

		@Override
		public void onSuccess(String rspJson) {
			// code starts at 1, so a missing code counts as failure; only code 0 with a data
			// object goes on. For example, {"code":0,"msg":"ok","data":{"save_head":"x"}} stores x
			// as the head picture.
			int code = 1;
			String msg = "";
			String avatarUrl = "";
			JSONObject json = null;
			try {
				json = new JSONObject(rspJson);
				JSONObject data = null;
				code = json.isNull("code") ? 1 : json.getInt("code");
				msg = json.isNull("msg") ? "" : json.getString("msg");
				// The message is shown for every reply that parses, whether it succeeded or not.
				AppUtils.showToast(popup.activity, msg);
				if(code != 0 || !json.has("data")){
					return;
				}
				data = json.getJSONObject("data");
				
				// 更新本地保存的用户头像
				avatarUrl = data.isNull("save_head") ? "" : data.getString("save_head");
				AppContext _ctx = AppUtils.getAppContext((Context) popup.activity);
				User loginer = _ctx.buildUserFromPrefs();
				loginer.setHeadpic(avatarUrl);
				_ctx.saveUser(loginer);
				
				this.popup.listener.onAvatarSaved(avatarUrl);
				
			} catch (JSONException e2) {
				e2.printStackTrace();
				
			}
		}
	}
