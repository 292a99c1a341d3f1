/*
 * Applies the outcome of a like or unlike request to the Result it was given, then redraws
 * LabelLookFragment's list.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class LikeCallback extends ContextCallback {
    final LabelLookFragment holder;
    final int type;
    final LabContentOneLookInfo.Result result;

    LikeCallback(LabelLookFragment holder, Context context, int type, LabContentOneLookInfo.Result result) {
        super(context);
        this.holder = holder;
        this.type = type;
        this.result = result;
    }

    @Override
    public void onSuccess(Object result) {
        // After a cancel, is_like becomes 2 and like_count drops by one. After an add, is_like
        // becomes 1 and the count rises by one. Any other type only redraws.
        if (type == AppConstants.LIKE_CANCEL) {
            this.result.is_like = 2;
            this.result.like_count--;
        } else if (type == AppConstants.LIKE_ADD) {
            this.result.is_like = 1;
            this.result.like_count++;
        }
        holder.adapter.notifyDataSetChanged();
    }
}
