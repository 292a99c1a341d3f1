/*
 * Shows the logged-in user's phone, email and QQ, Sina and WeChat bindings, and lets the user
 * change them. Clicking a phone, email or password row opens a sub-fragment. A social row branches
 * on whether AppContext holds a non-empty name for that platform: a bound row opens BindTypePopup,
 * whose confirmation reaches requestUnbind, and an unbound row starts OAuth through ShareHelper,
 * after which onAuthSuccess posts the bind request. The type codes 1, 2 and 3 (QQ, Sina, WeChat)
 * link the click handlers, the server requests and the local update methods unbindLocal and
 * saveBinding.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.BindTypePopup;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Map;

public class AccountManagerFragment extends BaseFragment implements
		OnClickListener {

	private TextView titleLabel;
	private ImageView backButton;

	private RelativeLayout changePwdLayout;
	private RelativeLayout bindPhoneLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout sinaLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout weixinLayout;

	private TextView phoneText;
	private TextView emailText;
	private TextView sinaText;
	private TextView qqText;
	private TextView weixinText;
	private LinearLayout parentLayout;

	private AppContext appContext;

	protected String pageTag = "FragmentAccountManager";

	private String tag2 = "FragmentAccountManager";
	/**
	 * Fallback id used by onAuthSuccess when the auth map lacks the id key; it is empty until
	 * setUid is called.
	 */
	private String uid = "";

	private final UMSocialService shareService = ShareHelper
			.getSocialService();;

	/**
	 * Binding type codes sent to the server. unbindLocal and saveBinding switch on the literal
	 * values 1, 2 and 3, so these fields must stay in step with those case labels.
	 */
	int typeQq = 1;
	int typeSina = 2;
	int typeWeixin = 3;
	/**
	 * Platform string that switches onAuthSuccess to WeChat's keys, unionid and nickname, instead
	 * of uid and screen_name.
	 */
	private String weixinPlatform = "weixin";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(pageTag);
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_account_manager);

		initViews(view);

		return view;
	}

	@Override
	protected void loadData() {

	}

	private void initViews(View parent) {
		titleLabel = (TextView) parent.findViewById(R.id.content_oneLook_lable);
		backButton = (ImageView) parent.findViewById(R.id.nav_back_h);
		parentLayout = (LinearLayout) parent.findViewById(R.id.ll_parent);

		changePwdLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_change_pwd);
		bindPhoneLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_bind_phone);
		emailLayout = (RelativeLayout) parent.findViewById(R.id.rl_email_address);
		sinaLayout = (RelativeLayout) parent.findViewById(R.id.rl_sina_weibo);
		qqLayout = (RelativeLayout) parent.findViewById(R.id.rl_qq);
		weixinLayout = (RelativeLayout) parent.findViewById(R.id.rl_weixin);

		titleLabel.setText(R.string.account_manager);

		phoneText = (TextView) parent.findViewById(R.id.tv_phone_number);
		emailText = (TextView) parent
				.findViewById(R.id.tv_email_address_number);
		sinaText = (TextView) parent.findViewById(R.id.tv_sina_weibo_number);
		qqText = (TextView) parent.findViewById(R.id.tv_qq_number);
		weixinText = (TextView) parent.findViewById(R.id.tv_weixin_number);

		// Prepares the shared social service before any row click can start an OAuth flow through
		// it.
		ShareHelper.initShareSdk(shareService, getActivity());

		backButton.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
		bindPhoneLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);

		// appContext must be set here, before the visibility check and refreshBindings, both of
		// which read it.
		appContext = AppUtils.getAppContext(getActivity());
		// The password row is shown by default and hidden when the account has a third-party
		// binding.
		changePwdLayout.setVisibility(View.VISIBLE);
		if (appContext.hasThirdPartyBinding()) {
			changePwdLayout.setVisibility(View.GONE);
		}
		refreshBindings();
	}

	/**
	 * Only non-empty values are written, so a row with no binding keeps the layout's default text.
	 */
	private void refreshBindings() {
		if (appContext == null) {
			Log.i(tag2, "AppContext is null");
			return;
		}

		String mobile = appContext.getMobile();
		if (mobile != null && !mobile.equals("")) {
			setPhone(mobile);
		}

		String email = appContext.getEmail();
		if (email != null && !email.equals("")) {
			setEmail(email);
		}

		String sina = appContext.getSina();
		if (sina != null && !sina.equals("")) {
			setSinaText(sina);
		}

		String qq = appContext.getQq();
		if (qq != null && !qq.equals("")) {
			setQqText(qq);
		}

		String weixin = appContext.getWeixin();
		if (weixin != null && !weixin.equals("")) {
			setWeixinText(weixin);
		}
	}

	public void setPhone(String phone) {
		phoneText.setText(phone);
	}

	public void setEmail(String email) {
		emailText.setText(email);
	}

	private void setQqText(String nickName) {
		qqText.setText(nickName);
	}

	private void setWeixinText(String nickName) {
		weixinText.setText(nickName);
	}

	private void setSinaText(String nickName) {
		sinaText.setText(nickName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_pwd:
			start(new ChangePwdFragment());
			break;
		case R.id.rl_bind_phone:
			start(new BindPhoneFragment());
			break;
		case R.id.rl_email_address:
			start(new BindEmailFragment());
			break;
		case R.id.rl_sina_weibo:
			bindSinaOrShow();
			break;
		case R.id.rl_qq:
			bindQqOrShow();
			break;
		case R.id.rl_weixin:
			bindWeixinOrShow();
			break;
		case R.id.nav_back_h:
			pop();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty or null stored name counts as unbound, which is the state unbindLocal leaves
	 * behind; this decides between unbinding and starting OAuth.
	 */
	private void bindSinaOrShow() {
		String sina = appContext.getSina();
		if (sina != null && !sina.equals("")) {
			showUnbindDialog(typeSina);
		} else {
			bindSina();
		}
	}

	private void bindQqOrShow() {
		String qq = appContext.getQq();
		if (qq != null && !qq.equals("")) {
			showUnbindDialog(typeQq);
		} else {
			bindQq();
		}
	}

	private void bindWeixinOrShow() {
		String weixin = appContext.getWeixin();
		if (weixin != null && !weixin.equals("")) {
			showUnbindDialog(typeWeixin);
		} else {
			bindWeixin();
		}
	}

	/**
	 * The popup is anchored at the bottom of parentLayout. The which code travels through
	 * BindTypeListener into requestUnbind when the user confirms.
	 */
	private void showUnbindDialog(final int which) {
		BindTypePopup bindTypePopup = new BindTypePopup(getContext());
		bindTypePopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
		bindTypePopup.setOnTypeSelectedListener(new BindTypeListener(this,which));

	}

	/**
	 * Posts the user id and type code to the remove-binding endpoint; UnbindCallback receives the
	 * response.
	 */
	void requestUnbind(final int which) {
		int userId = appContext.getUserId();

		HttpClient.post().url(ApiConfig.REMOVE_BINDING_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("type", String.valueOf(which)).build()
				.execute(new UnbindCallback(this, which));
	}

	/**
	 * Clears the stored name to an empty string, which the bind-or-show methods read as unbound,
	 * and sets the label to the unbind text. Codes outside 1 to 3 change nothing.
	 */
	void unbindLocal(int which) {
		switch (which) {
		case 1:
			appContext.setQq("");
			setQqText(getString(R.string.unbind));
			break;
		case 2:
			appContext.setSina("");
			setSinaText(getString(R.string.unbind));
			break;
		case 3:
			appContext.setWeixin("");
			setWeixinText(getString(R.string.unbind));
			break;

		default:
			break;
		}
	}

	protected void setUid(String uid2) {
		uid = new String(uid2);
	}

	private void bindSina() {
		ShareHelper.verifyOauth(shareService, getActivity(), SHARE_MEDIA.SINA,
				new SinaAuthListener(this));
	}

	private void bindWeixin() {
		ShareHelper.verifyOauth(shareService, getActivity(),
				SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
	}

	private void bindQq() {
		ShareHelper.verifyOauth(shareService, getActivity(), SHARE_MEDIA.QQ,
				new QqAuthListener(this));
	}

	/**
	 * Builds the bind request from the OAuth result map. For platform weixin with unionid abc and
	 * nickname Tom, it sends uid=abc and name=Tom; other platforms read uid and screen_name
	 * instead. A missing id falls back to the uid field, and a missing name sends an empty string.
	 * Returns without a request when appContext is null.
	 */
	void onAuthSuccess(final int type, String platform,
			Map<String, Object> objects) {
		if (appContext == null) {
			return;
		}

		int userId = appContext.getUserId();
		String uidKey = "uid";
		if (platform.equals(weixinPlatform)) {
			uidKey = "unionid";
		}
		String uid = objects.get(uidKey) != null ? objects.get(uidKey)
				.toString() : this.uid;

		String name = "";
		String nameKey = "screen_name";
		if (platform.equals(weixinPlatform)) {
			nameKey = "nickname";
		}

		if (objects.get(nameKey) != null) {
			name = objects.get(nameKey).toString();
		}

		HttpClient.post().url(ApiConfig.BIND_ACCOUNT_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("type", String.valueOf(type))
				.addParam("platform", platform).addParam("uid", uid)
				.addParam("name", name).build()
				.execute(new ThirdPartyUnbindCallback(this, type, name));
	}

	/**
	 * Writes a successful bind to both the label and AppContext, so a later click on that row sees
	 * the platform as bound and offers to unbind it.
	 */
	void saveBinding(int type, String name) {
		switch (type) {
		case 1:
			setQqText(name);
			appContext.setQq(name);
			break;
		case 2:
			setSinaText(name);
			appContext.setSina(name);
			break;
		case 3:
			setWeixinText(name);
			appContext.setWeixin(name);
			break;
		default:
			break;
		}
	}

}
