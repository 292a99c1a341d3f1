/*
 * Applies a successful like or unlike to the tapped work and redraws the grid.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class LabHotLikeCallback extends ContextCallback {

    final LabHotFragment fragment;
    final int like;
    final LabContentOneLookInfo.Result work;

    LabHotLikeCallback(LabHotFragment fragment, Context context, int like, LabContentOneLookInfo.Result work) {
        super(context);
        this.fragment = fragment;
        this.like = like;
        this.work = work;
    }

    @Override
    public void onSuccess(Object o) {
        // Unlike sets is_like to 2 and takes one from like_count, and like sets 1 and adds one.
        // Example: a count of 5 becomes 4 after an unlike. Any other action value leaves the work
        // unchanged.
        if (like == AppConstants.ACTION_UNLIKE) {
            work.is_like = 2;
            work.like_count -= 1;
        } else if (like == AppConstants.ACTION_LIKE) {
            work.is_like = 1;
            work.like_count += 1;
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
