/*
 * Settings screen whose rows depend on login state. Logged-in users see the account, message,
 * push, feedback and logout rows; guests see the remaining rows plus smallLine. Clicks open
 * sub-fragments, run ClearCacheTask, toggle push notices or log out. Every change to the push
 * checkbox, whether from the box itself or from its row, goes through onCheckedChanged, which
 * stores the value and uploads it along with the stored invite and news flags.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.util.CacheHelper;

import com.hyphenate.chat.EMClient;

import java.util.List;

public class SettingFragment extends BaseFragment
		implements OnClickListener, OnCheckedChangeListener {

	private TextView cacheSizeText;
	private TextView titleLabel;
	private ImageView backButton;

	private RelativeLayout accountManagerLayout;
	private RelativeLayout messageSettingLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout pushNotifyLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout exitLoginLayout;

	private View underline;
	private View underlineBottom;
	private View smallLine;
	private View topUnderline;

	private CheckBox pushCheckBox;

	private View pushUnderline;
	private AppContext appContext;

	protected String pageTag = "FragmentSetting";
	/**
	 * Looked up at the end of initViews; it stays null when no MainFragment is found, and logout2
	 * checks for that.
	 */
	private MainFragment mainFragment = null;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(pageTag);
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_setting);

		initViews(view);

		return view;
	}

	@Override
	protected void loadData() {
		refreshCacheSize();
	}

	final void refreshCacheSize() {
		String clearCache = CacheHelper.getInstance().getCacheSize(_mActivity);
		cacheSizeText.setText(clearCache);

	}

	private void initViews(View parent) {

		titleLabel = (TextView) parent.findViewById(R.id.content_oneLook_lable);
		backButton = (ImageView) parent.findViewById(R.id.nav_back_h);

		accountManagerLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_account_manager);
		messageSettingLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_message_setting);
		clearCacheLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_clear_cache);
		pushNotifyLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_push_notify);
		aboutLayout = (RelativeLayout) parent.findViewById(R.id.rl_about_our);
		feedbackLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_use_feedback);
		exitLoginLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_exit_login);
		underline = parent.findViewById(R.id.underline);
		underlineBottom = parent.findViewById(R.id.underline_bottom);
		smallLine = parent.findViewById(R.id.small_line);
		topUnderline = parent.findViewById(R.id.top_underline);
		pushCheckBox = (CheckBox) parent.findViewById(R.id.ck_notify_push);
		pushUnderline = parent.findViewById(R.id.push_notify_underline);

		cacheSizeText = (TextView) parent.findViewById(R.id.tv_cache_size);

		titleLabel.setText(R.string.setting);

		appContext = AppUtils.getAppContext(getActivity());
		if (appContext.isLoggedIn()) {
			setLayoutsVisibility(View.VISIBLE, View.GONE);
		} else {
			setLayoutsVisibility(View.GONE, View.VISIBLE);
		}
		// The receive-notice setting is stored as a string and read through StringUtils.toInt: 0
		// leaves the box unchecked and any other number checks it. This runs before the listener
		// is attached below, so setting the initial state uploads nothing.
		if (StringUtils.toInt(appContext.getReceiveNotice()) == 0) {
			pushCheckBox.setChecked(false);
		} else {
			pushCheckBox.setChecked(true);
		}

		backButton.setOnClickListener(this);
		accountManagerLayout.setOnClickListener(this);
		messageSettingLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		pushNotifyLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		exitLoginLayout.setOnClickListener(this);
		pushCheckBox.setOnCheckedChangeListener(this);
		mainFragment = findFragment(MainFragment.class);		
	}

	/**
	 * The first argument applies to every login-only row and divider. The second applies only to
	 * smallLine, which callers always pass in the opposite state.
	 */
	private void setLayoutsVisibility(int visibility, int smallLineVisibility) {
		accountManagerLayout.setVisibility(visibility);
		underline.setVisibility(visibility);
		messageSettingLayout.setVisibility(visibility);
		exitLoginLayout.setVisibility(visibility);
		underlineBottom.setVisibility(visibility);
		topUnderline.setVisibility(visibility);
		pushNotifyLayout.setVisibility(visibility);
		pushUnderline.setVisibility(visibility);
		feedbackLayout.setVisibility(visibility);
		smallLine.setVisibility(smallLineVisibility);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_account_manager:
			start(new AccountManagerFragment());
			break;
		case R.id.rl_message_setting:
			start(new MessageSettingFragment());
			break;
		case R.id.rl_clear_cache:
			// The tip appears on the main thread before the background clear starts;
			// ClearCacheTask refreshes the size label when it finishes.
			CacheHelper.getInstance().showClearingTip(_mActivity);
			new ClearCacheTask(this).execute();
			break;
		case R.id.rl_push_notify:
			// setChecked fires onCheckedChanged, which stores and uploads the new value.
			if (StringUtils.toInt(appContext.getReceiveNotice()) == 0) {
				pushCheckBox.setChecked(true);
				appContext.setReceiveNotice("1");
			} else {
				pushCheckBox.setChecked(false);
				appContext.setReceiveNotice("0");
			}
			break;
		case R.id.rl_about_our:
			start(new AboutFragment());
			break;
		case R.id.rl_use_feedback:
			start(new FeedbackFragment());
			break;
		case R.id.rl_exit_login:
			logout2();
			break;
		case R.id.nav_back_h:
			pop();
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the user id before appContext.logout and passes it to PushHelper.removeAlias
	 * afterwards. It switches MineFragment to its logged-out view, starts the chat-client logout
	 * without waiting for its callback, and clears the chat user and push alias. It then calls
	 * onReady on each ExitFragment child of MainFragment and pops back to MainFragment. Nothing
	 * happens when appContext is null.
	 */
	private void logout2() {
		if (appContext != null) {
			int userId = appContext.getUserId();
			appContext.logout();
			if (mainFragment!=null) {
				MineFragment fragment = mainFragment
						.findChildFragment(MineFragment.class);
				fragment.showNoLogin();
			}

			EMClient.getInstance().logout(false, new LogoutCallback2(this));

			appContext.clearHuanxinUser();
			PushHelper.removeAlias(appContext, userId);

			if (mainFragment != null) {
				List<Fragment> children = mainFragment.getChildFragmentManager()
						.getFragments();
				for (int i = 0; i < children.size(); i++) {
					Fragment fragment = children.get(i);
					if (fragment instanceof ExitFragment) {
						((ExitFragment) fragment).onReady();
					}
				}
			}

			popTo(MainFragment.class, false);
		}
	}

	/**
	 * Reads the stored invite and news flags so that all three settings are uploaded together and
	 * only the notice value changes. With a user id of 0, the value is stored locally but the
	 * upload is skipped.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int userId = appContext.getUserId();
		String invite = appContext.getReceiveInvite();
		String news = appContext.getReceiveNews();
		String notice = isChecked ? "1" : "0";
		appContext.setReceiveNotice(notice);
		uploadNotifySettings(notice, invite, news, userId);
	}

	private void uploadNotifySettings(String notice, String invite,
			String news, int userId) {
		if (userId != 0) {
			HttpClient.post().url(ApiConfig.UP_RECEIVE_NOTICE_URL)
					.addParam("userid", String.valueOf(userId))
					.addParam("receive_notice", notice)
					.addParam("receive_invite", invite)
					.addParam("receive_news", news).build()
					.execute(new SaveNotifyCallback(this, _mActivity));
		}
	}

}
