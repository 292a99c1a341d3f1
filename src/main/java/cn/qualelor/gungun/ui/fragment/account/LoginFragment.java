/*
 * Login screen offering account-and-password login and QQ, Sina Weibo and WeChat sign-in. The
 * password path validates the inputs, disables them, shows the loading dialog and hands off to
 * MainActivity.login, whose result reaches LoginResultListener. The social path shows the dialog
 * and runs ShareHelper.verifyOauth with a per-platform listener. That listener stores the auth uid
 * through setAuthUid, then passes the profile map to handlePlatformUserInfo, which posts it to the
 * server with PlatformLoginCallback. The listeners share loadingDialog, needResponse and
 * setInputsEnabled with this fragment, and savePlatformData and readPlatformData keep the last
 * platform identity in shared preferences.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.dialog.LoadingDialog;
import cn.qualelor.gungun.ui.fragment.author.ReadFragment;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Platform codes are sent as the "platform" request parameter and saved under
     * KEY_PLATFORM_FROM; WEIXIN also switches the profile-map keys in handlePlatformUserInfo.
     */
    public static final String PLATFORM_SINA = "sina";

    public static final String PLATFORM_QQ = "qq";

    public static final String PLATFORM_WEIXIN = "weixin";

    /**
     * Name of the private SharedPreferences file holding the last platform login; the KEY_
     * constants below are its entries.
     */
    public static final String PREF_PLATFORM_DATA = "platform_data";

    public static final String KEY_PLATFORM_FROM = "platform_from";

    public static final String KEY_PLATFORM_UID = "platform_uid";

    public static final String KEY_PLATFORM_NAME = "platform_name";

    public static final String KEY_PLATFORM_HEAD = "platform_head";

    /**
     * Every savePlatformData call writes "1" here; readPlatformData reports "0" when nothing was
     * saved.
     */
    public static final String KEY_PLATFORM_VALID = "platform_valid";

    /**
     * Holds the server user's from value, passed in as isBind; reads as "0" when never saved.
     */
    public static final String KEY_PLATFORM_BIND = "platform_bind";

    private ImageButton finishButton;

    private TextView forgetPwdText;

    private TextView registerText;

    private Button loginButton;

    EditText userNameInput;

    EditText passwordInput;

    private ImageView weixinLoginIcon;

    private ImageView weiboLoginIcon;

    private ImageView qqLoginIcon;

    /**
     * When true, a successful login sets RESULT_OK for the caller and pops; when false, it pops
     * back to MainFragment. Read by LoginResultListener and PlatformLoginCallback.
     */
    boolean needResponse;

    ImageView usernameIcon;

    ImageView passwordIcon;

    /**
     * Shown before any network or OAuth step and dismissed by the result listeners, which all
     * null-check it first.
     */
    LoadingDialog loadingDialog;
    /**
     * Uid from the last onAuthSuccess, used only when the profile map lacks a uid; it stays "" if
     * no auth callback ran.
     */
    private String authUid = "";

    /**
     * The flag goes in the arguments bundle so it survives when the system recreates the fragment;
     * onCreate reads it back.
     */
    public static LoginFragment newInstance(boolean needResponse) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("need_response", needResponse);
        fragment.setArguments(args);
        return fragment;
    }


    protected String fragmentTag = "FragmentLogin";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
        // Built before the view exists, so every click handler and result listener can show or
        // dismiss it.
        loadingDialog = new LoadingDialog(getActivity(),true);
        Bundle args = getArguments();
        // Without arguments, needResponse keeps its default of false.
        if(args != null)
            needResponse = args.getBoolean("need_response");
    }

    @Override
    protected View createView() {
        View rootView = inflateView(R.layout.fragment_login);
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    private void bindViews(View rootView) {
        finishButton = (ImageButton) rootView.findViewById(R.id.btn_finish_login_ui);
        forgetPwdText = (TextView) rootView.findViewById(R.id.tv_forget_pwd);
        registerText = (TextView) rootView.findViewById(R.id.tv_regist_new_user);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        userNameInput = (EditText) rootView.findViewById(R.id.et_user_name);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        usernameIcon = (ImageView) rootView.findViewById(R.id.iv_username);
        passwordIcon = (ImageView) rootView.findViewById(R.id.iv_password);
        weixinLoginIcon = (ImageView) rootView
                .findViewById(R.id.iv_weixin_login);
        weiboLoginIcon = (ImageView) rootView.findViewById(R.id.iv_weibo_login);
        qqLoginIcon = (ImageView) rootView.findViewById(R.id.iv_qq_login);


        // Initializes the social SDK before the click listeners are attached, so no login icon can
        // reach verifyOauth first. socialService is already set because field initializers run at
        // construction, before onCreate.
        ShareHelper.initShareSdk(socialService, getActivity());



        finishButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weixinLoginIcon.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);



        // Both watchers receive this fragment rather than the individual views.
        userNameInput.addTextChangedListener(new UsernameWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));


    }

    /**
     * Hides the soft keyboard on every pop, so it does not stay open over the fragment underneath.
     */
    @Override
    public void pop() {
        super.pop();
        hideKeyboard();
    }

    /**
     * Same keyboard cleanup when popping back to an earlier fragment.
     */
    @Override
    public void popTo(Class<?> clazz, boolean stopOrigin) {
        super.popTo(clazz, stopOrigin);
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish_login_ui:
                // If the screen underneath is a ReadFragment, switch it to its work page before
                // leaving; onBackPressedSupport does the same.
                BaseFragment topFragment = (BaseFragment) getPreFragment();
                if (topFragment != null && topFragment instanceof ReadFragment)
                    ((ReadFragment)topFragment).selectWorkPage();
                pop();
                break;

            case R.id.tv_forget_pwd:
                ForgetPwdFragment forgetPwdFragment = new ForgetPwdFragment();
                start(forgetPwdFragment);
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_regist_new_user:
                RegisterFragment registerFragment = new RegisterFragment();
                start(registerFragment);
                break;
            // QQ 登录
            case R.id.iv_qq_login: {
                // Each social icon shows the dialog first; the matching platform listener
                // dismisses it on the non-success outcomes.
                loadingDialog.show();
                startQqAuth();
                break;
            }
            // 新浪微博登录
            case R.id.iv_weibo_login: {
                loadingDialog.show();
                startSinaAuth();
                break;
            }
            // 微信登录
            case R.id.iv_weixin_login: {
                loadingDialog.show();
                startWeixinAuth();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returning false leaves the back press unconsumed, so the default pop still runs after the
     * ReadFragment page switch.
     */
    @Override
    public boolean onBackPressedSupport() {
        BaseFragment topFragment = (BaseFragment) getPreFragment();
        if (topFragment != null && topFragment instanceof ReadFragment)
            ((ReadFragment)topFragment).selectWorkPage();
        return false;
    }

    /**
     * Called from each platform's onAuthSuccess; new String(uid) requires a non-null uid.
     */
    protected void setAuthUid(String uid) {
        this.authUid = new String(uid);
    }

    /**
     * Shared social-SDK service, used both by initShareSdk in bindViews and by every verifyOauth
     * call.
     */
    private final UMSocialService socialService = ShareHelper
            .getSocialService();

    private void startSinaAuth() {
        ShareHelper.verifyOauth(socialService, getActivity(), SHARE_MEDIA.SINA,
                new SinaShareListener(this));
    }

    private void startWeixinAuth() {
        ShareHelper.verifyOauth(socialService, getActivity(), SHARE_MEDIA.WEIXIN,
                new WeixinShareListener(this));
    }

    private void startQqAuth() {
        loadingDialog.show();
        ShareHelper.verifyOauth(socialService, getActivity(), SHARE_MEDIA.QQ,
                new QqShareListener(this));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * account, account neither mobile nor email, empty password, space in account, space in
     * password. For example, an empty account with an empty password shows only the account
     * message.
     */
    private void attemptLogin() {
        hideKeyboard();

        String userName = userNameInput.getText().toString();
        String userPassword = passwordInput.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            AppUtils.showToast(getActivity(), getString(R.string.sinalogin_check_account));
            return;
        }
        if(!isValidAccount(userName)){
            AppUtils.showToast(getActivity(),getString(R.string.login_account_false));
            return;
        }
        if (StringUtils.isEmpty(userPassword)) {
            AppUtils.showToast(getActivity(), getString(R.string.msg_login_pwd_null));
            return;
        }
        if(StringUtils.containsSpace(userName)){
            AppUtils.showToast(getActivity(), getString(R.string.account_invalid));
            return;
        }
        if(StringUtils.containsSpace(userPassword)){
            AppUtils.showToast(getActivity(), getString(R.string.password_invalid));
            return;
        }

        // Inputs stay disabled while the request runs. They are re-enabled here when offline, or
        // later by LoginResultListener.onLoginFailed.
        setInputsEnabled(false);
        userName = userName.trim();
        if(AppUtils.getAppContext(getContext()).isNetworkAvailable()){
            loadingDialog.show();
            loginWithAccount(userName, userPassword);
        } else {
            AppUtils.showToast(getContext(), R.string.the_current_network);
            setInputsEnabled(true);
        }


    }

    private boolean isValidAccount(String account) {
        return StringUtils.isMobile(account) || StringUtils.isEmail(account);
    }

    /**
     * The outcome is not returned here; it arrives through the MainStateListener registered on
     * MainActivity.
     */
    private void loginWithAccount(String userName, String userPassword) {
        MainActivity.login(getContext(), userName, userPassword);
        MainActivity.setListener(new LoginResultListener(this));
    }

    /**
     * Maps the platform's profile map to uid, head and name. WeChat uses unionid, headimgurl and
     * nickname; QQ and Sina use uid, profile_image_url and screen_name. A missing uid falls back
     * to authUid, and a missing head or name becomes "". E.g. WeChat {unionid: "u9", nickname:
     * "Li"} yields uid "u9", head "", name "Li".
     */
    protected void handlePlatformUserInfo(Map<String, Object> map,String platform) {

        String keyUid = "uid";
        if(platform.equals(PLATFORM_WEIXIN))
            keyUid = "unionid";
        String uid = map.get(keyUid) != null ? map.get(keyUid).toString()
                : authUid;
        String keyHead = "profile_image_url";
        if(platform.equals(PLATFORM_WEIXIN))
            keyHead = "headimgurl";
        String head = map.get(keyHead) != null ? map.get(keyHead).toString()
                : "";
        String keyName = "screen_name";
        if(platform.equals(PLATFORM_WEIXIN))
            keyName = "nickname";
        String name = map.get(keyName) != null ? map.get(keyName).toString()
                : "";
        uploadPlatformLogin(platform,uid,head,name);
    }

    /**
     * Posts the four values as request parameters. The callback receives the same values so it can
     * save them locally once the server accepts the login.
     */
    protected void uploadPlatformLogin(String platform, final String uid, final String head, final String name) {
        HttpClient.post().url(ApiConfig.PLATFORM_LOGIN_URL).
                addParam("platform",platform).
                addParam("uid",uid).
                addParam("head",head).
                addParam("name",name).build().execute(new PlatformLoginCallback(this,platform,uid,head,name));
    }

    /**
     * Returns all six entries, with "" for a missing from, uid, name or head and "0" for a missing
     * valid or bind. Returns null only if the preferences object is null.
     */
    public static Map<String, String> readPlatformData(Context context) {
        SharedPreferences platformInfo = context.getSharedPreferences(LoginFragment.PREF_PLATFORM_DATA,
                Context.MODE_PRIVATE);
        Map<String, String> platformMap = null;
        if(platformInfo != null) {
            platformMap = new HashMap<>();
            platformMap.put(LoginFragment.KEY_PLATFORM_FROM, platformInfo.getString(LoginFragment.KEY_PLATFORM_FROM, ""));
            platformMap.put(LoginFragment.KEY_PLATFORM_UID, platformInfo.getString(LoginFragment.KEY_PLATFORM_UID, ""));
            platformMap.put(LoginFragment.KEY_PLATFORM_NAME, platformInfo.getString(LoginFragment.KEY_PLATFORM_NAME, ""));
            platformMap.put(LoginFragment.KEY_PLATFORM_HEAD, platformInfo.getString(LoginFragment.KEY_PLATFORM_HEAD, ""));
            platformMap.put(LoginFragment.KEY_PLATFORM_VALID, platformInfo.getString(LoginFragment.KEY_PLATFORM_VALID, "0"));
            platformMap.put(LoginFragment.KEY_PLATFORM_BIND, platformInfo.getString(LoginFragment.KEY_PLATFORM_BIND, "0"));
        }
        return platformMap;
    }

    //启用或禁用输入框和登录按钮

    void setInputsEnabled(boolean flag) {
        // Package-private so LoginResultListener can re-enable the form after a failed login.
        userNameInput.setEnabled(flag);
        passwordInput.setEnabled(flag);
        loginButton.setEnabled(flag);
    }

    // 隐藏软键盘
    private void hideKeyboard() {
        // Focus is cleared before hiding; the password field's window token identifies the whole
        // window, so it closes the keyboard whichever field was typed in.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        passwordInput.clearFocus();
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

    //第三方登录成功后将信息存储到本地
    public static void savePlatformData(Context context,String platformFrom,String uid,String head,String name,String isBind) {
        // commit writes synchronously, so a readPlatformData call right after sees the new values.
        SharedPreferences platformFormPrefs = context.getSharedPreferences(PREF_PLATFORM_DATA,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = platformFormPrefs.edit();
        editor.putString(KEY_PLATFORM_FROM,platformFrom);
        editor.putString(KEY_PLATFORM_UID,uid);
        editor.putString(KEY_PLATFORM_NAME,name);
        editor.putString(KEY_PLATFORM_HEAD,head);
        editor.putString(KEY_PLATFORM_VALID,"1");
        editor.putString(KEY_PLATFORM_BIND,isBind);
        editor.commit();
    }

}
