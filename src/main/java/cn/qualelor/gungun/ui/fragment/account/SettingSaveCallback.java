/*
 * Callback for the request sent by MessageSettingFragment.saveMessageSettings. On success it shows
 * a setting-saved toast on the fragment's activity; it adds no failure handling of its own.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class SettingSaveCallback extends ContextCallback {

    final MessageSettingFragment fragment;

    SettingSaveCallback(MessageSettingFragment fragment, Context context) {
        super(context);
        this.fragment= fragment;
    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.showToast(fragment._mActivity, R.string.setting_success);
    }
}
