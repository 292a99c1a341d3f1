/*
 * Passes the captured result's work_id and discuss_count to onFollowClick. Both are read from that
 * object at click time, so later changes to it show up. With no listener, there is no action.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollCommentClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollCommentClickListener(RollAdapter2 adapter, RollActionData.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onFollowClick(result.getWork_info().work_id, result.getWork_info().discuss_count);
    }
}
