/*
 * Handles the reply to the phone-binding request from ChangePhoneFragment.submitChange. On code 0
 * it takes the opposite branch from ChangeEmailCallback: when the stored username is an email, it
 * writes the new phone into AccountManagerFragment and returns there. Otherwise it signs the user
 * out of the app, the chat client and push, then returns to MainFragment. Other codes show the
 * server message, and network or parse failures show fixed error strings.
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

 class ChangePhoneCallback extends HttpCallback {
   /**
    * The callback reads owner.appContext, which the fragment sets in submitChange just before
    * creating this callback.
    */
   final ChangePhoneFragment owner;
    final String phone;
    final int userId;
    ChangePhoneCallback(ChangePhoneFragment owner, String phone, int userId) {
        this.owner = owner;
        this.phone = phone;
        this.userId = userId;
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
            // A missing code is read as -1, so the reply is handled as an error and the toast
            // shows msg, which may be empty.
            final int code = json.isNull("code") ? -1 : json.getInt("code");
            final String message = json.isNull("msg") ? "" : json.getString("msg");
            if(code == 0){
                if(StringUtils.isEmail(owner.appContext.buildUserFromPrefs().getUsername())){ //原有帐号是邮箱
                    owner.findFragment(AccountManagerFragment.class).setPhone(phone);
                    owner.popTo(AccountManagerFragment.class, false);
                } else{
                    AppUtils.showToast(owner.getActivity(), R.string.bind_success_relogin);
                    owner.appContext.logout();//logout current account from app

                    // The chat logout result goes to PhoneLogoutCallback, whose methods are all
                    // empty, and the cleanup below runs straight on.
                    EMClient.getInstance().logout(false, new PhoneLogoutCallback(this));
                    owner.appContext.clearHuanxinUser();
                    PushHelper.removeAlias(owner.appContext, userId);
                    MainFragment mainFragment = owner.findFragment(MainFragment.class);
                    if(mainFragment != null){
                        mainFragment.findChildFragment(MineFragment.class).showNoLogin();
                    }
                    owner.popTo(MainFragment.class, false);
                }

            } else {
                AppUtils.showToast(owner.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(owner.getActivity(), R.string.xml_parser_failed);
        }
    }
}
