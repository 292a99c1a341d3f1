/*
 * Sets one work's is_recomment flag after a request from onRecommendClick succeeds, then redraws
 * the list. state is compared with OPERATE_UNRECOMMEND, which stores 2, and OPERATE_RECOMMEND,
 * which stores 1. Any other value leaves the flag as it is, and the adapter is still notified.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendUndoCallback extends ContextCallback {
    final MineWorksFragment owner;
    final int state;

    final RollActionData.Result work;

    RecommendUndoCallback(MineWorksFragment owner, Context context, int state, RollActionData.Result work) {
        super(context);
        this.owner = owner;
        this.state = state;
        this.work = work;
    }

    @Override
    public void onSuccess(Object data) {

        if (state == AppConstants.OPERATE_UNRECOMMEND) {
            work.getWork_info().is_recomment = 2;

        } else if (state == AppConstants.OPERATE_RECOMMEND) {
            work.getWork_info().is_recomment = 1;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
