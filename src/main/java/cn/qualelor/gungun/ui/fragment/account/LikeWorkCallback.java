/*
 * Updates one work's like flag and count locally after the server accepts a like or unlike sent by
 * MineWorksFragment.onLikeClick, so the list changes without a reload.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class LikeWorkCallback extends ContextCallback {
    final MineWorksFragment owner;
    final int state;
    final RollActionData.Result work;

    LikeWorkCallback(MineWorksFragment owner, Context context, int state, RollActionData.Result work) {
        super(context);
        this.owner = owner;
        this.state = state;
        this.work = work;
    }

    @Override
    public void onSuccess(Object data) {

        // state is the operation that was sent. Unlike stores 2 and lowers like_count (5 becomes
        // 4); like stores 1 and raises it. Any other state changes nothing.
        if (state == AppConstants.OPERATE_UNLIKE) {
            work.getWork_info().is_like = 2;
            work.getWork_info().like_count--;

        } else if (state == AppConstants.OPERATE_LIKE) {
            work.getWork_info().is_like = 1;
            work.getWork_info().like_count++;
        }
        owner.adapter.notifyDataSetChanged();

    }
}
