package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

/**
 * Listener for the cancel-follow confirm dialog.
 */
class DialogCallback implements ConfirmDialog.DialogListener {

    final OtherHomePageFragment owner;

    DialogCallback(OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // Confirming sends the unfollow request. This class never dismisses the dialog after
        // confirming.
        OtherHomePageFragment.requestAction(owner, AppConstants.OPERATE_UNFOLLOW);
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        owner.cancelFollowDialog.dismiss();
    }

    @Override
    public void onDismiss(ConfirmDialog dialog) {
    }
}
