/*
 * Click handler for the confirm dialog's delete text: it runs the confirm listener, if one is set,
 * and then dismisses the dialog.
 */
package cn.qualelor.gungun.ui.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DeleteConfirmDialog dialog;

    DeleteClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener != null){
            dialog.listener.onConfirm(dialog.dialog);
        }
        dialog.dismiss();

    }
}
