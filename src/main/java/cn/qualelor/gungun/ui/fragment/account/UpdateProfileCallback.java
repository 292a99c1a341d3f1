/*
 * Handles the reply to a profile update from PersonDataFragment, carrying the nickname, sex and
 * introduction that were submitted. On code 0 with a non-empty nickname, it rebuilds the User from
 * prefs and applies the three values. It then saves the user, refreshes headPicReceiver if set,
 * hides the keyboard and pops the screen. onFailure does nothing.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateProfileCallback extends HttpCallback {
    final PersonDataFragment outer;
    final String nickname;
    final String sex;
    final String introduction;
    UpdateProfileCallback(PersonDataFragment outer, String nickname, String sex, String introduction) {
        this.outer = outer;
        this.nickname = nickname;
        this.sex = sex;
        this.introduction = introduction;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject message = new JSONObject(response);
            int code = message.getInt("code");
            // The empty-nickname check runs after the reply arrives. An empty nickname therefore
            // shows toast_nick_not_isnull whatever code the server returned, and the server's msg
            // is never shown in that case.
            if (StringUtils.isEmpty(nickname)) {
                AppUtils.showLongToast(outer.getActivity(),R.string.toast_nick_not_isnull);
            } else {
                String msg = message.getString("msg");
                AppUtils.showToast(outer.getActivity(),msg);
                if (code == 0) {
                    User user = outer.appContext.buildUserFromPrefs();
                    user.setNickname(nickname);
                    // sex arrives as text; StringUtils.toInt turns it into the int the User
                    // stores, with 0 passed as the default.
                    user.setSex(StringUtils.toInt(sex, 0));
                    user.setIntroduced(introduction);
                    outer.appContext.saveUser(user);
                    // headPicReceiver may be null, so the displayed user is refreshed only when
                    // one is set.
                    if (outer.headPicReceiver != null){
                        outer.headPicReceiver.showUser(user);
                    }
                    outer.hideKeyboard();
                    outer.pop();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
