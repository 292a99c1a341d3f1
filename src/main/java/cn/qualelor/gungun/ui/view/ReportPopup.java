/*
 * Popup menu listing REASONS; tapping a reason closes the popup and passes that reason's text to
 * OnTextSelectListener.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 举报原因选择
 */
public class ReportPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Static so it already exists when the base constructor calls createContentView; the rows
     * appear in this order.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "政治敏感", "侵权抄袭", "其他"};
    private OnTextSelectListener listener;

    public ReportPopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context mContext) {
        return createMenuView(mContext, REASONS, this);
    }

    @Override
    protected void setupWindow() {
        setupMenuWindow();
    }

    public void setOnTextSelectListener(OnTextSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A row's tag is its index into REASONS, so tag 1 sends 广告骚扰; the null tag of cancel and
        // backdrop fails the instanceof test.
        if (v.getTag() instanceof Integer && listener != null) {
            listener.onTextSelected(REASONS[(Integer) v.getTag()]);
        }
    }

    public interface OnTextSelectListener {
        void onTextSelected(String text);
    }
}
