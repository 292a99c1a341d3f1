/*
 * Asks `fragment2` to switch to a `LabelOneLookFragment` for the `tag_id` of the `Work_Tag`
 * captured at bind time. Tapping the title leads to the same page as the join-count area.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

class TitleClickListener implements View.OnClickListener {

    final WorkTagHolder holder;
    final SearchContentData.Work_Tag tagInfo;

    TitleClickListener(WorkTagHolder holder, SearchContentData.Work_Tag tagInfo) {
        this.holder = holder;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        holder.fragment2.notifyParentChanged(LabelOneLookFragment.newInstance(tagInfo.tag_id));
    }
}
