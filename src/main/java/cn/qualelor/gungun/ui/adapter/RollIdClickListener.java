package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollIdClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;

    RollIdClickListener(RollAdapter2 adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // Sends the row's own id to onMoreClick, not work_total_id. The row is looked up by index
        // when the click happens.
        if (adapter.listener != null)
            adapter.listener.onMoreClick(((RollActionData.Result)adapter.rollItems.get(position)).id);
    }
}
