/*
 * Applies a successful mark or unmark to the tapped work and redraws the grid.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class LabHotMarkCallback extends ContextCallback {

    final LabHotFragment fragment;
    final int mark;
    final LabContentOneLookInfo.Result work;

    LabHotMarkCallback(LabHotFragment fragment, Context context, int mark, LabContentOneLookInfo.Result work) {
        super(context);
        this.fragment = fragment;
        this.mark = mark;
        this.work = work;
    }

    @Override
    public void onSuccess(Object o) {
        // Unmark stores 2 and mark stores 1, matching onCollectClick, where only 1 counts as
        // marked. Any other action value changes nothing.
        if (mark == AppConstants.ACTION_UNMARK) {
            work.is_mark = 2;
        } else if (mark == AppConstants.ACTION_MARK) {
            work.is_mark = 1;
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
