/*
 * Handles a tap on a tag row's label name: when the owner is a LabelRollFragment, it pushes
 * LabelOneLookFragment for the tag id of the most recently bound result to that fragment's parent;
 * other owners ignore the tap.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;

class TagTitleClickListener implements View.OnClickListener {
    final TagLabelHolder holder;

    TagTitleClickListener(TagLabelHolder tagLabelHolder) {
        holder = tagLabelHolder;
    }

    @Override
    public void onClick(View v) {
        if (holder.ownerFragment instanceof LabelRollFragment) {
            LabelRollFragment fragment = (LabelRollFragment) holder.ownerFragment;
            fragment.pushToParent(LabelOneLookFragment.newInstance(holder.labelResult.tag_id));
        }
    }
}
