/*
 * Reports a tap on a work card by passing the work id at the captured position to onItemClick,
 * skipping the call when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollLabelWorkClickListener implements View.OnClickListener {
    final RollLabelAdapter2 outer;
    final int position;

    RollLabelWorkClickListener(RollLabelAdapter2 labelAdapter, int itemPosition) {
        super();
        outer = labelAdapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onItemClick(outer.items.get(position).work_id);
        }
    }
}
