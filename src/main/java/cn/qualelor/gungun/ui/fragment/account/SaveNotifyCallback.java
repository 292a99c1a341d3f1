/*
 * Shows a success toast in SettingFragment's activity once the notification-settings upload
 * succeeds; its base ContextCallback is built without a result class.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class SaveNotifyCallback extends ContextCallback<Object> {
	final SettingFragment fragment;

	SaveNotifyCallback(SettingFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object o) {
		AppUtils.showToast(fragment._mActivity, R.string.setting_success);
	}
}
