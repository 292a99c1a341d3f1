/*
 * Screen for binding a new email to the logged-in account, reusing the phone-change layout with a
 * new title and a new hint on the first field. Three text watchers keep the submit hint visible
 * only while email, password and code are all non-blank. The countdown button requests a code
 * through EmailCodeCallback, and the submit hint posts userid, encrypted password, email and code
 * with a ChangeEmailCallback. Both callbacks reach back into this fragment through the
 * package-visible sendCodeButton and appContext, and appContext is only assigned in submitChange.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.CDTimer;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.net.request.FormRequest;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.TimeButton;

public class ChangeEmailFragment extends BaseFragment implements View.OnClickListener {
    private TextView title;
    private ImageView backButton;
    private EditText emailInput;
    private EditText pwdInput;
    private EditText codeInput;
    /**
     * Package-visible so that EmailCodeCallback can start the countdown once the server accepts a
     * code request.
     */
    TimeButton sendCodeButton;
    private TextView canChangeHint;
    private TextView noChangeHint;

    /**
     * Assigned in submitChange from the activity and read by ChangeEmailCallback, so it must be
     * set before the bind request is sent.
     */
    AppContext appContext;

    /**
     * The tag passed to setTag in onCreate.
     */
    protected String fragmentTag = "FragmentChangeEmail";
    private String countdownText = "秒后重新获取";
    private String getCodeText = "获取验证码";
    private String logTag = "FragmentChangePhone";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_change_phone);
        bindViews(view);
        return view;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Both ways of leaving, pop and popTo, hide the keyboard after the parent call; the callback's
     * popTo also goes through here.
     */
    @Override
    public void pop() {
        super.pop();
        hideKeyboard();
    }

    @Override
    public void popTo(Class<?> target, boolean sharedEle) {
        super.popTo(target, sharedEle);
        hideKeyboard();
    }

    /**
     * Clears focus from the email field and hides the soft keyboard using that field's window
     * token, so getActivity must still return an activity when this runs.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        emailInput.clearFocus();
        imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }

    private void bindViews(View view){
        title = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        // The layout ids are the phone screen's ids; the phone-number field serves as the email
        // field once its hint is set to email.
        emailInput = (EditText) view.findViewById(R.id.et_input_phone_number);
        emailInput.setHint(R.string.email);
        pwdInput = (EditText) view.findViewById(R.id.et_input_pwd);
        codeInput = (EditText) view.findViewById(R.id.et_input_code);
        sendCodeButton = (TimeButton) view.findViewById(R.id.btn_time);

        noChangeHint = (TextView) view.findViewById(R.id.tv_no_change_phone);
        canChangeHint = (TextView) view.findViewById(R.id.tv_can_change_phone);

        title.setText(R.string.change_email);
        CDTimer cdTimer = new CDTimer();
        // The send-code button gets a 60000 ms countdown, with its starting point taken from a new
        // CDTimer's begin and remain values.
        sendCodeButton.setAfterText(countdownText).setBeforeText(getCodeText).
                setDuration(60000L).initTimer(null, cdTimer.getmBegin(), cdTimer.getmRemain());
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // The can-change hint doubles as the submit control; it stays clickable, but
        // updateButtonState only makes it visible once all three fields hold text.
        canChangeHint.setOnClickListener(this);
        addTextWatchers();

    }

    /**
     * Each watcher uses only onTextChanged, so updateButtonState runs again on every edit to any
     * of the three fields.
     */
    private void addTextWatchers(){
        emailInput.addTextChangedListener(new  TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdInput.addTextChangedListener(new  TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeInput.addTextChangedListener(new  TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // the submit action is shown only when every input is filled
    final void updateButtonState(){
        int email = emailInput.getText().toString().trim().length();
        int pwd = pwdInput.getText().toString().trim().length();
        int code = codeInput.getText().toString().trim().length();

        if(email > 0 && pwd > 0 && code > 0){
            canChangeHint.setVisibility(View.VISIBLE);
            noChangeHint.setVisibility(View.GONE);
        } else{
            canChangeHint.setVisibility(View.GONE);
            noChangeHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_time:
                onSendCodeClick();
                break;
            case R.id.tv_can_change_phone:
                submitChange();
                break;
            case R.id.nav_back_h:
                pop();
                break;
        }

    }

    private void onSendCodeClick(){
        // The raw, untrimmed text is checked: an empty value shows the check-account toast, a
        // valid email sends the request, and anything else shows the format error.
        String email = emailInput.getText().toString();

        if(StringUtils.isEmpty(email))
            AppUtils.showToast(getActivity(), getString(R.string.sinalogin_check_account));
        else if (StringUtils.isEmail(email)){
            sendEmailCode(email);
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.phone_email_error));
        }
    }

    private void sendEmailCode(String email){
        FormRequest client = HttpClient.post();

        // type is always sent as "2"; EmailCodeCallback starts the countdown only when the reply
        // code is 0 or missing.
        client.url(ApiConfig.EMAIL_CODE_URL)
                .addParam("email", email)
                .addParam("type", "2")
                .build()
                .execute(new EmailCodeCallback(this));


    }

    private void submitChange(){
        // Email and password are trimmed but the code is sent exactly as typed, and the password
        // goes out only in its CryptoUtils2.encrypt form.
        String email = emailInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        String code = codeInput.getText().toString();
        String encryptPwd = CryptoUtils2.encrypt(pwd);


        // appContext is looked up on each submit; a null context or a user id of 0 stops here with
        // the bind-fail toast, and no request is sent.
        appContext = AppUtils.getAppContext((Context)getActivity());

        if(appContext == null) {
            Log.i(logTag, "AppContext is null");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }

        int userId = appContext.getUserId();
        if(userId == 0){
            Log.i(logTag, "userid is 0");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }


        // userId and email also go to the callback, which needs them after the reply to remove the
        // push alias or to update AccountManagerFragment.
        HttpClient.post()
                .url(ApiConfig.BIND_EMAIL_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("password", encryptPwd)
                .addParam("email", email)
                .addParam("p_code", code)
                .build()
                .execute(new ChangeEmailCallback(this, userId, email));


    }

}
