/*
 * Click handler for one tag in RollLabelFragment's header. It casts the entry at the stored
 * position to RollMyTagInfo.Result and pushes a LabelOneLookFragment for its tag_id through the
 * fragment's parent.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.view.View;

import cn.qualelor.gungun.bean.RollMyTagInfo;

import java.util.List;

class TagClickListener implements View.OnClickListener {

    final RollLabelFragment fragment;
    final List tags;
    final int position;

    TagClickListener(RollLabelFragment fragment, List tags, int position) {
        this.fragment = fragment;
        this.tags = tags;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.pushToParent(LabelOneLookFragment.newInstance(( (RollMyTagInfo.Result)tags.get(position)).tag_id));
    }
}
