/*
 * Applies the result of a RECOMMEND_OPERATE or UNRECOMMEND_OPERATE request to one work and redraws
 * the list.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendCallback extends ContextCallback {
    final MyRecommendAdapter2 adapter;
    final int action;
    final MyRecommendWorks.Result work;

    RecommendCallback(MyRecommendAdapter2 adapter, Context context, int action, MyRecommendWorks.Result work) {
        super(context);
        this.adapter = adapter;
        this.action = action;
        this.work = work;
    }

    @Override
    public void onSuccess(Object obj) {
        // Sets is_recomment to match the action that succeeded: 0 for UNRECOMMEND_OPERATE and 1
        // for RECOMMEND_OPERATE. Any other action leaves the flag as it was but still refreshes.
        if (action == AppConstants.UNRECOMMEND_OPERATE) {
            AppUtils.showToast(adapter.context, "取消推荐接龙成功");
            work.is_recomment = 0;
        } else if (action == AppConstants.RECOMMEND_OPERATE) {
            AppUtils.showToast(adapter.context, "推荐接龙成功");
            work.is_recomment = 1;
        }
        // Rebinds every row, which updates this work's button icon.
        adapter.notifyDataSetChanged();
    }
}
