/*
 * When the action popup is dismissed, this makes the startContainer of PublishWordFragment2
 * visible.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.ActionPopupWindow;

class ViewShowCallback implements ActionPopupWindow.OnDismissListener {
    final PublishWordFragment2 owner;

    ViewShowCallback(PublishWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.startContainer.setVisibility(View.VISIBLE);
    }
}
