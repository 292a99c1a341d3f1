/*
 * Handles the server reply to the email-binding request that ChangeEmailFragment.submitChange
 * sends. A successful reply does one of two things: when the stored username is an email, it signs
 * the user out of the app, the chat client and push, then returns to MainFragment; otherwise it
 * writes the new email into AccountManagerFragment and returns there. Any other reply code shows
 * the server message as a toast, and a network failure or unparseable body shows a fixed error
 * string.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.ui.fragment.MainFragment;

import com.hyphenate.chat.EMClient;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeEmailCallback extends HttpCallback{
   /**
    * The callback reads owner.appContext, which submitChange assigns just before creating this
    * callback, so it is set whenever a reply arrives.
    */
   final ChangeEmailFragment owner;
    final int userId;
    final String email;

    ChangeEmailCallback(ChangeEmailFragment fragment, int userId, String email) {
        this.owner = fragment;

        this.userId = userId;
        this.email = email;
    }


    @Override
    public void onFailure(Call call, Exception e) {
        AppUtils.showToast(owner.getActivity(), R.string.http_exception_error);
    }

    @Override
    public void onSuccess(String data) {
        if(TextUtils.isEmpty(data))
            return;

        JSONObject json = null;
        try {
            json = new JSONObject(data);
            // A missing code becomes -1, so the reply falls into the error branch and toasts msg,
            // which is then an empty string.
            final int code = json.isNull("code") ? -1 : json.getInt("code");
            final String message = json.isNull("msg") ? "" : json.getString("msg");


            if(code == 0){
                System.out.println("-----------------:" + owner.appContext.buildUserFromPrefs().getUsername());
                if(StringUtils.isEmail(owner.appContext.buildUserFromPrefs().getUsername())){ //原有帐号是邮箱
                    AppUtils.showToast(owner.getActivity(), R.string.bind_success_relogin);

                    // The sign-out runs in this order: app logout, Hyphenate chat logout with a
                    // callback that ignores its result, chat user cleared, push alias for userId
                    // removed, then the UI is reset.
                    owner.appContext.logout();//logout current account from app
                    EMClient.getInstance().logout(false, new EmailLogoutCallback(this));
                    owner.appContext.clearHuanxinUser();
                    PushHelper.removeAlias(owner.appContext, userId);
                    MainFragment mainFragment = owner.findFragment(MainFragment.class);
                    // MainFragment may be absent from the stack; MineFragment is only switched to
                    // its logged-out view when MainFragment is found.
                    if(mainFragment != null){
                        mainFragment.findChildFragment(MineFragment.class).showNoLogin();
                    }
                    owner.popTo(MainFragment.class, false);
                } else{//原有帐号是手机号
                    owner.findFragment(AccountManagerFragment.class).setEmail(email);
                    owner.popTo(AccountManagerFragment.class, false);
                }

            }else{
                AppUtils.showToast(owner.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(owner.getActivity(), R.string.xml_parser_failed);
        }
    }
}
