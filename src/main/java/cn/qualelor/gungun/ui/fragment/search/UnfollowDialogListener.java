/*
 * Unfollows a found user once the user confirms the dialog opened by FollowClickListener.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

/**
 * 描述: 取消关注对话框事件监听器
 **/
class UnfollowDialogListener implements DeleteConfirmDialog.OnConfirmListener {

    final FollowClickListener listener;
    final FoundHotUserData user;

    UnfollowDialogListener(FollowClickListener listener, FoundHotUserData user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        // Must precede follow(), which reads followType for both the request and FollowCallback;
        // in the other order the previous type would be sent.
        listener.foundUserAdapter.followType = AppConstants.FOLLOW_CANCEL;
        listener.foundUserAdapter.follow(user);
    }
}
