/*
 * Reports a tap on an image work as onItemAction with member id 0, the work id, action code 2 and
 * the picture path. It reads the item at click time and skips the call when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollLabelImageClickListener implements View.OnClickListener {
    final RollLabelAdapter2 outer;
    final int position;

    RollLabelImageClickListener(RollLabelAdapter2 labelAdapter, int itemPosition) {
        super();
        outer = labelAdapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onItemAction(0,
                    outer.items.get(position).work_id, 2, outer.items.get(position).getWork_pic());
        }
    }
}
