/*
 * Answers OtherHomePageFragment's unfollow confirmation dialog: the positive button sends the
 * unfollow request, the negative button dismisses the owner's dialog, and the neutral button does
 * nothing.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

class DialogCallback implements ConfirmDialog.DialogListener {

    final OtherHomePageFragment owner;

    DialogCallback(OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        owner.requestFollow(AppConstants.OPERATE_UNFOLLOW);
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        owner.confirmDialog.dismiss();
    }

    @Override
    public void onNeutral(ConfirmDialog dialog) {
    }
}
