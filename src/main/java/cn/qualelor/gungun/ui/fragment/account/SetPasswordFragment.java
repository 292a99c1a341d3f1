/*
 * Screen for setting a password while binding an account. newInstance stores a mode and the
 * account in the arguments, and onCreate reads them back. Mode 1 binds the account as a mobile
 * number via SET_PASSWORD_MOBILE_URL; any other mode binds it as an email via
 * SET_PASSWORD_EMAIL_URL. Both paths need an AppContext, a non-zero user id, passwords that pass
 * validatePasswords and a non-empty account. BindMobileCallback and BindEmailCallback then read
 * appContext and account directly from this fragment.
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
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private ImageView backButton;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView unconfirmedButton;
    private TextView confirmButton;
    private int mode;
    /**
     * ARG_FROM and ARG_NUMBER are the bundle keys shared by newInstance and onCreate.
     */
    private static String ARG_FROM = "from";
    private static String ARG_NUMBER = "number";
    private String tag22 = "FragmentSetPwd";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag22);
        Bundle bundle = getArguments();
        // Reads straight from getArguments, so the fragment must be created through newInstance,
        // which sets the bundle.
        mode = bundle.getInt(ARG_FROM);
        account = bundle.getString(ARG_NUMBER);
    }

    public static SetPasswordFragment newInstance(int mode, String account) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FROM, mode);
        bundle.putString(ARG_NUMBER, account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_set_pwd);
        bindViews(view);
        return view;
    }

    @Override
    protected void loadData() {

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

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        passwordInput.clearFocus();
        im.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
    }

    private void bindViews(View view) {
        title = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        passwordInput = (EditText) view.findViewById(R.id.et_input_pwd);
        confirmPasswordInput = (EditText) view.findViewById(R.id.et_input_confirm_pwd);
        unconfirmedButton = (TextView) view.findViewById(R.id.tv_no_confirm);
        confirmButton = (TextView) view.findViewById(R.id.tv_can_confirm);

        title.setText(R.string.set_pwd);
        bindListeners();
    }

    /**
     * Assigned only in checkAppContext, so it is null until confirm is tapped; the bind callbacks
     * read it after that assignment.
     */
    AppContext appContext;
    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        addTextWatchers();
    }

    private void addTextWatchers() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });
    }
    /**
     * Shows the active confirm button only when both trimmed fields are non-empty; otherwise the
     * grayed one with no listener is shown.
     */
    final void updateConfirmButton() {
        int passwordStringLength = passwordInput.getText().toString().trim().length();
        int confirmPasswordStringLength = confirmPasswordInput.getText().toString().trim().length();
        if (passwordStringLength > 0 && confirmPasswordStringLength > 0) {
            confirmButton.setVisibility(View.VISIBLE);
            unconfirmedButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.GONE);
            unconfirmedButton.setVisibility(View.VISIBLE);
        }
    }

    private void onConfirmClick() {
        // Only the value 1 selects the mobile path; every other mode, including the default 0,
        // binds an email.
        if(mode == 1){
            bindMobile();
        }else {
            bindEmail();
        }

    }
    /**
     * Package-private because both bind callbacks store it as the new mobile or email. It starts
     * as "" and is replaced in onCreate from the arguments.
     */
    String account = "";

    /**
     * Returns true on failure so callers can write "if (checkAppContext()) return". It also caches
     * the context in appContext for the callbacks.
     */
    private boolean checkAppContext() {
        appContext = AppUtils.getAppContext(getActivity());
        if (appContext == null) {
            Log.i(tag22,"AppContext is null");
            AppUtils.showToast(getActivity(),R.string.bind_fail);
            return true;
        }
        return false;
    }
    /**
     * Checks in order: either input shorter than 6, mismatch, then StringUtils.isInvalidPassword.
     * Example: "abcdef" and "abcdeg" pass the length test, but compareTo is non-zero, so
     * two_input_inconsistent is shown. There is no space check here; the inputs arrive already
     * trimmed.
     */
    private boolean validatePasswords( String password, String passwordRepeat) {
        if (password.length() < 6 || passwordRepeat.length() < 6) {
            AppUtils.showToast(getActivity(), R.string.input_password_count);

            return false;
        } else if (password.compareTo(passwordRepeat) != 0) {
            AppUtils.showToast(getActivity(), R.string.two_input_inconsistent);
            return false;
        } else {
            if (StringUtils.isInvalidPassword(password)) {
                AppUtils.showToast(getActivity(), getString(R.string.password_invalid));
                return false;
            }
        }
        return true;
    }
    private void bindMobile() {
        if(this.checkAppContext()) return;
        int userId = appContext.getUserId();
        // A user id of 0 is rejected with bind_fail before the passwords are even read.
        if (userId == 0) {
            Log.i(tag22, "userid is 0");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }
        final String password = passwordInput.getText().toString().trim();
        String passwordRepeat = confirmPasswordInput.getText().toString().trim();
        if(validatePasswords(password,passwordRepeat)){
            if (account.equals("")) {
                AppUtils.showToast(getContext(), R.string.bind_fail);
                return;
            }
            // The encrypted form goes to the server, while the plain trimmed password goes to
            // BindMobileCallback for local storage.
            String newPassword = CryptoUtils2.encrypt(password);
            HttpClient.post().url(ApiConfig.SET_PASSWORD_MOBILE_URL)
                    .addParam("userid",String.valueOf(userId)).addParam("password", newPassword)
                    .addParam("mobile", account).build().execute(new BindMobileCallback(this, password));
        }
    }

    /**
     * Same steps as bindMobile, differing only in the URL, the "email" parameter name and the
     * callback used.
     */
    private void bindEmail() {
        if (this.checkAppContext()) return;
        int userId = appContext.getUserId();
        if (userId == 0) {
            Log.i(tag22, "userid is 0");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }
        final String password = passwordInput.getText().toString().trim();
        String passwordRepeat = confirmPasswordInput.getText().toString().trim();
        if(validatePasswords(password,passwordRepeat)){
            if (account.equals("")) {
                AppUtils.showToast(getContext(), R.string.bind_fail);
                return;
            } else {
                String newPassword = CryptoUtils2.encrypt(password);
                HttpClient.post().url(ApiConfig.SET_PASSWORD_EMAIL_URL)
                        .addParam("userid",String.valueOf(userId)).addParam("password", newPassword)
                        .addParam("email", account).build().execute(new BindEmailCallback(this, password));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_can_confirm:
                onConfirmClick();
                break;
            case R.id.nav_back_h:
                pop();
                break;
        }
    }
}
