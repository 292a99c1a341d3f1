/*
 * Reports the work_total_id of the result captured at construction through onMoreClick. It is read
 * at click time, and nothing happens when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollWorkTotalClickListener2 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollWorkTotalClickListener2(RollAdapter2 adapter, RollActionData.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onMoreClick(result.work_info.work_total_id);
    }
}
