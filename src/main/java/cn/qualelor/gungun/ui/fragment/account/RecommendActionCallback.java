/*
 * Applies the result of a recommend or cancel-recommend post to one work row, then redraws the
 * grid of RecommendWorksFragment.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendActionCallback extends ContextCallback {
    final RecommendWorksFragment owner;
    final int type;
    final MyRecommendWorks.Result work;

    /**
     * i is the same recommend code that was sent to the server, so onSuccess knows which direction
     * the change went.
     */
    RecommendActionCallback(RecommendWorksFragment owner, Context context, int i, MyRecommendWorks.Result result) {
        super(context);
        this.owner = owner;
        this.type = i;
        this.work = result;
    }

    @Override
    public void onSuccess(Object result) {
        if (this.type == AppConstants.CANCEL_RECOMMEND_OTHER || this.type == AppConstants.CANCEL_RECOMMEND_WORK) {
            this.work.is_recomment = 0;
        } else if (this.type == AppConstants.RECOMMEND_OTHER || this.type == AppConstants.RECOMMEND_WORK) {
            this.work.is_recomment = 1;
        }
        // A full redraw is used because only the item object is kept, not its position.
        this.owner.worksAdapter.notifyDataSetChanged();
    }
}
