package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class MarkCallback extends ContextCallback {
    final LabelLookFragment holder;
    final int type;
    final LabContentOneLookInfo.Result result;

    MarkCallback(LabelLookFragment holder, Context context, int type, LabContentOneLookInfo.Result result) {
        super(context);
        this.holder = holder;
        this.type = type;
        this.result = result;
    }

    @Override
    public void onSuccess(Object result) {
        // Updates the cached item in place: 2 after cancel, 1 after add. Any other type leaves
        // is_mark as it was, but holder.adapter.notifyDataSetChanged() still runs.
        if (type == AppConstants.MARK_CANCEL) {
            this.result.is_mark = 2;
        } else if (type == AppConstants.MARK_ADD) {
            this.result.is_mark = 1;
        }
        holder.adapter.notifyDataSetChanged();
    }
}
