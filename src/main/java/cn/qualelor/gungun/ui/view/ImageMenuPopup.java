/*
 * Popup menu with one action row: tapping it closes the popup and calls
 * OnMenuItemListener.onMenuSave, while the cancel row or the backdrop only close it.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 长按大图的菜单：保存图片
 */
public class ImageMenuPopup extends BasePopupWindow implements View.OnClickListener {
    private OnMenuItemListener listener;

    public ImageMenuPopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context mContext) {
        return createMenuView(mContext, new String[]{"保存图片"}, this);
    }

    @Override
    protected void setupWindow() {
        setupMenuWindow();
    }

    public void setOnMenuItemListener(OnMenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // dismiss runs first for every tap; the null tag of the cancel row and backdrop keeps them
        // from calling the listener.
        dismiss();
        if (v.getTag() != null && listener != null) {
            listener.onMenuSave();
        }
    }

    public interface OnMenuItemListener {
        void onMenuSave();
    }
}
