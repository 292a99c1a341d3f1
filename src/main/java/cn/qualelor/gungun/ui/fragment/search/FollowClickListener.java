/*
 * Reacts to a tap on a hot-user row. It broadcasts a refresh action, then follows the user at once
 * when their relation is neither "1" nor "2"; otherwise it asks for confirmation and unfollows
 * through UnfollowDialogListener.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.Intent;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

/**
 * 描述: 热门用户关注单击事件监听器
 **/
class FollowClickListener implements HotUserHolder.OnHotUserClickListener {

    final SearchUserFragment.FoundUserAdapter foundUserAdapter;
    private DeleteConfirmDialog dialog;

    FollowClickListener(SearchUserFragment.FoundUserAdapter foundUserAdapter) {
        this.foundUserAdapter = foundUserAdapter;
    }

    @Override
    public void onHotUserClick(int position) {
        Intent intent = new Intent();
        intent.setAction("android.cn.qualelor.gungun.refresh.found");
        // Sent on every tap, before the follow decision, whichever branch runs next.
        foundUserAdapter.fragment.getActivity().sendBroadcast(intent);
        FoundHotUserData user = foundUserAdapter.foundUsers.get(position);
        // relation must be non-null; "0", which FollowCallback writes after an unfollow, leads to
        // a follow.
        if (!user.relation.equals("1") && !user.relation.equals("2")) {
            // followType is adapter-wide state read by follow(), so it is set right before each
            // request.
            foundUserAdapter.followType = AppConstants.FOLLOW_ADD;
            foundUserAdapter.follow(user);
        } else {
            // Each unfollow tap builds a new dialog and replaces the stored one.
            dialog = new DeleteConfirmDialog(foundUserAdapter.fragment.getActivity());
            dialog.setConfirmListener(new UnfollowDialogListener(this, user));
            dialog.show();
        }
    }
}
