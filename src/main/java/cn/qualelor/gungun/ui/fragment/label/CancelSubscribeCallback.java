/*
 * Confirm handler for the delete-style dialog. Once the user confirms, it asks the
 * LabelOneLookFragment to send a subscribe request with the cancel type.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class CancelSubscribeCallback implements DeleteConfirmDialog.OnConfirmListener {

    final LabelOneLookFragment fragment;

    CancelSubscribeCallback(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        fragment.sendSubscribeRequest(AppConstants.CANCEL_TYPE);
    }
}
