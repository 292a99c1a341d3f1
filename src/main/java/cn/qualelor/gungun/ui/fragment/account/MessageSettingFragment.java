/*
 * Shows and edits two message preferences kept in AppContext: who may send invitations (1 for
 * everyone, 0 for people the user follows) and whether new messages are received (1 on, 0 off).
 * bindViews reads the stored strings through refreshState to set the row icons and the checkbox,
 * then attaches the listeners. Each change writes the new value to AppContext and posts all three
 * settings through saveMessageSettings, including the unchanged notice value. SettingSaveCallback
 * shows a toast when the request succeeds.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class MessageSettingFragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView titleView = null;
	private ImageView backView = null;

	/**
	 * Obtained in bindViews. If it is null no listeners are attached, so none of the handlers
	 * below, which dereference it, can run.
	 */
	private AppContext appContext = null;

	// 服务器参数设置  全部可收到 /我关注的人可收到，1为全部可收到，0为我关注的人可收到

	// 是否接收新消息参数 0为不接受，1为接受

	private RelativeLayout allInvitationLayout = null; // 全部可收到
	private RelativeLayout attentionInvitationLayout = null; // 我关注的人可收到
	private RelativeLayout receiveMessageLayout = null; // 是否接受新消息

	private ImageView allInvitationIcon = null;
	private ImageView attentionInvitationIcon = null;
	private CheckBox receiveMessageCheckBox = null;

	protected String tag = "FragmentMessageSetting";
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag);
	}

	public static MessageSettingFragment newInstance() {
		MessageSettingFragment instance = new MessageSettingFragment();
		return instance;
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_message_setting);
		bindViews(view);
		return view;
	}

	@Override
	protected void loadData() {
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
		backView = (ImageView) view.findViewById(R.id.nav_back_h);
		titleView.setText(R.string.message_setting);

		allInvitationLayout = (RelativeLayout) view.findViewById(R.id.rl_all_invitation);
		attentionInvitationLayout = (RelativeLayout) view.findViewById(R.id.rl_my_attention_invitation);
		receiveMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_is_receive_message);

		allInvitationIcon = (ImageView) view.findViewById(R.id.iv_all_invitation);
		attentionInvitationIcon = (ImageView) view.findViewById(R.id.iv_my_attention_invitation);
		receiveMessageCheckBox = (CheckBox) view.findViewById(R.id.ck_is_receive_message);

		appContext = AppUtils.getAppContext((Context) _mActivity);

		if (appContext != null) {
			// refreshState runs before the checkbox listener is attached, so setting the initial
			// checked state does not fire onCheckedChanged or send a save request.
			refreshState();
			backView.setOnClickListener(this);

			allInvitationLayout.setOnClickListener(this);
			attentionInvitationLayout.setOnClickListener(this);
			receiveMessageLayout.setOnClickListener(this);
			receiveMessageCheckBox.setOnCheckedChangeListener(this);
		}
	}

	private void refreshState() {
		String receiveInvite = appContext.getReceiveInvite();
		String news = appContext.getReceiveNews();

		int receiveInviteInt = StringUtils.toInt((Object) receiveInvite);
		int newsInvite = StringUtils.toInt((Object) news);

		// Only 0 selects the followed-people row; any other parsed value, for example 1 or 2,
		// shows the everyone row.
		if (receiveInviteInt == 0) { // 我关注的
			allInvitationIcon.setVisibility(View.GONE);
			attentionInvitationIcon.setVisibility(View.VISIBLE);
		} else { //全部的
			allInvitationIcon.setVisibility(View.VISIBLE);
			attentionInvitationIcon.setVisibility(View.GONE);
		}

		// Only 0 unchecks the box; any other parsed value checks it.
		if (newsInvite == 0) { // 不接收新消息
			receiveMessageCheckBox.setChecked(false);
		} else {
			receiveMessageCheckBox.setChecked(true);
		}
	}
	
	/**
	 * Sends the three values as strings to the notice-settings endpoint together with the user id.
	 * Nothing is sent when the id is 0, but the caller has already changed AppContext, so the
	 * local value and the server can differ until a later save.
	 */
	public void saveMessageSettings(String receive_notice, String receive_invite, String receive_news) {
		int userId = appContext.getUserId();
		if (userId != 0) {
			HttpClient.post()
					.url(ApiConfig.UP_RECEIVE_NOTICE_URL)
					.addParam("userid", String.valueOf(userId))
					.addParam("receive_notice", receive_notice)
					.addParam("receive_invite", receive_invite)
					.addParam("receive_news", receive_news)
					.build().execute(new SettingSaveCallback(this, _mActivity));
		}
	}

	@Override
	public void onClick(View view) {
		// The values are read from AppContext before the switch, so each branch compares against
		// the stored state, not against what the row icons show.
		String receiveInvite = appContext.getReceiveInvite();
		String news = appContext.getReceiveNews();
		String receiveNoticeStr = appContext.getReceiveNotice();

		int receiveInviteInt = StringUtils.toInt((Object) receiveInvite);
		int newsInvite = StringUtils.toInt((Object) news);

		switch (view.getId()) {

			case R.id.nav_back_h:
				pop();
				break;
			// Tapping the everyone row acts only when the stored value is 0. When it is already 1
			// the tap changes nothing and sends nothing.
			case R.id.rl_all_invitation:
				// 设置 全部可收到
				if (receiveInviteInt == 0) {
					allInvitationIcon.setVisibility(View.VISIBLE);
					attentionInvitationIcon.setVisibility(View.GONE);
					String setReceiveInvite = String.valueOf("1");
					appContext.setReceiveInvite(setReceiveInvite);
					//  调用设置接口
					saveMessageSettings(receiveNoticeStr, setReceiveInvite, String.valueOf(newsInvite));
				}
				break;
			// The mirror case acts only when the stored value is 1 and switches it to 0. A stored
			// value other than 0 or 1 makes neither row react.
			case R.id.rl_my_attention_invitation:
				// 设置 我关注的人可收到
				if (receiveInviteInt == 1) {
					allInvitationIcon.setVisibility(View.GONE);
					attentionInvitationIcon.setVisibility(View.VISIBLE);
					String setReceiveInvite = String.valueOf("0");
					appContext.setReceiveInvite(setReceiveInvite);
					//  调用设置接口
					saveMessageSettings(receiveNoticeStr, setReceiveInvite, String.valueOf(newsInvite));
				}
				break;
			// This row does not save directly. setChecked flips the checkbox state, which fires
			// onCheckedChanged, and that listener writes AppContext and posts the request.
			case R.id.rl_is_receive_message:
				// 设置 是否接收新消息
				if (newsInvite == 0) {
					receiveMessageCheckBox.setChecked(true);
					appContext.setReceiveNews(String.valueOf(1));
				} else {
					receiveMessageCheckBox.setChecked(false);
					appContext.setReceiveNews(String.valueOf(0));
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		String receiveInvite = appContext.getReceiveInvite();
		String receiveNoticeStr = appContext.getReceiveNotice();

		int receiveInviteInt = StringUtils.toInt((Object) receiveInvite);

		// 设置 是否接收新消息   调用设置接口
		appContext.setReceiveNews(b ? "1" : "0");
		// Reached both from direct checkbox taps and from the row tap in onClick. The invitation
		// value is re-encoded from its parsed integer rather than sent as the stored string.
		if (b) {
			saveMessageSettings(receiveNoticeStr, String.valueOf(receiveInviteInt), "1");
		} else {
			saveMessageSettings(receiveNoticeStr, String.valueOf(receiveInviteInt), "0");
		}
	}
}
