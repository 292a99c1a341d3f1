package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.UserOperateDataNew;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

/**
 * Applies the result of a follow or unfollow request to the owner's button text and relation.
 * Failed requests change nothing.
 */
class FollowCallback2 extends HttpCallback {

    final OtherHomePageFragment owner;
    final int action;

    FollowCallback2(OtherHomePageFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        // OPERATE_FOLLOW reads the result in the new response format. Relation 1 shows follow_over;
        // any other relation is stored as 2 and shows one_another_follow.
        if (action == AppConstants.OPERATE_FOLLOW) {
            UserOperateDataNew data = owner.parseUserOperateNew(result);
            if (data.code == 0) {
                int relation = data.data.relation;
                owner.toast.show();
                if (relation == 1) {
                    owner.concernText.setText(R.string.follow_over);
                    owner.relation = 1;
                } else {
                    owner.concernText.setText(R.string.one_another_follow);
                    owner.relation = 2;
                }
            } else {
                AppUtils.showToast(owner._mActivity, "关注失败");
            }
        } else if (action == AppConstants.OPERATE_UNFOLLOW) {
            if (owner.parseUserOperate(result).code == 0) {
                AppUtils.showToast(owner._mActivity, "取消关注成功");
                owner.concernText.setText(R.string.add_concern);
                owner.relation = 0;
            } else {
                AppUtils.showToast(owner._mActivity, "取消关注失败");
            }
        }
    }
}
