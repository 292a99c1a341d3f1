/*
 * After a successful point operation, shows a toast, adds one to the call count of the row at the
 * stored position, sets its username and redraws that row. The position indexes owner.requests as
 * the list stands when the reply arrives.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class PointRequestCallback extends ContextCallback {
    final MeSendRequestFragment owner;

    final int position;
    final String username;

    PointRequestCallback(MeSendRequestFragment owner, Context context, int position, String username) {
        super(context);
        this.owner = owner;
        this.position = position;
        this.username = username;
    }

    @Override
    public void onSuccess(Object result) {

        AppUtils.showToast(owner. getContext(), ((int) R.string.pointSuccess));
        owner.requests.get(position).work_call_count++;

        owner.requests.get(position).username = username;
        owner.adapter.notifyItemChanged(position);
    }

}
