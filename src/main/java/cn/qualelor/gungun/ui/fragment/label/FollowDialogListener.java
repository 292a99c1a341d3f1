/*
 * Runs the unfollow once the user confirms the dialog shown for a row whose relation is 1 or 2.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowDialogListener implements DeleteConfirmDialog.OnConfirmListener {

    final LabJoinUserFragment.LabJoinUserAdapter adapter;
    final FoundHotUserData user;

    FollowDialogListener(LabJoinUserFragment.LabJoinUserAdapter adapter, FoundHotUserData user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dlg) {
        // followState must be set before followUser, since the request sends it as the operate
        // type and FollowCallback2 reads it on reply.
        adapter.followState = AppConstants.ACTION_UNFOLLOW;
        adapter.followUser(user);
    }
}
