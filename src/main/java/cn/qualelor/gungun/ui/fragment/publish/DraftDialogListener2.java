/*
 * Handles the choice in the save-draft confirm dialog: discard leaves without saving, confirm
 * saves the given draft, and the neutral button does nothing.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

class DraftDialogListener2 implements ConfirmDialog.DialogListener {

    final PublishWordFragment fragment;
    final Draft draft;

    DraftDialogListener2(PublishWordFragment owner, Draft draft) {
        this.fragment = owner;
        this.draft = draft;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        // canSaveDraft is cleared before the back press, the same order SaveDraftTask uses after
        // saving.
        this.fragment.canSaveDraft = false;
        this.fragment._mActivity.onBackPressed();
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        // Saving runs asynchronously; leaving the screen happens later, when the save completes.
        this.fragment.saveDraftAsync(this.draft);
    }

    @Override
    public void onNeutral(ConfirmDialog dialog) {
    }
}
