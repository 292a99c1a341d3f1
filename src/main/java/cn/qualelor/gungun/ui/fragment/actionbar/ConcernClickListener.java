/*
 * Forwards a tap on a roll-label row's subscribe image to the holder's concern listener with the
 * row's position; with no listener set, nothing happens.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

class ConcernClickListener implements View.OnClickListener {
    final RollLabelHolder holder;

    ConcernClickListener(RollLabelHolder rollLabelHolder) {
        holder = rollLabelHolder;
    }

    @Override
    public void onClick(View v) {
        if (holder.concernListener != null) {
            holder.concernListener.onConcernClick(holder.getPosition());
        }
    }
}
