/*
 * Popup with three choices; a tap closes it and passes the matching SEX_CODES value to
 * SexPickerCallback.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 性别选择，回调 User 的性别码：1 男，2 女，0 不公开
 */
public class SexSelectPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Indexed by row position, so it must keep the same order as the labels in createContentView;
     * static because the base constructor builds the menu before instance fields are set.
     */
    private static final int[] SEX_CODES = {1, 2, 0};
    private SexPickerCallback callback;

    public SexSelectPopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context mContext) {
        return createMenuView(mContext, new String[]{"男", "女", "就不告诉你~"}, this);
    }

    @Override
    protected void setupWindow() {
        setupMenuWindow();
    }

    public void setOnSexSelectListener(SexPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getTag() instanceof Integer && callback != null) {
            // E.g. the third row has tag 2, which sends code 0.
            callback.onSexSelected(SEX_CODES[(Integer) v.getTag()]);
        }
    }

    public interface SexPickerCallback {
        void onSexSelected(int sex);
    }
}
