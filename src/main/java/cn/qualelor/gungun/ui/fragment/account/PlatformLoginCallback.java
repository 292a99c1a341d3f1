/*
 * Handles the server's reply to a social-platform login. When the reply parses to a user, the user
 * is saved, the platform identity is stored in preferences and the chat client is signed in. The
 * profile page and ExitFragment children are then refreshed, and the login screen closes as
 * needResponse directs. When it does not parse, only the loading dialog is dismissed. The
 * platform, uid, head and nickname fields carry the values that uploadPlatformLogin sent.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;

import com.hyphenate.chat.EMClient;

import java.util.List;

import okhttp3.Call;

class PlatformLoginCallback extends HttpCallback {

    final LoginFragment fragment;

    final String platform;

    final String uid;

    final String head;

    final String nickname;

    PlatformLoginCallback(LoginFragment fragment, String platform, String uid, String head, String nickname) {
        super();
        this.fragment = fragment;
        this.platform = platform;
        this.uid = uid;
        this.head = head;
        this.nickname = nickname;
    }

    /**
     * A network failure only dismisses the dialog; the platform path never disabled the inputs, so
     * there is nothing to re-enable.
     */
    @Override
    public void onFailure(Call call, Exception e) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        System.out.println("--------------------login response:" + response);
        // User.parse returning null counts as a rejected login and falls through to the final
        // dismiss branch.
        User user = User.parse(fragment.getActivity(), response);
        if (user != null) {
            AppContext appContext = AppUtils.getAppContext((Context) fragment.getActivity());
            appContext.saveUserContacts(user);

            String from = user.getFrom();
            // The server user's getFrom() value is stored as the bind entry.
            LoginFragment.savePlatformData(fragment.getContext(), platform, uid, head,
                    nickname, from);
            //连接环信服务器登陆app
            String hxpassword = CryptoUtils2.encrypt(CryptoUtils2.encrypt("<huanxin-password-seed>"));
            // The chat account name is the numeric user id as text. The chat result arrives later
            // in ImLoginCallback, so the navigation below does not wait for it.
            EMClient.getInstance().login(String.valueOf(user.getUserid()), hxpassword, new ImLoginCallback(this,appContext,user));

            // 刷新“我的”页面的用户信息
            MainFragment mainFragment = fragment.findFragment(MainFragment.class);
            if (mainFragment != null) {
                MineFragment mineFragment = mainFragment.findChildFragment(MineFragment.class);
                User beanUser = AppUtils.getAppContext((Context) fragment.getActivity()).buildUserFromPrefs();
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

            // Navigation happens before the toast and the dialog dismissal, using the same
            // needResponse rule as LoginResultListener.
            if (!fragment.needResponse)
                fragment.popTo(MainFragment.class, false);
            else {
                fragment.setFragmentResult(Activity.RESULT_OK, null);
                fragment.pop();
            }

            AppUtils.showToast(fragment.getActivity(), R.string.login_success);
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.dismiss();

            // Reports the sign-in to the social SDK with the platform code and the user id.
            ShareHelper.signInProfile(platform, "" + user.getUserid());
        } else if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

}
