/*
 * Collects free-text feedback and posts it together with the user id, app version, OS release and
 * device model; FeedbackCallback shows the reply and closes the page on success. Leaving the page
 * through pop or popTo also clears the input's focus and hides the soft keyboard, so the keyboard
 * does not stay up over the previous page.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class FeedbackFragment extends BaseFragment implements OnClickListener {

	private TextView sendButton;
	private ImageView backButton;

	private EditText feedbackInput;
	private TextView titleLabel;
	
	protected String pageTag = "FragmentUseFeedBack";
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(pageTag);
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_use_feedback);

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
	public void popTo(Class<?> containerTag, boolean goForward) {
		super.popTo(containerTag, goForward);
		hideKeyboard();
	}

	/**
	 * Uses feedbackInput's window token, so it relies on initViews having bound the input first.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		feedbackInput.clearFocus();
		imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
	}

	private void initViews(View parent) {
		titleLabel = (TextView) parent.findViewById(R.id.content_oneLook_lable);
		backButton = (ImageView) parent.findViewById(R.id.nav_back_h);

		sendButton = (TextView) parent.findViewById(R.id.tv_send);
		feedbackInput = (EditText) parent.findViewById(R.id.et_use_feedback);

		titleLabel.setText(R.string.use_feedback);
		
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			submitFeedback();
			break;

		case R.id.nav_back_h:
			pop();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns silently when there is no AppContext or the user id is 0. A null version name or
	 * device model becomes an empty string, so every parameter is sent with some value.
	 */
	private void submitFeedback() {
		AppContext appContext = AppUtils.getAppContext(getActivity());
		if (appContext == null) {
			return;
		}
		int userId = appContext.getUserId();
		if (userId == 0) {
			return;
		}

		String versionName = appContext.getVersionName();
		if (versionName == null) {
			versionName = "";
		}

		int versionCode = appContext.getVersionCode();

		String device = AppUtils.getDeviceModel(getActivity());
		if (device == null) {
			device = "";
		}
		String feedback = feedbackInput.getText().toString().trim();
		// The length check runs on the trimmed text. For example, "  ab  " counts as 2 characters
		// and is rejected with a toast before any request is sent.
		if (feedback.length() < 5) {
			AppUtils.showToast(getActivity(), R.string.feedback_length_min_length);
			return;
		}

		HttpClient.post().url(ApiConfig.SUBMIT_ADVICE_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("content", feedback)
				.addParam("app_type", "android")
				.addParam("app_version_name", versionName)
				.addParam("app_version_code", String.valueOf(versionCode))
				.addParam("os_version", Build.VERSION.RELEASE)
				.addParam("device", device).build()
				.execute(new FeedbackCallback(this));

	}


}
