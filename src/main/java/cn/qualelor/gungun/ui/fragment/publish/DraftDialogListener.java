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

    /**
     * Draft saving is switched off before onBackPressed, so leaving happens without the draft.
     */
    @Override
    public void onDiscard(ConfirmDialog dialog) {
        owner.canSaveDraft = false;
        owner.activity.onBackPressed();
    }

    @Override
    public void onSave(ConfirmDialog dialog) {
        owner.saveDraftAsync(draft);
    }

    /**
     * Ignoring keeps the page open and saves nothing.
     */
    @Override
    public void onIgnore(ConfirmDialog dialog) {

    }
}
