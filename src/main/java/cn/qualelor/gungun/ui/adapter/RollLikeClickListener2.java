/*
 * Reports work_total_id and discuss_count from the result captured at bind time through
 * onCollectClick. The values are read when clicked, and nothing happens with no listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollLikeClickListener2 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollLikeClickListener2(RollAdapter2 adapter, RollActionData.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onCollectClick(result.getWork_info().work_total_id, result.getWork_info().discuss_count);
    }
}
