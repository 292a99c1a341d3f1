/*
 * Handles a tap on a tag row's participant-count area: when the owner is a LabelRollFragment, it
 * pushes LabelOneLookFragment for the bound tag id to that fragment's parent; otherwise nothing
 * happens.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;

class TagActionClickListener implements View.OnClickListener {
    final TagLabelHolder holder;

    TagActionClickListener(TagLabelHolder tagLabelHolder) {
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
