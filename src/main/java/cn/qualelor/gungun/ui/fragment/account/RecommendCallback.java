/*
 * Sets one work's is_recomment flag after a recommend or unrecommend from onUserClick succeeds,
 * then redraws the owner's list. OPERATE_UNRECOMMEND stores 2 and OPERATE_RECOMMEND stores 1. Any
 * other state leaves the flag alone, but the adapter is still notified.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendCallback extends ContextCallback {

    final MineWorksFragment owner;
    final int state;
    final RollActionData.Result work;

    RecommendCallback(MineWorksFragment owner, Context context, int state, RollActionData.Result work) {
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
