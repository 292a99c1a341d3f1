/*
 * Reacts to the save-draft confirm dialog of PublishWordFragment2 using the draft that was handed
 * in when the listener was built. Positive saves that draft, negative turns off draft saving and
 * goes back, and neutral does nothing.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

class DraftDialogListener implements ConfirmDialog.DialogListener {
    final PublishWordFragment2 owner;
    final Draft draft;

    DraftDialogListener(PublishWordFragment2 owner, Draft draft) {
        this.owner = owner;
        this.draft = draft;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        owner.canSaveDraft = false;
        owner._mActivity.onBackPressed();
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        owner.saveDraft(draft);
    }

    @Override
    public void onNeutral(ConfirmDialog dialog) {

    }
}
