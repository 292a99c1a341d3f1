package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;

/**
 * Reports the accept or refuse result for the request shown at position.
 */
class AppointActionCallback extends ContextCallback {

    final MeReceiveRequestFragment fragment;
    final int action;
    final int position;

    AppointActionCallback(MeReceiveRequestFragment fragment, Context context, int action, int position) {
        super(context);
        this.fragment = fragment;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        // Actions other than accept or refuse show no toast, but the row below is still redrawn.
        if (action == AppConstants.ACTION_ACCEPT) {
            AppUtils.showToast(fragment.getContext(), R.string.I_have_accept);
            ((MeRequestAppointInfo.Result) fragment.items.get(position)).call_user_status = "1";
        } else if (action == AppConstants.ACTION_REFUSE) {
            AppUtils.showToast(fragment.getContext(), R.string.I_have_refuse);
            ((MeRequestAppointInfo.Result) fragment.items.get(position)).call_user_status = "2";
        }
        // The row is redrawn with its new status for every action, so position must still index
        // the adapter's list when the response arrives.
        fragment.adapter.notifyItemChanged(position);
    }
}
