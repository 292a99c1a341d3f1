/*
 * Registration screen. The user enters a mobile number or email, requests a verification code,
 * types the code and the password twice, ticks the agreement and submits. All four text fields
 * share one TextWatcher, which shows either the active or the grayed register button.
 * requestVerifyCode picks the SMS or email code endpoint by the username format, and the code
 * callbacks start the countdown on sendCodeButton. submitRegister validates in a fixed order, then
 * posts to REGISTER_URL with RegisterCallback, which re-enables registButton.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.TextLinkBuilder;
import cn.qualelor.gungun.bean.CDTimer;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;
import cn.qualelor.gungun.ui.widget.TimeButton;

public class RegisterFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Tag handed to setTag in onCreate.
     */
    protected String tag21 = "FragmentRegist";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag21);
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_regist);
        bindViews(view);
        return view;
    }

    private EditText usernameInput;
    /**
     * Package-private so SendSmsCodeCallback and SendEmailCodeCallback can call start() on it once
     * the server accepts a code request.
     */
    TimeButton sendCodeButton;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText passwordAgainInput;
    private CheckBox agreeCheckBox;
    /**
     * Package-private so RegisterCallback can re-enable it after the request finishes.
     */
    TextView registButton;
    private ImageButton finishRegistButton;
    private ImageButton finishRegistUiButton;
    private TextView agreeLinkText;
    /**
     * Grayed counterpart shown in place of registButton while any field is empty; no click
     * listener is attached to it.
     */
    private TextView registDisabledButton;

    private void bindViews(View view) {
        usernameInput = (EditText) view.findViewById(R.id.et_input_username);
        sendCodeButton = (TimeButton) view.findViewById(R.id.btn_time);
        codeInput = (EditText) view.findViewById(R.id.et_input_code);
        passwordInput = (EditText) view.findViewById(R.id.et_input_password);
        passwordAgainInput = (EditText) view.findViewById(R.id.et_input_password_again);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_checkbox);
        registButton = (TextView) view.findViewById(R.id.btn_regist);
        registDisabledButton = (TextView) view.findViewById(R.id.btn_regist_gray);
        finishRegistButton = (ImageButton) view.findViewById(R.id.btn_finish_regist);
        finishRegistUiButton = (ImageButton) view.findViewById(R.id.btn_finish_regist_ui);
        agreeLinkText = (TextView) view.findViewById(R.id.agree_xieyi_linkText);
        agreeLinkText.setOnClickListener(this);
        CDTimer countDownTimer = new CDTimer();
        // 60 second countdown, resumed from the saved timer state
        sendCodeButton.setAfterText(countdownText)
                .setBeforeText(sendCodeText).setDuration(60000L)
                .initTimer(null,countDownTimer.getmBegin(),countDownTimer.getmRemain());

        sendCodeButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        finishRegistButton.setOnClickListener(this);
        finishRegistUiButton.setOnClickListener(this);

        // The fragment itself watches all four fields; afterTextChanged re-reads every field, so
        // it does not matter which one fired.
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        passwordAgainInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        // The NomalGray color is used to tint and underline the agreement link text.
        int yellow = this.getActivity().getResources().getColor(R.color.NomalGray);
        new TextLinkBuilder(agreeLinkText).text(this.getResources().getString(R.string.user_newAgreemen))
                .color(yellow).underline().apply();
    }

    @Override
    protected void loadData() {

    }

    /**
     * These labels are field initializers, so they are already set when bindViews passes them to
     * the TimeButton during createView.
     */
    private String countdownText = "秒后重新获取";
    private String sendCodeText = "获取验证码";

    @Override
    public void onClick(View view) {
        // btn_finish_regist_ui pops one level, while btn_finish_regist returns all the way to
        // MainFragment; both go through the overrides below, which hide the keyboard.
        switch (view.getId()) {
            case R.id.btn_finish_regist_ui:
                pop();
                break;
            case R.id.btn_time:
                requestVerifyCode();
                break;
            case R.id.agree_xieyi_linkText:
                start(ProtocolFragment.newInstance(ApiConfig.USE_PROTOCOL_URL));
                break;
            case R.id.btn_regist:
                submitRegister();
                break;
            case R.id.btn_finish_regist:
                popTo(MainFragment.class,false);
                break;
        }
    }

    @Override
    public void pop() {
        super.pop();
        hideKeyboard();
    }

    @Override
    public void popTo(Class<?> cls, boolean isAddBackStack) {
        super.popTo(cls, isAddBackStack);
        hideKeyboard();
    }

    /**
     * Clears focus from passwordInput and uses its window token to close the soft keyboard.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        passwordInput.clearFocus();
        im.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with one toast: agreement box,
     * empty username, spaces, neither mobile nor email, empty code, either password empty,
     * mismatch, length, then spaces or isInvalidPassword. Example: typing "abc12" twice passes the
     * equality check but fails 5 < 6 with input_password_count.
     */
    private void submitRegister() {
        final String username = usernameInput.getText().toString();
        String key = codeInput.getText().toString();
        String pas = passwordInput.getText().toString();
        String rpas = passwordAgainInput.getText().toString();
        if (!agreeCheckBox.isChecked()) {
            AppUtils.showToast(getActivity(), getString(R.string.check_agree));
        } else if (StringUtils.isEmpty(username)) {
            AppUtils.showToast(getActivity(), R.string.sinalogin_check_account);
        } else if (StringUtils.containsSpace(username)) {
            AppUtils.showToast(getActivity(), R.string.phone_number_error);
        } else if (!StringUtils.isMobile(username) && !StringUtils.isEmail(username)) {
            AppUtils.showToast(getActivity(), R.string.phone_email_error);
        } else if (StringUtils.isEmpty(key)) {
            AppUtils.showToast(getActivity(), R.string.input_confirm_key);
        } else if (StringUtils.isEmpty(pas) || StringUtils.isEmpty(rpas)) {
            AppUtils.showToast(getActivity(), R.string.input_password);
        } else if (!pas.equals(rpas)) {
            AppUtils.showLongToast(getActivity(), R.string.two_input_inconsistent);
        } else if (pas.length() < 6 || rpas.length() < 6) {
            AppUtils.showToast(getActivity(), R.string.input_password_count);
        } else if (StringUtils.containsSpace(pas) || StringUtils.isInvalidPassword(pas)) {
            AppUtils.showToast(getActivity(), R.string.password_invalid);
        } else {
            // mima keeps the untrimmed, unencrypted text; that is what RegisterCallback saves and
            // logs in with.
            final String mima = pas;
            pas = pas.trim();
            // Disabled before posting so repeated taps cannot send duplicate registrations;
            // RegisterCallback re-enables it.
            registButton.setEnabled(false);
            pas = CryptoUtils2.encrypt(pas);

            // Sends the account, the password after CryptoUtils2.encrypt, a fixed "+86" area value
            // and the verification code as p_code.
            HttpClient.post().url(ApiConfig.REGISTER_URL).addParam("account", username)
                    .addParam("password", pas).addParam("p_area","+86").addParam("p_code", key).build().execute(
                    new RegisterCallback(this, username, mima));
        }
    }

    /**
     * Applies the same username checks as submitRegister before asking for a code. isMobile is
     * tested first, so a value that is a mobile number goes to SMS and only the rest, already
     * known to be emails, go to the email endpoint.
     */
    private void requestVerifyCode() {
        String phone = usernameInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppUtils.showToast(getActivity(), getString(R.string.sinalogin_check_account));
        } else if (StringUtils.containsSpace(phone)) {
            AppUtils.showToast(getActivity(), getString(R.string.input_phone_num));
        } else if (!StringUtils.isMobile(phone) && !StringUtils.isEmail(phone)) {
            AppUtils.showLongToast(getActivity(), getString(R.string.phone_email_error));
        } else if (StringUtils.isMobile(phone)){
            sendSmsCode(phone);
        } else {
            sendEmailCode(phone);
        }
    }

    /**
     * The parameter named phone holds the email address here; it is sent as "email" with type "1",
     * the same type the SMS request uses.
     */
    private void sendEmailCode(String phone) {
        HttpClient.post().url(ApiConfig.EMAIL_CODE_URL).addParam("email",phone)
                .addParam("type","1").build().execute(new SendEmailCodeCallback(this));
    }

    private void sendSmsCode(String phone) {
        HttpClient.post().url(ApiConfig.MOBILE_CODE_URL).addParam("mobile", phone)
                .addParam("area","+86").addParam("type","1").build().execute(new SendSmsCodeCallback(this));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 16) {

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String passwordRepeat = passwordAgainInput.getText().toString().trim();
        String authKey = codeInput.getText().toString().trim();
        if (username.length() > 0 && password.length() > 0 && passwordRepeat.length() > 0 && authKey.length() > 0) {
            registButton.setVisibility(View.VISIBLE);
            registDisabledButton.setVisibility(View.GONE);
        } else {
            registButton.setVisibility(View.GONE);
            registDisabledButton.setVisibility(View.VISIBLE);
        }
    }
}
