/*
 * Reads the tag at the captured position when tapped, and pushes a LabelOneLookFragment built from
 * its tag id onto the parent stack.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;

import java.util.List;

/**
 * Opens that label's page through RollPagerFragment, as the other tag chips do.
 */
class RollLabelClickListener implements View.OnClickListener {
    final RollAdapter2 outer;
    /**
     * Untyped list; each element read here is cast to RollActionData.Result.Work_info.Tag_info, so
     * it must hold only those.
     */
    final List list;
    final int position;

    RollLabelClickListener(RollAdapter2 rollAdapter, List mheadLable, int position) {
        super();
        outer = rollAdapter;
        list = mheadLable;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RollPagerFragment.handleBackPress().pushToParent(LabelOneLookFragment.newInstance(((RollActionData
                .Result.Work_info.Tag_info)list.get(position)).getTag_id()));
    }
}
