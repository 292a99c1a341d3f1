/*
 * Callback handed to the chat client's logout by SettingFragment; success, progress and error all
 * take no action, so the logout steps in SettingFragment go on independently of the result.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.hyphenate.EMCallBack;

class LogoutCallback2 implements EMCallBack {
	final SettingFragment fragment;

	LogoutCallback2(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onError(int code, String message) {

	}
}
