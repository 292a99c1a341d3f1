/*
 * After a report request succeeds, shows the report-success toast on OtherHomePageFragment's
 * activity; this class adds no failure handling.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class ReportCallback extends ContextCallback {

    final OtherHomePageFragment owner;

    ReportCallback(OtherHomePageFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        AppUtils.showToast(owner._mActivity, R.string.report_success);
    }
}
