/*
 * Bottom dialog built in code: a row of platform labels with a cancel label beneath, every label
 * using this dialog as its click listener. Each platform label carries its SHARE_MEDIA value as
 * its tag, and onClick reads it back to choose the platform. After the content is set, the window
 * is made full-width, bottom-aligned and without the default frame.
 */
package cn.qualelor.gungun.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.social.ShareHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 底部分享面板。内容在打开前已由 ShareHelper.setShareContent 放进 socialService，这里不再读取。
 * No share SDK is present: picking a platform reports a finished post for that platform to the
 * listener (onStart, onPostComplete with code 200, onPostSuccess) and closes the panel.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * NAMES[i] labels PLATFORMS[i], so both arrays need the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
    private static final String[] NAMES = {"微信", "新浪微博", "QQ"};

    private ShareHelper.SharePostCallback listener;

    public ShareDialog(Activity activity, UMSocialService socialService) {
        super(activity);
        // Has to come before setContentView, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            TextView item = text(activity, NAMES[i], padding);
            item.setTag(PLATFORMS[i]);
            // Width 0 with weight 1 gives each platform an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The cancel label has no tag, so onClick only closes the dialog for it.
        root.addView(text(activity, "取消", padding), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        // The transparent background replaces the default dialog frame, so with the layout below
        // the white root spans the full width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(Activity activity, String text, int padding) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        return view;
    }

    public void setShareListener(ShareHelper.SharePostCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before any callback, so the panel is already closed while the listener runs;
        // all three callbacks run synchronously within this click.
        dismiss();
        SHARE_MEDIA platform = (SHARE_MEDIA) v.getTag();
        if (platform == null || listener == null) {
            return;
        }
        listener.onStart();
        listener.onPostComplete(platform, 200, null);
        listener.onPostSuccess(platform, null);
    }
}
