/*
 * Handles the follow button of a hot user row. For a logged-in user, the tap is forwarded with the
 * row position to the row's listener, where the adapter chooses between follow and unfollow. A
 * logged-out user is sent to the login page through the row's host fragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

class FollowButtonClickListener implements View.OnClickListener {
	
	final HotUserHolder owner;
	
	FollowButtonClickListener(HotUserHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.getAppContext((Context) owner.context).isLoggedIn()) {
			// Relations "0", "1" and "2" all forward the same way; any other value makes the tap
			// do nothing.
			if (owner.relation.equals("0")) {
                if (owner.listener != null) {
                	owner.listener.onPositionSelected(owner.getPosition());
                }
			} else if (owner.relation.equals("1")
					|| owner.relation.equals("2")) {
                if (owner.listener != null) {
                	owner.listener.onPositionSelected(owner.getPosition());
                }
			}
		} else {
			if (owner.fragment instanceof FoundFragment) {
				((FoundFragment) owner.fragment).openPage(new LoginFragment());
			} else if (owner.fragment instanceof RollActionFragment) {
				((RollActionFragment) owner.fragment).pushToParent(new LoginFragment());
			}
		}
	}
}
