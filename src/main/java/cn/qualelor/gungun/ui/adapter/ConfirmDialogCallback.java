/*
 * Handles the three buttons of a ConfirmDialog tied to one popup row. Negative closes the dialog,
 * neutral does nothing, and positive reports acceptance through the adapter reached via the popup
 * listener.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

class ConfirmDialogCallback implements ConfirmDialog.DialogListener {
    final MeRequestAdapter.PopupClickListener popupListener;
    final ConfirmDialog dialog;

    ConfirmDialogCallback(MeRequestAdapter.PopupClickListener popupListener, ConfirmDialog dialog) {
        this.popupListener = popupListener;
        this.dialog = dialog;
    }

    @Override
    public void onNegative(ConfirmDialog confirmdialog) {
        // Dismisses the dialog captured at construction, not the instance passed in as the
        // argument.
        dialog.dismiss();
    }

    @Override
    public void onNeutral(ConfirmDialog confirmdialog) {
    }

    @Override
    public void onPositive(ConfirmDialog confirmdialog) {
        // Positive does not dismiss here. It passes the popup's position and the work id of that
        // row to onAcceptRequest.
        popupListener.adapter.callback.onAcceptRequest(popupListener.position, ((MeRequestAppointInfo.Result)popupListener.adapter.results.get(popupListener.position)).work_id);
    }
}
