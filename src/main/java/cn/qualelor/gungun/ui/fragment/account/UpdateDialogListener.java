/*
 * Handles the update dialog's buttons. Negative dismisses the dialog and neutral does nothing.
 * Positive starts ApkDownloader with the update URL and the R.string.app_test text, then
 * dismisses. Dismissal always acts on the dialog captured in the constructor, not the one passed
 * to each method.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.AppUpdateInfo;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.util.ApkDownloader;

class UpdateDialogListener implements ConfirmDialog.DialogListener {
	final UpdateCheckCallback callback;
	final ConfirmDialog dialog;
	final AppUpdateInfo appUpdateInfo;

	UpdateDialogListener(UpdateCheckCallback callback, ConfirmDialog dialog,
			AppUpdateInfo appUpdateInfo) {
		this.callback = callback;
		this.dialog = dialog;
		this.appUpdateInfo = appUpdateInfo;
	}

	@Override
	public void onNegative(ConfirmDialog dialog) {
		this.dialog.dismiss();
	}

	@Override
	public void onPositive(ConfirmDialog dialog) {
		// The network check only shows a toast; the download call and the dismiss run after it in
		// either case.
		if (!callback.fragment.appContext.isNetworkAvailable()) {
			AppUtils.showToast(callback.fragment.getContext(),
					"当前无可用网络");
		}
		ApkDownloader.download(callback.fragment.getContext(),
				appUpdateInfo.url,
				callback.fragment.getResources().getString(R.string.app_test));
		this.dialog.dismiss();
	}

	@Override
	public void onNeutral(ConfirmDialog dialog) {

	}
}
