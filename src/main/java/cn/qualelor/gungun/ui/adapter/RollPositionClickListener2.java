/*
 * Sends the row position and sub-position captured at construction to onUserClick, in that order.
 * Without a listener, the click does nothing.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollPositionClickListener2 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;
    final int subPosition;

    RollPositionClickListener2(RollAdapter2 adapter, int index, int sub) {
        this.adapter = adapter;
        position = index;
        subPosition = sub;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onUserClick(position, subPosition);
    }
}
