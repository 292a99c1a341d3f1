/*
 * Reports a tap on a text work as onItemAction with member id 0, the work id, action code 1 and an
 * empty string. It skips the call when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollLabelNovClickListener implements View.OnClickListener {
    final RollLabelAdapter2 outer;
    final int position;

    RollLabelNovClickListener(RollLabelAdapter2 labelAdapter, int itemPosition) {
        super();
        outer = labelAdapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onItemAction(0,
                    outer.items.get(position).work_id,1,"");
        }
    }
}
