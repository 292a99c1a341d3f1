/*
 * Builds a rules popup in code: a rounded white panel with a close mark and a title, inset by
 * margins inside a full-width transparent window. The popup never dims anything by itself;
 * setDimBackground changes the alpha of the given activity's window, and callers pair it with the
 * close listener. Every dismissal, whether from the close mark, an outside tap or the back key,
 * goes through onDismiss, which passes it on to the OnCloseListener.
 */
package cn.qualelor.gungun.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 规则说明弹窗，显示时把后面的窗口调暗。无论怎样关闭（关闭按钮、点外面、返回键）都会通知
 * OnCloseListener，由它恢复窗口亮度。
 */
public class DimPopupWindow extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {
    /**
     * Null until set; onDismiss then closes without telling anyone.
     */
    private OnCloseListener closeListener;

    public DimPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp truncated to whole pixels; the panel margins are twice this.
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(background);
        // Left and bottom get the full padding, top and right half, so the close mark sits near
        // the corner.
        panel.setPadding(padding, padding / 2, padding / 2, padding);

        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(22);
        closeView.setTextColor(Color.GRAY);
        closeView.setPadding(padding / 2, 0, padding / 2, 0);
        closeView.setOnClickListener(this);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT;
        panel.addView(closeView, closeParams);

        TextView titleView = new TextView(context);
        titleView.setText("规则说明");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding / 2, 0, padding, padding);
        panel.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        int margin = padding * 2;
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 32dp of transparent space on every side; it belongs to the popup window, so taps there
        // are not outside touches.
        panelParams.setMargins(margin, margin, margin, margin);
        root.addView(panel, panelParams);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup handle outside touches and the back key on older
        // platform versions; it is transparent so only the panel shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus lets the popup receive the back key, which dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    /**
     * Sets the alpha of the activity window behind the popup (1.0 undoes the dim). The color
     * argument is not used.
     */
    public void setDimBackground(float alpha, int color, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Writing the attributes back is what applies the new alpha to the window.
        activity.getWindow().setAttributes(params);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Goes through dismiss so the close mark takes the same onDismiss path as other closes.
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (closeListener != null) {
            closeListener.onClose(this);
        }
    }

    public interface OnCloseListener {
        void onClose(DimPopupWindow popupWindow);
    }
}
