/*
 * Handles a click on a hot-user row held by a HotUserHolder. A logged-in user's click goes to the
 * holder's listener with the row's position. Otherwise the type of the holder's fragment picks the
 * action, and a login screen is the fallback.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.view.View;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.label.LabJoinUserFragment;
import cn.qualelor.gungun.ui.fragment.label.NoneRollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

class ActionClickListener implements View.OnClickListener {

    final HotUserHolder owner;

    ActionClickListener(HotUserHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Login state is read at click time, so the same row acts differently before and after
        // login.
        if (AppUtils.getAppContext(owner.context).isLoggedIn()) {
            if (owner.listener != null) {
                owner.listener.onHotUserClick(owner.getPosition());
            }
        } else {
            if (owner.fragment instanceof NoneRollActionFragment) {
                NoneRollActionFragment fragment = (NoneRollActionFragment) owner.fragment;
                fragment.openSearch();
            } else if (owner.fragment instanceof LabJoinUserFragment) {
                LabJoinUserFragment fragment = (LabJoinUserFragment) owner.fragment;
                fragment.openFollowPage();
            } else if (owner.fragment instanceof SearchUserFragment) {
                SearchUserFragment fragment = (SearchUserFragment) owner.fragment;
                fragment.openHotTagDialog();
            } else if (owner.fragment != null) {
                owner.fragment.startForResult(LoginFragment.newInstance(true), 242);
            }

        }
    }
}
