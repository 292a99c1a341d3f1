/*
 * Parses the update-check response into AppUpdateInfo. When it carries a nonzero version code, it
 * shows a ConfirmDialog with the update log, whose buttons UpdateDialogListener handles; otherwise
 * it toasts that the app is already current. A null parse result and a version code of 0 both
 * count as no update, and any exception while parsing or building the dialog is only logged.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.AppUpdateInfo;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.util.GsonParser;

import okhttp3.Call;

class UpdateCheckCallback extends HttpCallback {
	final AboutFragment fragment;

	UpdateCheckCallback(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call call, Exception e) {

	}

	@Override
	public void onSuccess(String result) {
		try {
			Context context = fragment.getContext();
			AppUpdateInfo appUpdateInfo = GsonParser.fromJson(context, result,
					AppUpdateInfo.class);
			if (appUpdateInfo != null && appUpdateInfo.version_code != 0) {
				final ConfirmDialog dialog = new ConfirmDialog(fragment.getContext());
				dialog.setMessage(appUpdateInfo.update_log);
				dialog.setDialogListener(new UpdateDialogListener(
						this, dialog, appUpdateInfo));
				dialog.show();
			} else {
				// 当前已是最新版本
				AppUtils.showToast(fragment.getContext(), R.string.current_isnew_subversion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
