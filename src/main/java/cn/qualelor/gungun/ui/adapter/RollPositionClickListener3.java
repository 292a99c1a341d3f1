/*
 * Reports the same pair through onUserClick, but the constructor takes subPosition first. The
 * first constructor argument is still sent first, so the order passes through unchanged.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollPositionClickListener3 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int subPosition;
    final int position;

    RollPositionClickListener3(RollAdapter2 adapter, int subPosition, int position) {
        this.adapter = adapter;
        this.subPosition = subPosition;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onUserClick(subPosition, position);
    }
}
