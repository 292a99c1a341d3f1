/*
 * Password-reset screen for an account given as a mobile number or an email. The user requests a
 * verification code, enters it with a new password twice, and submits. requestCode picks the phone
 * or email endpoint from the account format, and the matching handler starts the countdown on
 * success. submitReset validates the input, disables the submit button and posts the encrypted
 * password; ResetPwdHandler enables the button again. The fragment is itself the text watcher for
 * all four inputs, and the handlers reach back into the package-visible submitButton and
 * codeTimerButton.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.CDTimer;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.TimeButton;

public class ForgetPwdFragment extends BaseFragment implements TextWatcher, android.view.View.OnClickListener {
	protected static final String pageName = "FragmentForgerPwd";
	private ImageButton closeButton;
	/**
	 * Disabled while a reset request is pending; ResetPwdHandler enables it again on every
	 * outcome.
	 */
	Button submitButton;
	private Button graySubmitButton;
	private ImageView closeIcon;
	private EditText usernameInput, codeInput, passwordInput, confirmPasswordInput;
	/**
	 * Started by the code handlers only after the server accepts a code request, not when the
	 * button is tapped.
	 */
	TimeButton codeTimerButton;
	private String secondsSuffix = "秒后重新获取";
	private String getCodeText = "获取验证码";

	@Override
	public void onCreate(@Nullable Bundle savedState) {
		super.onCreate(savedState);
		this.setTag(tag);
	}

	@Override
	protected View createView() {
		final View view = inflateView(R.layout.fragment_forget_pwd);
		initViews(view);
		return view;
	}

	@Override
	protected void loadData() {
	}

	private void initViews(View view) {
		closeButton = (ImageButton) view.findViewById(R.id.btn_finish_regist_ui);
		usernameInput = (EditText) view.findViewById(R.id.et_input_username);
		codeInput = (EditText) view.findViewById(R.id.et_input_code);
		codeTimerButton = (TimeButton) view.findViewById(R.id.btn_time);
		passwordInput = (EditText) view.findViewById(R.id.et_input_password);
		confirmPasswordInput = (EditText) view.findViewById(R.id.et_input_password_again);
		submitButton = (Button) view.findViewById(R.id.btn_submit);
		graySubmitButton = (Button) view.findViewById(R.id.btn_submit_gray);
		closeIcon = (ImageView) view.findViewById(R.id.iv_close);

		CDTimer timer = new CDTimer();
		// The duration is 1 * 60 * 1000 = 60000 ms. The CDTimer's begin and remaining values seed
		// the button's countdown state.
		codeTimerButton.setAfterText(secondsSuffix).setBeforeText(getCodeText).setDuration(1 * 60 * 1000L).initTimer(null, timer.getmBegin(), timer.getmRemain());
		closeButton.setOnClickListener(this);
		codeTimerButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		usernameInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		confirmPasswordInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
	}

	/**
	 * Uses the raw, untrimmed text, so surrounding spaces reach the space check. A mobile match is
	 * tried before an email match.
	 */
	private void requestCode() {
		String account = usernameInput.getText().toString();
		if (StringUtils.isEmpty(account)) {
			AppUtils.showToast(getActivity(), getString(R.string.sinalogin_check_account));
			return;
		}
		if (StringUtils.containsSpace(account)) {
			AppUtils.showToast(getActivity(), getString(R.string.input_phone_num));
			return;
		}

		if (StringUtils.isMobile(account)) {
			sendPhoneCode(account);
		} else if (StringUtils.isEmail(account)) {
			sendEmailCode(account);
		} else {
			AppUtils.showToast(getActivity(), getString(R.string.phone_email_error));
		}
	}

	private void sendEmailCode(String email) {
		int type = 3;
		HttpClient.post().url(ApiConfig.EMAIL_CODE_URL).addParam("email", email).addParam("type", String.valueOf(type)).build().execute(new SendEmailCodeHandler(this));
	}

	private void sendPhoneCode(String phone) {
		String phoneArea = "+86";
		int type = 3;
		HttpClient.post().url(ApiConfig.MOBILE_CODE_URL).addParam("mobile", phone).addParam("area", phoneArea).addParam("type", String.valueOf(type)).build().execute(new SendPhoneCodeHandler(this));
	}

	/**
	 * Checks stop at the first failure with one toast, in this order: account present, no spaces,
	 * mobile or email format, code present, both passwords present, passwords equal, at least 6
	 * characters, then the space and validity rules. Example: "abc12" typed twice passes the match
	 * check and fails the 6-character check.
	 */
	private void submitReset() {
		String account = usernameInput.getText().toString();
		String code = codeInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		if (StringUtils.isEmpty(account)) {
			AppUtils.showToast(getActivity(), getString(R.string.sinalogin_check_account));
			return;
		}
		if (StringUtils.containsSpace(account)) {
			AppUtils.showToast(getActivity(), getString(R.string.phone_number_error));
			return;
		}

		boolean checkPhone = StringUtils.isMobile(account);
		boolean checkEmail = StringUtils.isEmail(account);
		if (!(checkPhone || checkEmail)) {
			AppUtils.showToast(getActivity(), getString(R.string.phone_email_error));
			return;
		}
		if (StringUtils.isEmpty(code)) {
			AppUtils.showToast(getActivity(), getString(R.string.input_confirm_key));
			return;
		}

		if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
			AppUtils.showToast(getActivity(), R.string.input_password);
			return;
		}

		if (!password.equals(confirmPassword)) {
			AppUtils.showToast(getActivity(), R.string.two_input_inconsistent);
			return;
		}
		if (password.length() < 6 || confirmPassword.length() < 6) {
			AppUtils.showToast(getActivity(), R.string.input_password_count);
			return;
		}
		if(StringUtils.containsSpace(password)||StringUtils.isInvalidPassword(password)){
			AppUtils.showToast(getActivity(),getString(R.string.password_invalid));
			return;
		}
		password = password.trim();

		// Blocked before the request so repeated taps cannot send a second reset while the first
		// is pending.
		submitButton.setEnabled(false);
		String encryptedPassword = CryptoUtils2.encrypt(password);

		// The account goes out as typed. The handler gets the plain password so it can save it
		// with the account on success.
		HttpClient.post().url(ApiConfig.FORGET_PASSWORD_URL).addParam("account", account).addParam("password", encryptedPassword).addParam("p_code", code).build()
				.execute(new ResetPwdHandler(this,account,password));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish_regist_ui:
			pop();
			break;
		case R.id.btn_time:
			requestCode();
			break;
		case R.id.btn_submit:
			submitReset();
			break;
		case R.id.iv_close:
			// The close icon returns to MainFragment, while the close button only pops this
			// screen.
			popTo( MainFragment.class,false);
			break;
		}
	}
	
	@Override
	public void pop() {
		super.pop();
		hideKeyboard();
	}
	
	@Override
	public void popTo(Class<?> fragmentClass,boolean isExclusive) {
		super.popTo(fragmentClass,isExclusive);
		hideKeyboard();
	}
	
	/**
	 * The username field's window token serves the whole window, so the keyboard closes whichever
	 * input had focus.
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 

		// 隐藏键盘 
		usernameInput.clearFocus();
		imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), 0); 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs for whichever of the four inputs changed, but always re-reads all of them. Because
	 * lengths are trimmed, fields holding only spaces count as empty and keep the gray button
	 * shown.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String account = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (account.length() > 0 && password.length() > 0 && confirmPassword.length() > 0 && code.length() > 0) {
			submitButton.setVisibility(View.VISIBLE);
			graySubmitButton.setVisibility(View.GONE);
		} else {

			submitButton.setVisibility(View.GONE);
			graySubmitButton.setVisibility(View.VISIBLE);
		}
	}
}
