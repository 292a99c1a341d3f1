/*
 * One-row popup menu that reports its action through Listener.onTypeSelected, while the cancel row
 * and the backdrop only close it.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 解除绑定确认菜单
 */
public class BindTypePopup extends BasePopupWindow implements View.OnClickListener {
    private Listener listener;

    public BindTypePopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context mContext) {
        return createMenuView(mContext, new String[]{"解除绑定"}, this);
    }

    @Override
    protected void setupWindow() {
        setupMenuWindow();
    }

    public void setOnTypeSelectedListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the popup; only the action row has a non-null tag, so only it reaches
        // the listener.
        dismiss();
        if (v.getTag() != null && listener != null) {
            listener.onTypeSelected();
        }
    }

    public interface Listener {
        void onTypeSelected();
    }
}
