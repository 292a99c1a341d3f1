/*
 * Routes the save-draft dialog's buttons back to the fragment. Positive saves the snapshot
 * captured when the dialog was shown, negative leaves without saving, and neutral does nothing.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

class DraftDialogListener implements ConfirmDialog.DialogListener {

	final KoroPublishFragment fragment;
	final Draft draft;
	
	DraftDialogListener(KoroPublishFragment fragment, Draft draft) {
		this.fragment = fragment;
		this.draft = draft;
	}
	
	@Override
	public void onNegative(ConfirmDialog dialog) {
		fragment.exitWithoutSave();
	}
	
	@Override
	public void onPositive(ConfirmDialog dialog) {
		fragment.saveDraft(draft);
	}
	
	@Override
	public void onNeutral(ConfirmDialog dialog) {}
}
