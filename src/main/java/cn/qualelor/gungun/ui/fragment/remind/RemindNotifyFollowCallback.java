/*
 * After a follow or unfollow request succeeds, updates the tapped notification's relation value
 * and redraws the list.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.RemindNotifyInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;

/**
 * 关注回调
 * */
class RemindNotifyFollowCallback extends ContextCallback {

    final int action;
    final RemindNotifyInfo.Result item;
    final RemindNotifyFragment owner;

    RemindNotifyFollowCallback(RemindNotifyFragment owner, Context context, int action,
                               RemindNotifyInfo.Result item) {
        super(context);
        this.owner = owner;
        this.action = action;
        this.item = item;
    }

    @Override
    public void onSuccess(Object o) {
        // Unfollow sets relation to 3 and shows a text toast. Follow sets relation to 1 and shows
        // the fragment's custom centered toast. Any other action only redraws.
        if (action == AppConstants.ACTION_UNFOLLOW) {
            AppUtils.showToast(owner._mActivity, "取消关注成功");
            item.relation = 3;
        } else if (action == AppConstants.ACTION_FOLLOW) {
            owner.toast.show();
            item.relation = 1;
        }
        owner.adapter.notifyDataSetChanged();

    }
}
