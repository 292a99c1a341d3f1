/*
 * Closes the owning publish fragment's hint popup when clicked.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final PublishWordFragment fragment;

    DismissDialogClickListener(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hintPopup.dismiss();
    }
}
