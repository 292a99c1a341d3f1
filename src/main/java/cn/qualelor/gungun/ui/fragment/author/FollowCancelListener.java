/*
 * Confirm handler for the unfollow dialog: when the user confirms, it calls the list fragment's
 * requestFollowOperation. It passes the action and Follow captured at construction, with
 * ACTION_UNFOLLOW as the third argument.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowCancelListener implements DeleteConfirmDialog.OnConfirmListener{
    final int action;
    final Follow follow;
    final AuthorListFragment fragment;

    FollowCancelListener(AuthorListFragment fragment, int action, Follow follow) {
        this.fragment = fragment;
        this.action = action;
        this.follow = follow;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        fragment.requestFollowOperation(action, follow, AppConstants.ACTION_UNFOLLOW);
    }
}
