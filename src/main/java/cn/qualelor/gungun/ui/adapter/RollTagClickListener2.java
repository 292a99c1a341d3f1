/*
 * Reads the tag at position from the stored list when clicked and pushes a LabelOneLookFragment
 * for its tag id through RollPagerFragment.handleBackPress().pushToParent.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;

import java.util.List;

class RollTagClickListener2 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final List tagList;
    final int position;

    RollTagClickListener2(RollAdapter2 adapter, List list, int position) {
        this.adapter = adapter;
        this.tagList = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // No listener check applies here. An index beyond the list's current size throws, since
        // get runs at click time.
        RollPagerFragment.handleBackPress().pushToParent(LabelOneLookFragment.newInstance(((RollActionData.Result.Work_info.Tag_info)tagList.get(position)).getTag_id()));
    }
}
