/*
 * Click handler set on the popup's content view that dismisses the popup, which in turn fires its
 * dismiss listener.
 */
package cn.qualelor.gungun.ui.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final  ActionPopupWindow popup;

    DismissClickListener(ActionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // 隐藏窗口
        popup.dismiss();
    }
}
