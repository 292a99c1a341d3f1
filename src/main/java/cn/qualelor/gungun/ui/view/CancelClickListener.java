/*
 * Click handler for the confirm dialog's cancel text that only dismisses the dialog, without
 * calling its confirm listener.
 */
package cn.qualelor.gungun.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final  DeleteConfirmDialog dialog;

    CancelClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
