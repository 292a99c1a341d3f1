/*
 * Receives the outcome of account-and-password login from MainActivity. On success it dismisses
 * the dialog, refreshes the profile page and calls onReady on each ExitFragment child of
 * MainFragment. It then leaves the login screen as needResponse directs. On failure it dismisses
 * the dialog and re-enables the form.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.common.AppUtils;

import java.util.List;

class LoginResultListener implements MainActivity.MainStateListener {
    final LoginFragment fragment;

    LoginResultListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(User user) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        // 刷新“我的”页面的用户信息
        MainFragment mainFragment = this.fragment.findFragment(MainFragment.class);
        if (mainFragment != null) {
            MineFragment mineFragment = mainFragment.findChildFragment(MineFragment.class);
            // The profile page shows the user rebuilt from stored preferences; the user argument
            // is not read.
            User beanUser = AppUtils.getAppContext((Context) this.fragment.getActivity()).buildUserFromPrefs();
            mineFragment.showUser(beanUser);
        }

        if (mainFragment != null && mainFragment.getChildFragmentManager() != null) {
            List<Fragment> childFragments = mainFragment.getChildFragmentManager().getFragments();
            for (int index = 0; index < childFragments.size(); index++) {
                Fragment child = childFragments.get(index);
                if (child instanceof ExitFragment)
                    ((ExitFragment) child).onReady();
            }
        }

        // Without needResponse the stack goes back to MainFragment. With it, RESULT_OK is set
        // before popping, so the caller sees the login.
        if (!fragment.needResponse)
            fragment.popTo(MainFragment.class, false);
        else {
            fragment.setFragmentResult(Activity.RESULT_OK, null);
            fragment.pop();
        }
    }

    @Override
    public void onLoginFailed() {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        fragment.setInputsEnabled(true);
    }
}
