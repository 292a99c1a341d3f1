/*
 * Binds one user search result: avatar, nickname, work and fan counts, and a follow button whose
 * label and selection reflect `relation`. `createView` finds the views and caches `appContext`.
 * `bindData` fills the views and attaches the click listeners, so it must come after `createView`.
 * Follow taps are reported through the `RelationListener` set by `setListener`. Taps on the user
 * area open that user's home page via `fragment4`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

/**
 * 搜索用户 ViewHolder
 *
 */
public class SearchUserHolder extends ViewHolder {

	private Toast toast;
	private ConfirmDialog loadingDialog;
	private int lastUserId;
	private String cachedText;
	private int relation; //用户的关注状态
	private RelativeLayout cardLayout, infoLayout;
	private ImageView avatarView;
	private TextView nicknameView, opusCountView, fansCountView, followButton;
	/**
	 * Package-private so `FollowClickListener` can read it. When it is null, a logged-in user's
	 * follow tap does nothing.
	 */
	RelationListener listener;
	AppContext appContext;
	SearchUserFragment fragment4;

	public SearchUserHolder(SearchUserFragment fragment) {
		this.fragment4 = fragment;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void bindData() {
		SearchUserInfo.Work_total.Result userInfo = (SearchUserInfo.Work_total.Result) getData();
		ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
				.setType(2)//设置图片缩放方式
				.setSize(1)//图片大小
				.centerCrop()   //中心裁剪
				.setTarget(avatarView)     //需要显示图片的控件
				.setUrl(ApiConfig.picCdn.getHead_cdn() + userInfo.headpic)  //图片地址
				.build();
		ImageLoader2.getInstance().display(context, imageOptions);
		AppUtils.getAppContext((Context) context);
		nicknameView.setText(userInfo.nickname);
		// Example: `work_num` 12 and `fans_num` 30 produce " 12 / " and "30 ", which display
		// together as "12 / 30".
		opusCountView.setText(" " + userInfo.work_num + " / ");
		fansCountView.setText(userInfo.fans_num + " ");

		//自己的账号不显示关注按钮
		if (appContext.getUserId() == userInfo.userid) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
		}

		relation = userInfo.relation; //获取用户的关注状态
		// Logged-out users always see the not-followed label, whatever `relation` holds. A
		// relation value outside 0, 1 and 2 leaves the button's text and selection as they were
		// from the previous bind.
		if (appContext.isLoggedIn()) {
			if (relation == 1) { //0 未关注，1 已关注，2 相互关注
				followButton.setText(R.string.follow_over);
				followButton.setSelected(true);
			} else if (relation == 0) {
				followButton.setText(R.string.none_follow);
				followButton.setSelected(false);
			} else if (relation == 2) {
				followButton.setText(R.string.one_another_follow);
				followButton.setSelected(true);
			}
		} else {
			followButton.setText(R.string.none_follow);
			followButton.setSelected(false);
		}
		// A new `FollowClickListener` is attached on each bind. It reads the holder's position at
		// click time, not at bind time.
		followButton.setOnClickListener(new FollowClickListener(this));

		// The avatar, info bar and nickname each get their own listener carrying the same
		// `userid`.
		avatarView.setOnClickListener(new UserClickListener(userInfo.userid));
		infoLayout.setOnClickListener(new UserClickListener(userInfo.userid));
		nicknameView.setOnClickListener(new UserClickListener(userInfo.userid));
	}

	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.item_search_user_info);
		appContext = AppUtils.getAppContext((Context) context);
		infoLayout = (RelativeLayout) view.findViewById(R.id.rl_userdata);
		avatarView = (ImageView) view.findViewById(R.id.iv_header);
		nicknameView = (TextView) view.findViewById(R.id.userName);
		opusCountView = (TextView) view.findViewById(R.id.opus_num);
		fansCountView = (TextView) view.findViewById(R.id.fans_num);
		followButton = (TextView) view.findViewById(R.id.foloow_me);
		return view;
	}

	/**
	 * 解析JSON为UserOperateData
	 */
	public UserOperateData parseOperateData(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, UserOperateData.class);
	}

	/**
	 * Receives the position of the row whose follow button a logged-in user tapped.
	 */
	public interface RelationListener {
		void onRelationChange(int position);
	}

	public void setListener(RelationListener listener) {
		this.listener = listener;
	}


	/**
	 * 点击用户区域（信息栏\头像\名称） 切换至个人主页页面
	 */
	class UserClickListener implements View.OnClickListener {

		public int userId;

		public UserClickListener(int id) {
			this.userId = id;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The id check limits navigation to the three views this listener is attached to in
			// `bindData`.
			if (id == R.id.rl_userdata || id == R.id.iv_header || id == R.id.userName) {
				fragment4.startNext(OtherHomePageFragment.newInstance(String.valueOf(userId)));
			}
		}
	}
}
