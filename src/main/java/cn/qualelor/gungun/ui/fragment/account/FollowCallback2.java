package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.UserOperateDataNew;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.net.callback.HttpCallback;

import okhttp3.Call;

/**
 * Applies the result of a follow or unfollow request to the owner's button text and followState.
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
        // Action 9 reads the follow result in the new response format. Relation 1 sets state 1 and
        // follow_over. Any other relation sets state 2 and one_another_follow.
        if (action == 9) {
            UserOperateDataNew data = owner.parseUserOperateNew(result);
            if (data.code == 0) {
                int relation = data.data.relation;
                owner.followTipDialog.show();
                if (relation == 1) {
                    owner.concernText.setText(R.string.follow_over);
                    owner.followState = 1;
                } else {
                    owner.concernText.setText(R.string.one_another_follow);
                    owner.followState = 2;
                }
            } else {
                AppUtils.showToast(owner.s, "关注失败");
            }
        } else if (action == 10) {
            if (owner.parseUserOperate(result).code == 0) {
                AppUtils.showToast(owner.s, "取消关注成功");
                owner.concernText.setText(R.string.add_concern);
                owner.followState = 0;
            } else {
                AppUtils.showToast(owner.s, "取消关注失败");
            }
        }
    }
}
