package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollShareClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollShareClickListener(RollAdapter2 adapter, RollActionData.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // Opens the work by the result's own id, type 1 and no thumbnail. The thumb listener sends type
        // 2 instead.
        if (adapter.listener != null)
            adapter.listener.onWorkClick(0, result.id, 1, null);
    }
}
