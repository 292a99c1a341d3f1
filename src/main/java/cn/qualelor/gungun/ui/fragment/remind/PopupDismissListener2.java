/*
 * Closes the dim popup opened from MeSendRequestFragment's right-hand text. It calls
 * setDimBackground with 1.0f and white, the counterpart of the 0.6f call made on opening, then
 * dismisses the popup.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.graphics.Color;

import cn.qualelor.gungun.ui.widget.DimPopupWindow;

class PopupDismissListener2 implements DimPopupWindow.OnCloseListener {
    final MeSendRequestFragment owner;
    final DimPopupWindow dialog;

    PopupDismissListener2(MeSendRequestFragment owner, DimPopupWindow dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClose(DimPopupWindow des) {

        dialog.setDimBackground(1.0f, Color.WHITE, owner._mActivity);
        dialog.dismiss();
    }
}
