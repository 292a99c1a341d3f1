/*
 * Bridges the popup window's dismiss event to the ActionPopupWindow's own listener, which is read
 * at that moment and skipped when null.
 */
package cn.qualelor.gungun.ui.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final  ActionPopupWindow popup;

    PopupDismissListener(ActionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.dismissListener != null) {
            popup.dismissListener.onDismiss();
        }
    }
}
