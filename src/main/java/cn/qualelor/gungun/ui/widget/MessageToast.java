/*
 * Shows a toast whose custom view is a dark rounded text label centred on screen, with a default
 * message until setMessage replaces it from a string resource.
 */
package cn.qualelor.gungun.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 屏幕中间的短提示（默认“关注成功”）
 */
public class MessageToast extends Toast {
    private final TextView messageView;

    public MessageToast(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        messageView = new TextView(context);
        messageView.setText("关注成功");
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(15);
        int padding = (int) (14 * density);
        messageView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(6 * density);
        messageView.setBackgroundDrawable(background);
        // A toast built with the constructor has no view of its own, so this must be set before it
        // is shown.
        setView(messageView);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
