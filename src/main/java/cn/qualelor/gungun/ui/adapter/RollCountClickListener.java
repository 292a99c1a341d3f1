/*
 * Reports a click on a RollAdapter2 row through onDiscussClick with the position fixed at
 * construction. The click is ignored when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollCountClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;

    RollCountClickListener(RollAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onDiscussClick(position);
    }
}
