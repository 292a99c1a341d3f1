/*
 * Applies the result of a ROLL_ request, sent by unrecommend for type 1 and type 2 works, to one
 * work and redraws the list.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.http.callback.ContextCallback;

class UnrecommendCallback extends ContextCallback {
    final MyRecommendAdapter2 adapter;
    final int action;
    final MyRecommendWorks.Result work;

    UnrecommendCallback(MyRecommendAdapter2 adapter, Context context, int action, MyRecommendWorks.Result work) {
        super(context);
        this.adapter = adapter;
        this.action = action;
        this.work = work;
    }

    @Override
    public void onSuccess(Object obj) {
        // ROLL_UNRECOMMEND_OPERATE sets is_recomment to 0 and ROLL_RECOMMEND_OPERATE sets it to 1.
        // Any other action only refreshes.
        if (action == AppConstants.ROLL_UNRECOMMEND_OPERATE) {
            AppUtils.showToast(adapter.context, "取消推荐接龙集成功");
            work.is_recomment = 0;
        } else if (action == AppConstants.ROLL_RECOMMEND_OPERATE) {
            AppUtils.showToast(adapter.context, "推荐接龙集成功");
            work.is_recomment = 1;
        }
        // notifyDataSetChanged rebinds every row, so the button shows the new state.
        adapter.notifyDataSetChanged();
    }
}
