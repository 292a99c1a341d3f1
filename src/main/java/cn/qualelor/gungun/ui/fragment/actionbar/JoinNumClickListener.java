/*
 * Handles a tap on a roll-label row's participant-count area by opening LabelOneLookFragment for
 * the bound tag id, but only when the owner is a RollLabelFragment; otherwise the tap is ignored.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

class JoinNumClickListener implements View.OnClickListener {
    final RollLabelHolder holder;

    JoinNumClickListener(RollLabelHolder rollLabelHolder) {
        holder = rollLabelHolder;
    }

    @Override
    public void onClick(View v) {
        if(holder.ownerFragment instanceof RollLabelFragment){
            ((RollLabelFragment)holder.ownerFragment).pushToParent(LabelOneLookFragment.newInstance(holder.labelResult.tag_id));
        }
    }
}
