/*
 * One row of the hot user list: avatar, nickname, introduction, a three-column grid of the user's
 * works and a follow button. createView reads the login state and the current user id, and builds
 * the grid over the holder's own contents list. bindData fills the row from a FoundHotUserData.
 * relation and listener are package-visible so FollowButtonClickListener can read the row's follow
 * state and report its position. The click listeners reach the host through the holder's fragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.FoundHotUserData.Content;
import cn.qualelor.gungun.ui.adapter.FoundHotAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HotUserHolder extends ViewHolder {

	private List<FoundHotUserData> users;
	
	private TextView nicknameView;
	
	private TextView signView;
	
	private TextView followButton;
	
	private ImageView avatarView;
	
	private RecyclerView contentList;
	
	private List<Content> contents;
	
	private FoundHotAdapter contentAdapter;
	
	private Toast toast;
	
	private DeleteConfirmDialog followDialog;
	
	private AppContext appContext;
	
	private boolean loggedIn;
	
	private int myUserId;
	
	private FoundHotUserData user;
	
	/**
	 * Copied from the bound user only while logged in, so when logged out it keeps its previous
	 * value.
	 */
	String relation;
	
	/**
	 * Set by HotUserAdapter through setListener; FollowButtonClickListener checks it for null
	 * before use.
	 */
	OnPositionSelectedListener listener;
	
	public HotUserHolder(BaseFragment owner) {
		super(owner);
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void bindData() {
		FoundHotUserData user = (FoundHotUserData) getData();
		// A null item returns early and leaves the views as the last bind left them.
		if (user == null) {
			return;
		}
		// The avatar URL joins the head CDN prefix with the user's headpic path.
		ImageOptions detailHeader = new ImageOptions.ImageOptionsBuilder()
				.setTarget(avatarView).setSize(2).centerCrop()
				.setUrl(ApiConfig.picCdn.getHead_cdn() + user.getHeadpic()).build();
		ImageLoader2.getInstance().display(context, detailHeader);
		nicknameView.setText(user.getNickname());
		signView.setText(user.getIntroduced());
		// The grid is refilled in place; a null or empty list empties it.
		contents.clear();
		if (user.getContent() != null && user.getContent().size() != 0) {
			contents.addAll(user.getContent());
		}
		contentAdapter.notifyDataSetChanged();
		contentAdapter.setListener(new ContentClickListener(this));
		// New listeners are made on each bind so that they carry this row's userid.
		avatarView.setOnClickListener(new AvatarClickListener(user.getUserid()));
		signView.setOnClickListener(new AvatarClickListener(user.getUserid()));
		nicknameView.setOnClickListener(new AvatarClickListener(user.getUserid()));
		
		if(appContext.isLoggedIn()){
            myUserId = appContext.getUserId();
			relation = user.relation;
			// "0" shows none_follow unselected; "1" shows follow_over and "2" one_another_follow,
			// both selected. Any other value keeps the previous text and selection.
			if(relation.equals("0")){
                followButton.setText(R.string.none_follow);
                followButton.setSelected(false);

			}else if(relation.equals("1")){
                followButton.setText(R.string.follow_over);
                followButton.setSelected(true);

			}else if(relation.equals("2")){
                followButton.setSelected(true);
                followButton.setText(R.string.one_another_follow);
			}
		}else{
            // When logged out, the text is reset but the selected state stays as it was.
            followButton.setText(R.string.none_follow);
		}
		
		followButton.setOnClickListener(new FollowButtonClickListener(this));
		
		// The button is hidden on the current user's own row, so myUserId 42 and row userid 42
		// give GONE. Both branches set visibility, so an earlier bind's state does not carry over.
		// When logged out, myUserId keeps the value read in createView.
		if (user.getUserid()==myUserId) {
			followButton.setVisibility(View.GONE);
		}else {
			followButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds a short, centred toast with a custom layout into the toast field without showing it.
	 */
	private void showFollowToast() {
		View view = ViewInflater.inflate(R.layout.item_foloow_toast);
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
	}

	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.item_hot_user);
		appContext = AppUtils.getAppContext((Context) context);
		loggedIn = appContext.isLoggedIn();
		myUserId = appContext.getUserId();
		showFollowToast();
		avatarView = (ImageView) view.findViewById(R.id.iv_header);
		nicknameView = (TextView) view.findViewById(R.id.usernName);
		followButton = (TextView) view.findViewById(R.id.foloow_me);
		contentList = (RecyclerView) view.findViewById(R.id.user_rv);
		signView = (TextView) view.findViewById(R.id.usersign);
		// Three columns, with 8dp spacing both ways converted to pixels.
		contentList.setLayoutManager(new GridLayoutManager(context, 3));
		contentList.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(8),
				ViewInflater.dpToPx(8)));
		// Owned by this holder and passed to FoundHotAdapter; bindData refills it in place.
		contents = new ArrayList<Content>();
		contentAdapter = new FoundHotAdapter(contents);
		contentList.setAdapter(contentAdapter);
		return view;
	}
	
	public void setListener(OnPositionSelectedListener listener) {
		this.listener = listener;
	}
	
	public interface OnPositionSelectedListener {
		void onPositionSelected(int position);
	}
	
	/**
	 * Opens the home page of the user bound when the listener was made, from a tap on the avatar,
	 * nickname or introduction.
	 */
	class AvatarClickListener implements View.OnClickListener {
		
		private int userId;
		
		public AvatarClickListener(int userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_header:
				case R.id.usernName:
				case R.id.usersign: {
					// A FoundFragment opens the page and a RollActionFragment pushes it to its
					// parent; other hosts ignore the tap.
					if (fragment instanceof FoundFragment) {
						((FoundFragment) fragment).openPage(OtherHomePageFragment.newInstance(String.valueOf(userId)));
					} else if (fragment instanceof RollActionFragment) {
						((RollActionFragment) fragment).pushToParent(OtherHomePageFragment.newInstance(String.valueOf(userId)));
					}
					break;
				}
			}
		}
	}
}
