/*
 * Updates one work's mark flag and count locally after the server accepts a mark or unmark sent by
 * MineWorksFragment.onCommentClick, then redraws the list.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class MarkWorkCallback extends ContextCallback {

    final MineWorksFragment owner;
    final int state;
    final RollActionData.Result work;

    MarkWorkCallback(MineWorksFragment owner, Context context, int state, RollActionData.Result work) {
        super(context);
        this.owner = owner;
        this.state = state;
        this.work = work;
    }

    @Override
    public void onSuccess(Object data) {
        // state is the operation that was sent. Unmark stores 2 and lowers mark_count (3 becomes
        // 2); mark stores 1 and raises it. Any other state changes nothing.
        if (state == AppConstants.OPERATE_UNMARK) {
            work.getWork_info().is_mark = 2;
            work.getWork_info().mark_count--;

        } else if (state == AppConstants.OPERATE_MARK) {
            work.getWork_info().is_mark = 1;
            work.getWork_info().mark_count++;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
