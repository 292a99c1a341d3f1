/*
 * Base for the app's popups. The constructor has the subclass build the content view and then
 * configure the window, and the show and dismiss overrides run an optional AnimationListener on a
 * view it picks out of that content. Both abstract methods are called from inside this
 * constructor, before any subclass field initializer or constructor body runs, so they may rely
 * only on the context and static data. createMenuView and setupMenuWindow give subclasses a ready
 * bottom menu that sends every click to one listener and tells rows apart by their tag.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * PopupWindow whose subclass builds the content (createContentView) and sizes the window
 * (setupWindow). An AnimationListener, when set, animates its view on show.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    private AnimationListener animationListener;

    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        setContentView(createContentView(context));
        setupWindow();
    }

    protected abstract View createContentView(Context mContext);

    protected abstract void setupWindow();

    /**
     * Bottom menu on a dimmed full-screen backdrop: one row per item (its tag is the Integer
     * index), then a 取消 row (tag null). Every row and the backdrop go to listener.
     */
    protected View createMenuView(Context context, String[] items, View.OnClickListener listener) {
        // Sizes are given in dp and converted to pixels; at density 2.0 the padding is 28 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);
        FrameLayout backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(0x66000000);
        // The backdrop has no tag, so a tap outside the menu reaches the listener exactly like the
        // cancel row.
        backdrop.setOnClickListener(listener);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // Runs items.length + 1 times, and the extra last pass builds the cancel row; for items
        // {"A", "B"} the rows carry tags 0, 1 and null.
        for (int i = 0; i <= items.length; i++) {
            TextView row = new TextView(context);
            row.setText(i < items.length ? items[i] : "取消");
            row.setTag(i < items.length ? Integer.valueOf(i) : null);
            row.setTextSize(16);
            row.setTextColor(i < items.length ? Color.BLACK : Color.GRAY);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(listener);
            menu.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        backdrop.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return backdrop;
    }

    /** Full-screen, focusable window for createMenuView. */
    protected void setupMenuWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background drawable to close on outside touches on older platforms;
        // a transparent one leaves the backdrop's own color as the only fill.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation starts after super has put the content on screen, so the listener works on
        // an attached view.
        super.showAtLocation(parent, gravity, x, y);
        if (animationListener != null) {
            animationListener.startShowAnimation(mContext,
                    animationListener.findAnimationView(getContentView()));
        }
    }

    @Override
    public void dismiss() {
        // isShowing avoids animating a popup that is already closed; the dismiss animation is
        // started while the content is still attached, just before super.dismiss removes it.
        if (animationListener != null && isShowing()) {
            animationListener.startDismissAnimation(mContext,
                    animationListener.findAnimationView(getContentView()));
        }
        super.dismiss();
    }

    public interface AnimationListener {
        View findAnimationView(View parent);

        void startShowAnimation(Context mContext, View view);

        void startDismissAnimation(Context mContext, View view);

        void startRefreshAnimation(Context mContext, View view);
    }
}
