/*
 * Runs when the user confirms the unfollow dialog that FollowUserPresenter.onRelationChange opens:
 * it marks the presenter's operation as unfollow and then sends the request for the user captured
 * when the dialog was built.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowConfirmListener implements DeleteConfirmDialog.OnConfirmListener {

    final FollowUserPresenter presenter;
    final SearchUserInfo.Work_total.Result user;

    FollowConfirmListener(FollowUserPresenter followuserpresenter,
                          SearchUserInfo.Work_total.Result result) {

        presenter = followuserpresenter;
        user = result;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog confirmdialog) {
        // Must be set before toggleFollow, because UnfollowRequestCallback copies operationType
        // when toggleFollow constructs it.
        presenter.operationType = AppConstants.OPERATE_UNFOLLOW;
        presenter.toggleFollow(user);
    }
}
