/*
 * Forwards a tap to the RollAdapter2 listener's onUserClick with two positions captured at
 * creation, topPosition first. It does nothing when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class PositionPairForwardClick implements View.OnClickListener {
    final RollAdapter2 outer;
    final int topPosition;
    final int itemPosition;

    PositionPairForwardClick(RollAdapter2 rollAdapter, int i, int j) {
        super();
        outer = rollAdapter;
        topPosition = i;
        itemPosition = j;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onUserClick(topPosition, itemPosition);
        }
    }
}
