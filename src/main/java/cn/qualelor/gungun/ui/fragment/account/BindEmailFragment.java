/*
 * Screen for binding or changing the account email. initViews reads the stored mobile and email
 * from the AppContext, and updateBindState shows one of three panels. Two parallel forms each have
 * an address field, a code field and a countdown button. Text watchers switch each form between an
 * inert submit label and a clickable one. The code buttons validate the address and request a
 * code, and SendCodeCallback starts the matching countdown. The first form's submit posts a bind
 * request answered by BindEmailCallback2; the second verifies a new address through
 * VerifyNewEmailCallback.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.TimeButton;

public class BindEmailFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleText;
    private ImageView backButton;
    private LinearLayout emailBoundLayout;
    private LinearLayout boundLayout;
    private LinearLayout unboundLayout;
    private TextView boundEmailText;
    private TextView changeEmailText;
    private EditText emailInput;
    private EditText codeInput;
    private TextView changeText;
    private TextView noChangeText;
    private EditText newEmailInput;
    private EditText newCodeInput;
    private TextView newNoChangeText;
    private TextView newChangeText;
    /**
     * Package-visible so SendCodeCallback can start the countdown once a code is sent: codeButton
     * belongs to the first form (type 0), newCodeButton to the second (type 1).
     */
    TimeButton codeButton;
    TimeButton newCodeButton;
    /**
     * Set in initViews and possibly null; BindEmailCallback2 writes the new address into it after
     * a successful bind.
     */
    AppContext appContext;

    protected String fragmentTag = "FragmentBindEmail";
    private String logTag = "FragmentBindEmail";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is set in onCreate, before createView builds and wires the views.
        setTag(fragmentTag);
    }

    @Override
    protected View createView() {

        View view = inflateView(R.layout.fragment_bind_phone);
        // initViews also reads the AppContext and attaches every listener, so the view is fully
        // wired before it is returned.
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void pop() {

        // The keyboard is hidden after navigation for both pop and popTo, so an open soft keyboard
        // does not stay over the screen shown next.
        super.pop();
        hideKeyboard();
    }

    @Override
    public void popTo(Class<?> clazz, boolean isJumpBack) {

        super.popTo(clazz, isJumpBack);
        hideKeyboard();
    }

    private void hideKeyboard() {

        // Dereferences getActivity(), so it must run while the fragment is still attached.
        // boundEmailText's window token identifies the window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boundEmailText.clearFocus();//清除焦点
        imm.hideSoftInputFromWindow(boundEmailText.getWindowToken(), 0);//隐藏键盘
    }

    private void initViews(View view) {

        titleText = (TextView) view
                .findViewById(R.id.content_oneLook_lable);

        backButton = (ImageView) view.findViewById(R.id.nav_back_h);

        titleText.setText(R.string.email_bind);

        boundLayout = (LinearLayout) view.findViewById(R.id.ll_already_bind);
        emailBoundLayout = (LinearLayout) view.findViewById(R.id.ll_already_bind_email);
        unboundLayout = (LinearLayout) view.findViewById(R.id.ll_unbind_email_phone);

        boundEmailText = (TextView) view.findViewById(R.id.tv_bind_phone_number);
        changeEmailText = (TextView) view.findViewById(R.id.tv_chang_phone_number);
        // Labels and hints are set in code here, replacing whatever text the inflated layout
        // defines for these views.
        changeEmailText.setText(R.string.change_email);

        emailInput = (EditText) view.findViewById(R.id.et_input_phone_number);
        codeInput = (EditText) view.findViewById(R.id.et_input_code);
        codeButton = (TimeButton) view.findViewById(R.id.btn_time);
        noChangeText = (TextView) view.findViewById(R.id.tv_no_change_phone);
        changeText = (TextView) view.findViewById(R.id.tv_can_change_phone);
        emailInput.setHint(R.string.email);

        newEmailInput = (EditText) view.findViewById(R.id.et_input_phone_number2);
        newCodeInput = (EditText) view.findViewById(R.id.et_input_code2);
        newCodeButton = (TimeButton) view.findViewById(R.id.btn_time2);
        newNoChangeText = (TextView) view.findViewById(R.id.tv_no_change_phone2);
        newChangeText = (TextView) view.findViewById(R.id.tv_can_change_phone2);

        newEmailInput.setHint(R.string.email);
        appContext = AppUtils.getAppContext(getActivity());
        // With no AppContext, no listener is attached and no panel visibility is changed, so the
        // screen stays as inflated and its buttons do not respond.
        if (null != appContext) {

            String phone = appContext.getMobile();
            String email = appContext.getEmail();

            // Listeners are attached before updateBindState picks the panel, so every form is
            // interactive whichever panel ends up visible.
            setClickListeners();
            updateBindState(phone, email);
        }


    }

    private void setClickListeners() {

        backButton.setOnClickListener(this);
        changeEmailText.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        newCodeButton.setOnClickListener(this);
        changeText.setOnClickListener(this);
        newChangeText.setOnClickListener(this);

        addFirstPageWatchers();
        addSecondPageWatchers();
    }

    private void addFirstPageWatchers() {

        // Each edit of the first form's address recomputes that form's submit state; the before
        // and after callbacks are required by TextWatcher but unused.
        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateSubmitVisibility(1);
            }

        });

        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateSubmitVisibility(1);
            }

        });
    }

    private void addSecondPageWatchers() {


        // Same pattern for the second form: each edit of either field calls
        // updateSubmitVisibility(2).
        newEmailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                updateSubmitVisibility(2);

            }
        });

        newCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                updateSubmitVisibility(2);

            }
        });
    }

    private void updateSubmitVisibility(int flag) {

        if (flag == 1) {
            String phoneEditText = emailInput.getText().toString().trim();
            String theCodeEditText = codeInput.getText().toString()
                    .trim();
            boolean isPhoneEnough = false;
            boolean isCodeEnough = false;
            if (phoneEditText.length() > 0) {
                isPhoneEnough = true;
            }
            if (theCodeEditText.length() > 0) {
                isCodeEnough = true;
            }
            if (isPhoneEnough && isCodeEnough) {
                changeText.setVisibility(View.VISIBLE);
                noChangeText.setVisibility(View.GONE);
            } else {
                changeText.setVisibility(View.GONE);
                noChangeText.setVisibility(View.VISIBLE);
            }
        } else {
            String newPhoneEditText = newEmailInput.getText().toString().trim();
            String newCodeEditText = newCodeInput.getText().toString().trim();
            boolean isNewPhoneEnough = false;
            boolean isNewCodeEnough = false;
            if (newPhoneEditText.length() > 0) {
                isNewPhoneEnough = true;
            }
            if (newCodeEditText.length() > 0) {
                isNewCodeEnough = true;
            }
            if (isNewPhoneEnough && isNewCodeEnough) {
                newChangeText.setVisibility(View.VISIBLE);
                newNoChangeText.setVisibility(View.GONE);
            } else {
                newChangeText.setVisibility(View.GONE);
                newNoChangeText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * A non-empty email takes priority over the phone. E.g. email null and phone non-empty shows
     * only emailBoundLayout; both empty or null shows unboundLayout. The phone is used only for
     * this choice, and boundEmailText is filled only in the first branch.
     */
    private void updateBindState(String phone, String email) {

        if (null != email && !email.equals("")) {
            boundLayout.setVisibility(View.VISIBLE);
            emailBoundLayout.setVisibility(View.GONE);
            unboundLayout.setVisibility(View.GONE);
            boundEmailText.setText(email);
        } else if (null != phone && !phone.equals("")) {

            boundLayout.setVisibility(View.GONE);
            emailBoundLayout.setVisibility(View.VISIBLE);
            unboundLayout.setVisibility(View.GONE);

        } else {
            boundLayout.setVisibility(View.GONE);
            emailBoundLayout.setVisibility(View.GONE);
            unboundLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * type 0 reads the first form, any other value the second, and the same type travels to
     * SendCodeCallback to pick the countdown. The checks run in order: empty, contains space,
     * valid account; the first one that fails shows a toast and no request is sent. The address is
     * read untrimmed here, unlike in the submit methods.
     */
    private void checkAndSendCode(final int type) {

        String email = "";

        if (type == 0) {
            email = emailInput.getText().toString();
        } else {
            email = newEmailInput.getText().toString();
        }
        if (StringUtils.isEmpty(email)) {

            AppUtils.showToast(getActivity(),
                    getString(R.string.sinalogin_check_account
                    ));
        } else {

            if (StringUtils.containsSpace(email)) {

                AppUtils.showToast(getActivity(),
                        getString(R.string.include_illlegal_char
                        ));
            } else {

                if (StringUtils.isValidAccount(email)) {


                    sendCode(email, type);

                } else {
                    AppUtils.showToast(
                            getActivity(),
                            R.string.phone_email_error
                    );
                }
            }
        }

    }

    private void sendCode(String email, int type) {
        // The request always sends "type" as "2", whichever form asked; the form's own type is
        // kept only in the callback.
        HttpClient.post()
                .url(ApiConfig.EMAIL_CODE_URL)
                .addParam("email", email)
                .addParam("type", "2")
                .build().execute(new SendCodeCallback(this, type));
    }

    /**
     * Guard chain: a null AppContext or a user id of 0 logs the reason and shows bind_fail.
     * Otherwise the stored password is encrypted with CryptoUtils2 and sent along with the address
     * and code. If the stored password is empty, no request is sent and no message is shown.
     */
    private void submitBindEmail() {


        if (null == appContext) {
            Log.i(logTag, "AppContext is null");
            AppUtils.showToast(
                    getActivity(),
                    R.string.bind_fail
            );
        } else {
            int userId = appContext.getUserId();
            if (userId == 0) {
                Log.i(logTag, "userid is 0");
                AppUtils.showToast(
                        getActivity(),
                        R.string.bind_fail
                );
            } else {


                String password = appContext.buildUserFromPrefs().getPassword();
                if (!StringUtils.isEmpty(password)) {
                    password = CryptoUtils2.encrypt(password);

                    // The trimmed address is both sent and handed to BindEmailCallback2, so the
                    // value stored locally on success matches the one the server received. The
                    // code is sent as typed, without trimming.
                    String email = emailInput.getText().toString()
                            .trim();

                    String code = codeInput.getText().toString();

                    HttpClient.post()
                            .url(ApiConfig.BIND_EMAIL_URL)
                            .addParam("userid", String.valueOf(userId))
                            .addParam("password", password)
                            .addParam("email", email)
                            .addParam("p_code", code)
                            .build().execute(new BindEmailCallback2(this, email));
                }
            }
        }

    }

    /**
     * No local validation beyond the submit label, which is clickable only when both fields hold
     * text. Both values are trimmed, and the callback opens SetPasswordFragment on success.
     */
    private void submitNewEmail() {

        String email = newEmailInput.getText().toString().trim();
        String code = newCodeInput.getText().toString().trim();
        HttpClient.post()
                .url(ApiConfig.PLATFORM_EMAIL_URL)
                .addParam("email", email)
                .addParam("p_code", code)
                .build().execute(new VerifyNewEmailCallback(this, email));
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. The two code buttons pass 0 or 1 to pick which form's address is
        // read and which countdown starts later.
        switch (v.getId()) {
            case R.id.nav_back_h:
                pop();
                break;
            case R.id.tv_chang_phone_number:
                // Pushes ChangeEmailFragment onto the fragment stack above this screen.
                start(new ChangeEmailFragment());
                break;
            case R.id.btn_time:

                checkAndSendCode(0);

                break;
            case R.id.btn_time2:


                checkAndSendCode(1);


                break;
            case R.id.tv_can_change_phone:
                submitBindEmail();
                break;
            case R.id.tv_can_change_phone2:
                submitNewEmail();
                break;
        }
    }
}
