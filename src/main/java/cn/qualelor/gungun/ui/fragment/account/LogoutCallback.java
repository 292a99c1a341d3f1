/*
 * Receives the chat client's logout result and ignores it: success, error and progress callbacks
 * all do nothing.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack{
	final ChangePwdHandler owner;
	LogoutCallback(ChangePwdHandler handler){
		owner = handler;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(int error, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}  
	
}
