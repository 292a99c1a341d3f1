/*
 * Popup dismiss handler that makes LabelOneLookFragment's toOthersLayout visible again once the
 * ActionPopupWindow closes.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.view.View;

import cn.qualelor.gungun.ui.view.ActionPopupWindow;

class VisibilityCallback implements ActionPopupWindow.OnDismissListener {

    final LabelOneLookFragment parent;

    VisibilityCallback(LabelOneLookFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.toOthersLayout.setVisibility(View.VISIBLE);
    }
}
