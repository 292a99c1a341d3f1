/*
 * Wraps a given view in a popup that fills the window's width and height, closes itself when that
 * view is clicked, and forwards each close to an optional callback of its own interface.
 * Construction wires two helper listeners: DismissClickListener on the content view and
 * PopupDismissListener on the window, which reads dismissListener when the popup closes.
 */
package cn.qualelor.gungun.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ActionPopupWindow extends PopupWindow {
    private ActionPopupWindow popup;
    ActionPopupWindow.OnDismissListener dismissListener;

    public ActionPopupWindow(FragmentActivity context,View mMenuView) {
        super();
        init(context,mMenuView);
    }

    private void init(FragmentActivity context,View mMenuView){
        this.popup = this;
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹窗的View
        mMenuView.setOnClickListener(new DismissClickListener(this));
        this.setOnDismissListener(new PopupDismissListener(this));
        this.setContentView(mMenuView);
    }

    /**
     * May be set before or after showing; null stops the forwarding.
     */
    public void setDismissListener(ActionPopupWindow.OnDismissListener onDismissListener){
        this.dismissListener = onDismissListener;
    }



    public interface OnDismissListener{
        void onDismiss();
    }
}
