/*
 * Finishes registration for RegisterFragment. The register button is re-enabled whatever the
 * outcome. On code 0 it saves a User rebuilt from stored prefs with the entered username and
 * password. It records the username as email or mobile by its format, asks the MineFragment inside
 * MainFragment to log in with the same credentials, and returns to MainFragment. Other codes show
 * the server message, and an unparseable reply shows a parse-error toast.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.ui.fragment.MainFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends HttpCallback {
    final String password;
    final RegisterFragment registerFragment;
    /**
     * Username as typed; it has already passed the mobile-or-email check in submitRegister.
     */
    final String username;
    RegisterCallback(RegisterFragment registerFragment, String username, String password) {
        this.registerFragment = registerFragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        registerFragment.registButton.setEnabled(true);
        AppUtils.showToast(registerFragment.getActivity(), R.string.http_exception_error);
    }

    @Override
    public void onSuccess(final String response) {
        // submitRegister disabled the button before posting; re-enabling it here and in onFailure
        // lets the user submit again.
        registerFragment.registButton.setEnabled(true);

        try {
            final JSONObject jObject = new JSONObject(response);
            // getInt and getString throw when the key is missing, so a reply lacking code or msg
            // ends in the catch branch with xml_parser_failed, not in a default value.
            final int code = jObject.getInt("code");
            final String msg = jObject.getString("msg");
            if (code == 0) {
                AppUtils.showToast(registerFragment.getActivity(), msg);
                AppContext appContext = AppUtils.getAppContext(registerFragment.getActivity());
                User user=appContext.buildUserFromPrefs();
                user.setUsername(username);
                // The password kept here is the raw text the user typed, not the encrypted value
                // sent to the server.
                user.setPassword(password);
                appContext.saveUser(user);
                // Any username that is not an email has already passed StringUtils.isMobile in
                // submitRegister, so the else branch stores it as a mobile number.
                if (StringUtils.isEmail(username)) {
                    appContext.setEmail(username);
                } else {
                    appContext.setMobile(username);
                }
                MainFragment mainFragment = registerFragment.findFragment(MainFragment.class);
                if (mainFragment != null){
                    MineFragment mineFragment = mainFragment.findChildFragment(MineFragment.class);
                    mineFragment.login(username,password);
                }
                registerFragment.popTo(MainFragment.class,false);
            } else {
                AppUtils.showLongToast(registerFragment.getActivity(), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showLongToast(registerFragment.getActivity(), R.string.xml_parser_failed);
        }
    }
}
