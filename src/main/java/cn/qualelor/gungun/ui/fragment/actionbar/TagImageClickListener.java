/*
 * Opens LabelOneLookFragment for the bound label's tag id when a roll-label row's update area is
 * tapped, pushing it through the owning RollLabelFragment to its parent.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

class TagImageClickListener implements View.OnClickListener {
    final RollLabelHolder holder;

    TagImageClickListener(RollLabelHolder rollLabelHolder) {
        holder = rollLabelHolder;
    }

    @Override
    public void onClick(View v) {
        ((RollLabelFragment)holder.ownerFragment).pushToParent(LabelOneLookFragment.newInstance(holder.labelResult.getTag_id()));
    }
}
