/*
 * Passed to MainActivity by MineFragment.login. A loaded user is shown through showUser, while a
 * failed login leaves the screen unchanged.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.ui.activity.MainActivity;

class UserInfoListener implements MainActivity.MainStateListener {

    final MineFragment fragment;

    UserInfoListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(User user) {
        fragment.showUser(user);
    }

    @Override
    public void onLoginFailed() {

    }
}
