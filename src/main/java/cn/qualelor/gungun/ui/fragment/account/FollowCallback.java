/*
 * After a follow request succeeds, shows a toast, sets the work's is_relation to 1 and redraws the
 * owner's list.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FollowCallback extends ContextCallback {
    final MineWorksFragment owner;
    final RollActionData.Result work;

    FollowCallback(MineWorksFragment owner, Context context, RollActionData.Result work) {
        super(context);
        this.owner = owner;
        this.work = work;
    }

    @Override
    public void onSuccess(Object data) {
        AppUtils.showToast(owner.getContext(), "关注成功");
        // onDiscussClick only sends a follow request while is_relation is 2, so storing 1 stops
        // further requests for this item.
        work.getWork_info().is_relation = 1;
        owner.adapter.notifyDataSetChanged();
    }
}
