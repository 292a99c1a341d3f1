/*
 * Sends work_total_id to onMoreClick, looked up by index in adapter.rollItems at click time rather
 * than from a captured result. It therefore follows whatever row now sits at that index.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollWorkTotalClickListener3 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;

    RollWorkTotalClickListener3(RollAdapter2 adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onMoreClick(((RollActionData.Result)adapter.rollItems.get(position)).work_info.work_total_id);
    }
}
