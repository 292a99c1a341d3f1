/*
 * Closes the dimmed popup opened from the received-requests screen, first resetting its background
 * to alpha 1.0 and white against the fragment's activity to undo the 0.6 dim.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.graphics.Color;

import cn.qualelor.gungun.ui.widget.DimPopupWindow;

class PopupDismissListener implements DimPopupWindow.OnCloseListener {
    final DimPopupWindow popup;
    final MeReceiveRequestFragment fragment;

    PopupDismissListener(MeReceiveRequestFragment fragment, DimPopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClose(DimPopupWindow window) {
        popup.setDimBackground(1.0f, Color.WHITE, fragment._mActivity);
        popup.dismiss();
    }
}
