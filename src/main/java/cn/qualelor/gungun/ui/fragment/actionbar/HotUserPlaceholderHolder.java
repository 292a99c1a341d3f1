/*
 * Inflates the hot-user row layout without binding any data; init and bindData do nothing, so the
 * row shows the layout exactly as inflated.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.base.ViewHolder;

public class HotUserPlaceholderHolder extends ViewHolder {
    @Override
    protected void init() {
    }

    @Override
    protected void bindData() {
    }

    @Override
    public View createView() {
        return ViewInflater.inflate(R.layout.item_hot_user);
    }
}
