/*
 * Makes the start layout of the publish screen visible again when the action popup is dismissed.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.ActionPopupWindow;

class ShowContentCallback implements ActionPopupWindow.OnDismissListener {

    final PublishWordFragment fragment;

    ShowContentCallback(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onDismiss() {
        this.fragment.startLayout.setVisibility(View.VISIBLE);
    }
}
