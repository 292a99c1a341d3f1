/*
 * Builds a plain dialog in code: a centred message above two equal-width buttons, negative on the
 * left and positive on the right. A button tap first dismisses the dialog, then calls onPositive
 * for the positive button or onNegative for the other. A cancel from back or an outside tap calls
 * onNeutral instead. dismiss does not trigger the cancel listener, so a button tap and a cancel
 * each give one callback. With no listener set, the dialog still closes.
 */
package cn.qualelor.gungun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示文字加“取消”“确定”两个按钮的对话框。取消按钮调 onNegative，确定按钮调 onPositive，
 * 返回键或点外面关掉时调 onNeutral。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener,
        DialogInterface.OnCancelListener {
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    private DialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp truncated toward zero; the message gets 1.5 times this above and below.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        messageView = new TextView(context);
        messageView.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        messageView.setTextColor(Color.DKGRAY);
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeView = button(context, "取消", padding);
        positiveView = button(context, "确定", padding);
        // Width 0 with weight 1 on each button splits the row evenly.
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // The dialog listens to itself so back and outside taps reach onNeutral.
        setOnCancelListener(this);
    }

    private TextView button(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        // Both buttons share this dialog as listener; onClick tells them apart by identity.
        view.setOnClickListener(this);
        return view;
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before any callback, and also when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view == positiveView) {
            listener.onPositive(this);
        } else {
            listener.onNegative(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onNeutral(this);
        }
    }

    public interface DialogListener {
        void onNegative(ConfirmDialog dialog);

        void onNeutral(ConfirmDialog dialog);

        void onPositive(ConfirmDialog dialog);
    }
}
