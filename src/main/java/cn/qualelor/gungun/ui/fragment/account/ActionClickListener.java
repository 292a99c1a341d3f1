/*
 * Handles a tap on OtherHomePageFragment's follow button. A signed-in user triggers a refresh
 * broadcast and then either a follow request or the unfollow confirmation. A signed-out user gets
 * the login prompt.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Intent;
import android.view.View;

import cn.qualelor.gungun.common.AppConstants;

class ActionClickListener implements View.OnClickListener {

    final OtherHomePageFragment owner;

    ActionClickListener(OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isLoggedIn()) {

            // The refresh broadcast goes out on every signed-in tap, before any request is sent or
            // any dialog is answered.
            Intent intent = new Intent();
            intent.setAction("android.cn.qualelor.gungun.refresh.found");
            owner.getActivity().sendBroadcast(intent);
            // Only relation 0 follows at once. Any other state asks to confirm the unfollow first.
            if (owner.relation == 0) {
                owner.requestFollow(AppConstants.OPERATE_FOLLOW);
            } else {//点击已关注要取消关注
                owner.showCancelFollowDialog();
            }
        } else {
            owner.showLoginPrompt();
        }
    }
}
