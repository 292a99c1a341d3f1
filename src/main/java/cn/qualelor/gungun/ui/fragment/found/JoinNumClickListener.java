/*
 * Asks `fragment2` to switch to a `LabelOneLookFragment` for the `tag_id` of the `Work_Tag`
 * captured when the row was bound. It leads to the same target as `TitleClickListener`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

/**
 * 进入参与枪炼详情
 */
class JoinNumClickListener implements View.OnClickListener {

    final WorkTagHolder holder;
    final SearchContentData.Work_Tag tagInfo;

    JoinNumClickListener(WorkTagHolder holder, SearchContentData.Work_Tag tagInfo) {
        this.holder = holder;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        holder.fragment2.notifyParentChanged(
                LabelOneLookFragment.newInstance(tagInfo.tag_id));
    }
}
