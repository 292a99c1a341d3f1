/*
 * Passes a tap on to the RollAdapter2 listener's onPicClick with the position stored at creation,
 * doing nothing when no listener is registered.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class PositionForwardClickC implements View.OnClickListener {
    final RollAdapter2 outer;
    final int position;

    PositionForwardClickC(RollAdapter2 rollAdapter, int itemPosition) {
        super();
        outer = rollAdapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onPicClick(position);
        }
    }
}
