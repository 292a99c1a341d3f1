/*
 * Screen for changing the signed-in user's password. Three inputs switch between a submit view and
 * a tip. A tap on submit runs local checks, then posts the encrypted old and new passwords.
 * checkAndSubmit validates the input. requestChangePwd then resolves the AppContext into the
 * shared appContext field and reads the user id. It hands the request to a ChangePwdHandler, which
 * reads that same field when the reply arrives, so the field must be set before the request goes
 * out. Leaving through pop or popTo also hides the soft keyboard.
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

/**
 * 修改密码组件
 */
public class ChangePwdFragment extends BaseFragment implements android.view.View.OnClickListener {
	/**
	 * Serves as the fragment tag set in onCreate and as the tag for log lines.
	 */
	protected String pageName = "FragmentChangePwd";
	private String logTag = pageName;
	private TextView titleLabel;
	private ImageView backButton;
	private EditText oldPwdInput, newPwdInput, confirmPwdInput;
	private TextView canChangeButton, noChangeTip;
	/**
	 * Set by requestChangePwd just before the request is sent, and read later by ChangePwdHandler.
	 * It stays null until a submit passes every check.
	 */
	AppContext appContext;

	@Override
	public void onCreate(@Nullable Bundle savedState) {
		super.onCreate(savedState);
		this.setTag(pageName);
	}

	@Override
	protected View createView() {
		final View view = inflateView(R.layout.fragment_change_pwd);
		initViews(view);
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
	public void popTo(Class<?> fragmentClass,boolean isExclusive) {
		super.popTo(fragmentClass,isExclusive);
		hideKeyboard();
	}
	
	/**
	 * Every view in the window gives the same window token, so newPwdInput's token hides the
	 * keyboard whichever field has focus. Focus is cleared first so no input keeps the cursor.
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 

		// 隐藏键盘 
		newPwdInput.clearFocus();
		imm.hideSoftInputFromWindow(newPwdInput.getWindowToken(), 0); 
	}
	
	private void initViews(View view) {
		titleLabel = (TextView) view.findViewById(R.id.content_oneLook_lable);
		backButton = (ImageView) view.findViewById(R.id.nav_back_h);
		oldPwdInput = (EditText) view.findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) view.findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) view.findViewById(R.id.et_confirm_pwd);
		noChangeTip = (TextView) view.findViewById(R.id.tv_no_change_pwd);
		canChangeButton = (TextView) view.findViewById(R.id.tv_can_change_pwd);

		titleLabel.setText(R.string.change_pwd);
		backButton.setOnClickListener(this);
		canChangeButton.setOnClickListener(this);

		bindTextWatchers();
	}

	/**
	 * All three watchers share one rule. After any edit, updateButtonState re-reads every field,
	 * so the order in which fields are filled does not matter.
	 */
	private void bindTextWatchers() {
		oldPwdInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});

		newPwdInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});

		confirmPwdInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});
	}

	/**
	 * Lengths are taken after trimming, so a field holding only spaces counts as empty. Example:
	 * old "abc", new "   ", confirm "x" keeps the submit view hidden and the tip shown. Only
	 * emptiness is checked here; the length rules wait for checkAndSubmit.
	 */
	final void updateButtonState() {
		int oldLength = oldPwdInput.getText().toString().trim().length();
		int newLength = newPwdInput.getText().toString().trim().length();
		int confirmLength = confirmPwdInput.getText().toString().trim().length();
		if (oldLength > 0 && newLength > 0 && confirmLength > 0) {
			canChangeButton.setVisibility(View.VISIBLE);
			noChangeTip.setVisibility(View.GONE);
		} else {
			canChangeButton.setVisibility(View.GONE);
			noChangeTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a single toast: old length,
	 * new and confirm length, exact match, password rule, then old differing from new. Example:
	 * old "12345" fails at once with the old-length message, even if the new fields are also
	 * wrong.
	 */
	private void checkAndSubmit() {
		String oldPassword = oldPwdInput.getText().toString().trim();
		String newPassword = newPwdInput.getText().toString().trim();
		String confirmPassword = confirmPwdInput.getText().toString().trim();
		// The minimum is 6 characters after trimming, so " 12345 " (5 characters once trimmed) is
		// rejected.
		if (oldPassword.length() < 6) {
			AppUtils.showToast(getActivity(), R.string.old_pwd_count_error);
			return;
		}
		if (newPassword.length() < 6 || confirmPassword.length() < 6) {
			AppUtils.showToast(getActivity(), R.string.new_pwd_count_error);
			return;
		}
		// compareTo returns 0 only for equal strings, so this is an exact, case-sensitive match.
		if (newPassword.compareTo(confirmPassword) != 0) {
			AppUtils.showToast( getActivity(), R.string.two_input_inconsistent);
			return;
		}
		if(StringUtils.isInvalidPassword(newPassword)){
			AppUtils.showToast(getActivity(),getString(R.string.password_invalid));
			return;
		}
		if (oldPassword.equals(newPassword)) {
			AppUtils.showToast(getActivity(), R.string.old_new_pwd_equals);
			return;
		}
		
		requestChangePwd(oldPassword,newPassword);
	}

	/**
	 * Stops early with the generic failure toast when no AppContext is available or the stored
	 * user id is 0. Nothing is sent in either case.
	 */
	private void requestChangePwd(String oldPwd,String newPwd) {
		appContext = AppUtils.getAppContext((Context) getActivity());
		if (appContext == null) {
			AppUtils.showToast(getActivity(), R.string.change_pwd_fail);
			Log.i(logTag, "AppContext is Null");
			return;
		}
		int userId = appContext.getUserId();
		if (userId == 0) {
			AppUtils.showToast(getActivity(), R.string.change_pwd_fail);
			Log.i(logTag, "userId is 0");
			return;
		}
		// Both passwords pass through CryptoUtils2.encrypt before posting. The handler gets the
		// plain new password so it can store it locally on success.
		String encryptedOld = CryptoUtils2.encrypt(oldPwd);
		String encryptedNew = CryptoUtils2.encrypt(newPwd);
		HttpClient.post().url(ApiConfig.UPDATE_PASSWORD_URL).addParam("password", encryptedOld).addParam("new_password", encryptedNew).addParam("userid", String.valueOf(userId))
				.addParam("platfrom", "").addParam("uid", "").build().execute(new ChangePwdHandler(this,newPwd,userId));
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the submit view get this listener in initViews, so any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.nav_back_h:
			pop();
			break;
		case R.id.tv_can_change_pwd: {
			checkAndSubmit();
			break;
		}
		default:
			break;
		}
	}


	
}
