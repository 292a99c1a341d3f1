package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;

import java.util.List;

/**
 * Reports the tag id to the listener and then opens that label's page.
 */
class RollLabelClickListener implements View.OnClickListener {
    final RollAdapter2 outer;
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
        if (outer.listener != null) {
            // Elements of list must be Tag_info; otherwise the cast throws.
            outer.listener.onTagClick(((RollActionData.Result.Work_info.Tag_info)list.get(position)).getTag_id());
        }
        // The label page is pushed even when no listener is set.
        RollPagerFragment.handleBackPress().pushToParent(LabelOneLookFragment.newInstance(((RollActionData
                .Result.Work_info.Tag_info)list.get(position)).getTag_id()));
    }
}
