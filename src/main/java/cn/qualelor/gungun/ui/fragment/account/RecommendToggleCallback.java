/*
 * After a successful recommend or unrecommend request from OtherRecommendFragment, updates the
 * work's recommend flag and redraws the grid.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendToggleCallback extends ContextCallback {

    final OtherRecommendFragment owner;
    final int operateType;
    final MyRecommendWorks.Result work;

    RecommendToggleCallback(OtherRecommendFragment owner, Context context, int operateType, MyRecommendWorks.Result work) {
        super(context);
        this.owner = owner;
        this.operateType = operateType;
        this.work = work;
    }

    @Override
    public void onSuccess(Object object) {

        // Either unrecommend operation sets is_recomment to 0, and either recommend operation sets
        // it to 1; any other type only redraws. The work is the object taken from the list when
        // the request was sent.
        if (operateType == AppConstants.UNRECOMMEND_OTHER_TYPE
                || operateType == AppConstants.UNRECOMMEND_BOOK) {
            work.is_recomment = 0;
        } else if (operateType == AppConstants.RECOMMEND_OTHER_TYPE
                || operateType == AppConstants.RECOMMEND_BOOK) {
            work.is_recomment = 1;
        }
        owner.mMyRecommendAdapter.notifyDataSetChanged();
    }
}
