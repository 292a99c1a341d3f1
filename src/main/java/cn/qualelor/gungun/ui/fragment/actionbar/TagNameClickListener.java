/*
 * Handles a tap on a roll-label row's label name: when the owner is a RollLabelFragment, it pushes
 * LabelOneLookFragment for the bound tag id to its parent; otherwise nothing happens.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

class TagNameClickListener implements View.OnClickListener {
    final RollLabelHolder holder;

    TagNameClickListener(RollLabelHolder rollLabelHolder) {
        holder = rollLabelHolder;
    }

    @Override
    public void onClick(View v) {
        if(holder.ownerFragment instanceof RollLabelFragment){
            ((RollLabelFragment)holder.ownerFragment).pushToParent(LabelOneLookFragment.newInstance(holder.labelResult.tag_id));
        }
    }
}
