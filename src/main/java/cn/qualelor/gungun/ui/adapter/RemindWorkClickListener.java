/*
 * Reports a tap on a recommended work that has no picture by calling onWorkClick with 0, the
 * result's work_id, type 1 and an empty path.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RemindWorkClickListener implements View.OnClickListener {
    final RemindNotifyAdapter adapter;

    final int position;

    RemindWorkClickListener(RemindNotifyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tap is skipped while no listener is set, and work_id is read from the results at
        // click time.
        if (adapter.listener != null) {
            adapter.listener.onWorkClick(0, adapter.results.get(position).work_id, 1, "");
        }
    }
}
