/*
 * Runs once the user confirms the unfollow dialog. It marks the adapter's pending action as
 * unfollow, then sends the request for the user captured when the dialog was built.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowRelationConfirmListener implements DeleteConfirmDialog.OnConfirmListener {
    final FollowRelationSelectListener outer;
    final FoundHotUserData data;

    FollowRelationConfirmListener(FollowRelationSelectListener selectListener, FoundHotUserData user) {
        super();
        outer = selectListener;
        data = user;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        // Must come before followUser, because FollowCancelCallback reads pageIndex to choose the
        // unfollow branch.
        outer.adapter.pageIndex = AppConstants.ACTION_UNFOLLOW;
        outer.adapter.followUser(data);
    }
}
