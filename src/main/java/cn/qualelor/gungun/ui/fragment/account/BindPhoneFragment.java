/*
 * Screen for binding a phone number to the logged-in account, or moving the binding to another
 * number. When the view is built, it reads the stored phone and email from AppContext and shows
 * one of three layouts. Two parallel forms each have a phone field, a code field, a countdown
 * button that requests an SMS code, and a submit tip. Text watchers reveal each tip only when both
 * of its fields are filled. The first form posts the user id, encrypted password, phone and code
 * to the bind endpoint; the second posts only phone, area and code.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 绑定手机fragment
 *
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {


 	/**
 	 * Registered as the fragment's tag in onCreate.
 	 */
 	protected String pageTag = "FragmentBindPhone";//当前fragment的TAG
    private String logTag = "FragmentBindPhone";//当前fragment的日志标记
    private ImageView navBackButton;//返回按钮
    private TextView titleLabel;//title
    private LinearLayout alreadyBindLayout;//已经绑定手机布局
    private LinearLayout alreadyBindEmailLayout;//已经绑定邮箱布局
    private LinearLayout unbindEmailPhoneLayout;//未绑定手机邮箱布局
    private TextView boundPhoneText;//已绑定手机号码文本
    private TextView changePhoneText;//更换手机号码文本
    private EditText phoneInput;//绑定手机号码输入框
    /**
     * Package-visible so BindPhoneCallback can start the countdown after a successful code
     * request.
     */
    TimeButton codeTimeButton;//验证码按钮
    /**
     * Shown and hidden as a pair by updateChangeButtons; only the "can" tip has a click listener,
     * so the form submits only when both fields are filled.
     */
    private TextView canChangePhoneTip,noChangePhoneTip;
    private EditText phoneInput2;//更换手机号码输入框
    private EditText codeInput,secondCodeInput;//验证码输入框
    /**
     * Re-read by ensureAppContext before each submit, so it reflects the current login rather than
     * the one at view creation.
     */
    AppContext appContext;
    /**
     * Countdown button of the second form; BindPhoneCallback starts it when codeType is not 0.
     */
    TimeButton secondTimeButton;
    private TextView canChangePhoneTip2,noChangePhoneTip2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(pageTag);
    }

    @Override
    protected View createView() {
        View rootView = inflateView(R.layout.fragment_bind_phone);
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {

    }
    

		@Override
		public void pop() {
			// The keyboard is hidden after the base pop so it does not stay over the screen being
			// returned to.
			super.pop();
			hideKeyboard();
		}

		@Override
		public void popTo(Class<?> clss, boolean isBack) {
			super.popTo(clss, isBack);
			hideKeyboard();
		}

		/**
		 * Uses phoneInput's window token to close the soft keyboard for the window; requires
		 * createView to have run and the fragment to still be attached to an activity.
		 */
		private void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			phoneInput.clearFocus();
			imm.hideSoftInputFromWindow(phoneInput.getWindowToken(),0);
		}

		private void bindViews(View view) {
        titleLabel = (TextView)view.findViewById(R.id.content_oneLook_lable);
        navBackButton = (ImageView)view.findViewById(R.id.nav_back_h);
        titleLabel.setText(R.string.bind_phone);

        alreadyBindLayout = (LinearLayout) view.findViewById(R.id.ll_already_bind);
        alreadyBindEmailLayout = (LinearLayout) view.findViewById(R.id.ll_already_bind_email);
        unbindEmailPhoneLayout = (LinearLayout) view.findViewById(R.id.ll_unbind_email_phone);

        boundPhoneText = (TextView) view.findViewById(R.id.tv_bind_phone_number);
        changePhoneText = (TextView) view.findViewById(R.id.tv_chang_phone_number);
        phoneInput = (EditText) view.findViewById(R.id.et_input_phone_number);
        codeInput = (EditText) view.findViewById(R.id.et_input_code);

        codeTimeButton = (TimeButton) view.findViewById(R.id.btn_time);
        noChangePhoneTip = (TextView) view.findViewById(R.id.tv_no_change_phone);
        canChangePhoneTip = (TextView) view.findViewById(R.id.tv_can_change_phone);

        phoneInput2 = (EditText) view.findViewById(R.id.et_input_phone_number2);
        secondCodeInput = (EditText) view.findViewById(R.id.et_input_code2);
        secondTimeButton = (TimeButton) view.findViewById(R.id.btn_time2);
        noChangePhoneTip2 = (TextView) view.findViewById(R.id.tv_no_change_phone2);
        canChangePhoneTip2 = (TextView) view.findViewById(R.id.tv_can_change_phone2);

        // If no AppContext is available, no click listeners or watchers are attached and no layout
        // is chosen, so the screen stays inert.
        appContext = AppUtils.getAppContext(getActivity());
        if(appContext!=null) {
            String phone = appContext.getMobile();
            String email = appContext.getEmail();

            bindClickListeners();
            updateBindState(phone, email);
        }
    }
    
    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
		/**绑定返回点击事件*/
		navBackButton.setOnClickListener(this);
        //设置点击更改手机跳转
        changePhoneText.setOnClickListener(this);
        //设置绑定手机点击事件
        codeTimeButton.setOnClickListener(this);
        //设置更换手机点击事件
        secondTimeButton.setOnClickListener(this);
        //设置能更改手机提示框点击事件
        canChangePhoneTip.setOnClickListener(this);
        canChangePhoneTip2.setOnClickListener(this);
        //添加绑定输入框状态监听
        bindPhoneWatchers();
        // The second pair of fields gets its own watchers so each form's submit tip is updated
        // independently.
        bindSecondaryWatchers();
    }

    /**
     * 更新绑定状态
     */
    private void updateBindState(String phone,String email) {
        // A non-empty phone takes priority: with both phone and email set, the phone layout is
        // shown with the number filled in. Email alone gives the email layout; neither gives the
        // unbound layout.
        if (phone!=null && !phone.equals("")){
            alreadyBindLayout.setVisibility(View.VISIBLE);
            alreadyBindEmailLayout.setVisibility(View.GONE);
            unbindEmailPhoneLayout.setVisibility(View.GONE);
            boundPhoneText.setText(phone);
        }else if (email!=null && !email.equals("")){
            alreadyBindLayout.setVisibility(View.GONE);
            alreadyBindEmailLayout.setVisibility(View.VISIBLE);
            unbindEmailPhoneLayout.setVisibility(View.GONE);
        }else {
            alreadyBindLayout.setVisibility(View.GONE);
            alreadyBindEmailLayout.setVisibility(View.GONE);
            unbindEmailPhoneLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 发送验证码
     */
    private void sendVerifyCode(int type) {
        // type 0 reads the first form's phone field; any other value reads the second form's.
        String username;
        if (type==0){
            username = phoneInput.getText().toString();
        }else {
            username = phoneInput2.getText().toString();
        }

        // Checks run in order and only the first failure is toasted: empty, then containing a
        // space, then failing isValidAccount. Only input that passes all three sends a request.
        if (StringUtils.isEmpty(username)) {
            AppUtils.showToast(getActivity(),
                    getString(R.string.sinalogin_check_account));
        }  else if(StringUtils.containsSpace(username)){
            AppUtils.showToast(getActivity(), getString(R.string.input_phone_num));    	
        }else if(!StringUtils.isValidAccount(username)) {
            AppUtils.showToast(getActivity(), getString(R.string.phone_email_error));
        }else {
            requestSmsCode(username,type);
        }
    }

    /**
     * The area is fixed to +86 and the request type to "2". The form type is handed to the
     * callback so it knows which countdown to start; the countdown starts only after the server
     * answers with code 0, not on the click.
     */
    private void requestSmsCode(String phone,final int type) {
        HttpClient.post()
                .url(ApiConfig.MOBILE_CODE_URL)
                .addParam("mobile", phone)
                .addParam("area", "+86")
                .addParam("type", "2")
                .build()
                .execute(new BindPhoneCallback(this, type));
    }

    /**
     * 绑定输入框监听
     */
    private void bindPhoneWatchers() {
        //手机号码输入
        phoneInput.addTextChangedListener(new BindPhoneWatcher(this));
        //手机验证码输入
        codeInput.addTextChangedListener(new BindPhoneWatcher(this));
    }

    private void bindSecondaryWatchers() {
        phoneInput2.addTextChangedListener(new ChangePhoneWatcher(this));
        secondCodeInput.addTextChangedListener(new ChangePhoneWatcher(this));

    }

    /**
     * from 1 checks the first form; any other value checks the second form. Both fields are
     * trimmed, so a phone of "   " counts as empty. For example, phone "13800000000" with an empty
     * code shows the "no change" tip and hides the clickable one.
     */
    void updateChangeButtons(int from) {
        if (from==1){
            int phoneLength = phoneInput.getText().toString().trim().length();
            int codeLength = codeInput.getText().toString().trim().length();

            if (phoneLength > 0 && codeLength > 0) {
                canChangePhoneTip.setVisibility(View.VISIBLE);
                noChangePhoneTip.setVisibility(View.GONE);
            } else {
                canChangePhoneTip.setVisibility(View.GONE);
                noChangePhoneTip.setVisibility(View.VISIBLE);
            }
        }else {
            int phoneLength = phoneInput2.getText().toString().trim().length();
            int codeLength = secondCodeInput.getText().toString().trim().length();

            if (phoneLength > 0 && codeLength > 0) {
                canChangePhoneTip2.setVisibility(View.VISIBLE);
                noChangePhoneTip2.setVisibility(View.GONE);
            } else {
                canChangePhoneTip2.setVisibility(View.GONE);
                noChangePhoneTip2.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns true on failure, so callers stop when it returns true. It also refreshes the
     * appContext field that the submit methods read next.
     */
    private boolean ensureAppContext() {
        boolean isError = false;
        appContext = AppUtils.getAppContext(getActivity());
        if (appContext == null) {
            isError = true;
            Log.i(logTag, "AppContext is null");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
        }
        return isError;
    }

    private void submitBindPhone() {
        if (ensureAppContext()) {
            return;
        }
        // A user id of 0 means no logged-in user, so the request is not sent and a bind-failure
        // toast is shown.
        int userId = appContext.getUserId();
        // 为空，不请求网络
        if (userId == 0) {
            Log.i(logTag, "userid is 0");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }

        // 登录用户的密码
        String pwd = appContext.buildUserFromPrefs().getPassword();
        if(StringUtils.isEmpty(pwd)) {
            return;
        }
        // The password is sent only in encrypted form.
        String psw = CryptoUtils2.encrypt(pwd);

        if (pwd==null || pwd.equals("")){
            Log.i(logTag, "pwd is null");
            AppUtils.showToast(getActivity(), R.string.bind_fail);
            return;
        }

        // The phone is trimmed; the code is sent as typed in this form, while the second form
        // trims both.
        String mobile = phoneInput.getText().toString().trim();
        final String area = "+86";
        String code = codeInput.getText().toString();
        // The reply is handled by DeleteDraftCallback, which receives the submitted mobile number.
        HttpClient.post()
                .url(ApiConfig.BIND_MOBILE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("password", psw)
                .addParam("mobile", mobile)
                .addParam("p_area", area)
                .addParam("p_code", code)
                .build()
                .execute(new DeleteDraftCallback(this, mobile));
    }

    /**
     * Unlike the bind request, this one sends no user id or password; it only requires an
     * AppContext to exist.
     */
    private void submitChangePhone() {
        if (ensureAppContext()) {
            return;
        }

        String mobile = phoneInput2.getText().toString().trim();
        final String area = "+86";
        String code = secondCodeInput.getText().toString().trim();
        HttpClient.post()
                .url(ApiConfig.PLATFORM_MOBILE_URL)
                .addParam("mobile", mobile)
                .addParam("p_area", area)
                .addParam("p_code", code)
                .build()
                .execute(new SaveDraftCallback(this, mobile));
    }

    private void submitSecondStep() {
        // Second form's submit tip goes straight to submitChangePhone.
        submitChangePhone();
    }

    @Override
    public void onClick(View v) {
        // Each countdown button requests a code for its own form (0 or 1); each "can change" tip
        // submits its own form.
        switch (v.getId()) {
            case R.id.tv_chang_phone_number:
                // 点击修改跳转
                start(new ChangePhoneFragment());
                break;
            case R.id.btn_time:
                sendVerifyCode(0);
                break;
            case R.id.tv_can_change_phone:
                submitBindPhone();
                break;

            case R.id.btn_time2:
                sendVerifyCode(1);
                break;
            case R.id.tv_can_change_phone2:
                submitSecondStep();
                break;
            case R.id.nav_back_h:
                pop();
                break;
            default:
                break;
        }
    }


}
