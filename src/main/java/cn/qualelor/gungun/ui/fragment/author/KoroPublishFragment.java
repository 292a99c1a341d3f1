/*
 * Base editor for adding a work to a collection; newInstance picks the word or image subclass by
 * work type. onCreate reads the arguments and createView builds the shared views. Subclass hooks
 * supply content, title and image paths, which buildDraft gathers into a fresh Draft snapshot on
 * each call. That snapshot drives three paths: validateDraft gates onPublish and sets the publish
 * checkbox, getChangedDraft decides whether a back press shows the save dialog, and saveDraft
 * stores it locally. Outside edit mode, a reserve-seat request can replace the editor, and invites
 * go through a follower picker.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.WorkTotal;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.editor.FriendPanel;
import cn.qualelor.gungun.ui.helper.DraftPublisher;
import cn.qualelor.gungun.ui.helper.WorkPublisher;
import cn.qualelor.gungun.ui.view.ActionPopupWindow;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 多来
 */
public class KoroPublishFragment extends BaseFragment implements OnClickListener {

	/**
	 * Passed to setTag in onCreate.
	 */
	protected String tagName = KoroPublishFragment.class.getSimpleName();
	/**
	 * Read from the add_page argument and copied into every snapshot that buildDraft makes.
	 */
	private int addPage = 0;

	protected FrameLayout pointNameLayout, contentLayout,explainLayout;//被点到的宝宝
	
	protected CheckedTextView publishCheckBox;	
	private ConfirmDialog saveDialog;
	private SharedPreferences prefs;
	/**
	 * Static, so the value set by the six-argument newInstance is shared by every instance.
	 * loadData shows the invite hint only when this equals the number of work entries.
	 */
	private static int workCount = 0;//多来个数
	/**
	 * Mirrors the koro_hint preference: 0 until the invite hint has been shown, and 1 after
	 * loadData stores it.
	 */
	private int hintShown = 0;
	/**
	 * Created in createView only when not editing and the hint is unseen; otherwise it stays null.
	 */
	private ActionPopupWindow hintPopup;
	private View rootView;
	TextView pointsText;
	ScrollView scrollView;
	ImageView reserveSeatImage;
	protected ImageButton inviteButton;

	public KoroPublishFragment() {
	}

	/**
	 * Stores workCount in the static field, then calls the general factory, which takes
	 * workTotalInfo before workTotal.
	 */
	public static KoroPublishFragment newInstance(boolean animationEnd,
			WorkTotal workTotal, WorkTotalInfo workTotalInfo, int workType, int addPage, int workCount) {
		KoroPublishFragment.workCount = workCount;
		return newInstance(animationEnd, workTotalInfo, workTotal, workType, null, addPage);
	}
	
	public static KoroPublishFragment newInstance(boolean animationEnd,
			WorkTotalInfo workTotalInfo, int workType, int addPage) {
		return newInstance(animationEnd, workTotalInfo, null, workType, null, addPage);
	}
	
	/**
	 * Type 2 gives PublishImageFragment and any other value gives PublishWordFragment. The keys
	 * match those that onCreate reads back. The draft key is omitted for null, so getSerializable
	 * later returns null for it.
	 */
	public static KoroPublishFragment newInstance(boolean animationEnd,
			WorkTotalInfo workTotalInfo, WorkTotal workTotal, int workType, Draft draft,
			int addPage) {
		
		KoroPublishFragment fragment;
		if (workType == 2) {
			fragment = PublishImageFragment.newInstance();
		} else {
			fragment = PublishWordFragment.newInstance();
		}
		Bundle args = new Bundle();
		args.putSerializable("work_total_info", workTotalInfo);
		args.putSerializable("work_total", workTotal);
		if (draft != null) {
			args.putSerializable("draft", draft);
		}
		args.putInt("add_page", addPage);
		args.putBoolean("animation_end", animationEnd);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Opens a draft with animationEnd false, so onActivityCreated applies the draft at once.
	 */
	public static KoroPublishFragment newInstance(WorkTotalInfo workTotalInfo,
			int workType, Draft draft) {
		return newInstance(false, workTotalInfo, null, workType, draft, 0);
	}
	
	public static KoroPublishFragment newInstance(WorkTotalInfo workTotalInfo, int workType
			) {
		return newInstance(false, workTotalInfo, null, workType, null, 0);
	}

	/**
	 * Taken from WorkTotalInfo and 0 without it. It is the operate_id of the reserve-seat request
	 * and the total_id of each snapshot.
	 */
	private int totalId;
	private WorkTotal workTotal;
	/**
	 * Id of the first work entry; inviteUsers puts it before the invited user's id.
	 */
	private int workId;
	/**
	 * 草稿
	 */
	protected  Draft draft;
	/**
	 * Comes from WorkTotalInfo.type, not from the workType argument that chose the subclass.
	 * Validation treats 1 as text and 2 as images; 0 gets only the login check.
	 */
	private int workType;

	private AppContext appContext;
	/**
	 * 多来标签
	 */
	protected ArrayList<String> tags;
	/**
	 * Set by ReserveSeatCallback on API error code 65; loadData then skips the hint popup.
	 */
	public boolean seatFull;
	private boolean animationEnd;
	/**
	 * Once false, back presses no longer show the save dialog. It is cleared when nothing is worth
	 * saving, and by exitWithoutSave.
	 */
	private boolean draftPromptEnabled = true;
	protected LinearLayout thisWorkHeader;
	private LinearLayout thisWorkLabel;
	private TextView leftTitle;
	private TextView rightTitle;
	private FriendPanel callPanel;
	protected ImageView backButton;
	private TextView titleInput;
	private boolean requestSent;
	private boolean dataLoaded;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tagName);
		appContext = AppUtils.getAppContext(_mActivity);
		if (prefs == null) {
			prefs = LocalConfig.getDefaultPrefs(_mActivity);
		}
		hintShown = prefs.getInt("koro_hint", 0);
		Bundle args = getArguments();
		WorkTotalInfo workTotalInfo = (WorkTotalInfo) args
				.getSerializable("work_total_info");
		workTotal = (WorkTotal) args.getSerializable("work_total");
		// Only the first entry's work_id is used (invites name it).
		if (workTotal != null && workTotal.work_info != null && workTotal.work_info.size() > 0) {
			workId = workTotal.work_info.get(0).work_id;
		}
		draft = (Draft) args.getSerializable("draft");
		// Without WorkTotalInfo, totalId and workType stay 0, so no save prompt appears and only
		// the login rule is checked.
		if (workTotalInfo != null) {
			totalId = workTotalInfo.id;
			workType = workTotalInfo.type;
		}
		// Starts empty. refreshDraft refills this same list, while a label-editor result replaces
		// the list object.
		tags = new ArrayList<>();
		addPage = args.getInt("add_page");
		animationEnd = args.getBoolean("animation_end");
	}

	@Override
	protected View createView() {
		rootView = inflateView(R.layout.fragment_koro_publish);
		backButton = (ImageView) rootView.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_koro_publish);
		reserveSeatImage = (ImageView) rootView.findViewById(R.id.iv_no_reserve_seat);
		inviteButton = (ImageButton) rootView.findViewById(R.id.iv_invite);
		inviteButton.setOnClickListener(this);
		ImageView topImage = (ImageView) rootView.findViewById(R.id.iv_publish_top);
		View cutLine = rootView.findViewById(R.id.cutLine);
		// Editing a published work swaps the header image and disables inviting.
		if (draft != null &&  draft.isUpdate()) {
			topImage.setImageResource(R.mipmap.bg_koro_edit_gunliang);
			inviteButton.setEnabled(false);
		}
		
		thisWorkLabel = (LinearLayout) rootView.findViewById(R.id.publish_thisWork_label);
		thisWorkHeader = (LinearLayout) rootView.findViewById(R.id.thisWork_header_ll);
		pointsText = (TextView) rootView.findViewById(R.id.thisWork_points);
		leftTitle = (TextView) rootView.findViewById(R.id.left_thisWorkLable_title);
		rightTitle = (TextView) rootView.findViewById(R.id.right_thisWorklable_title);
		thisWorkLabel.setOnClickListener(this);
		titleInput = (TextView) rootView.findViewById(R.id.publish_et_workTitle);
		if (draft != null &&  draft.getTitle() != null) {
			titleInput.setText(draft.getTitle());
		}
		
		pointNameLayout = (FrameLayout) rootView.findViewById(R.id.fl_pointName);
		
		// Result 1280 is forwarded to this panel in onFragmentResult.
		BaseFragment parentFragment = (BaseFragment) getParentFragment();
		if (parentFragment != null) {
			callPanel = new FriendPanel(rootView, parentFragment, null);
		} else {
			callPanel = new FriendPanel(rootView, this, null);
		}
		pointNameLayout.addView(callPanel.getView());
		// Editing hides the mention panel, invite button, header image and divider. Otherwise the
		// invite button stays hidden while the hint is unseen, and the popup's dismiss listener
		// shows it again.
		if (isEditing()) {
			pointNameLayout.setVisibility(View.GONE);
			inviteButton.setVisibility(View.GONE);
			topImage.setVisibility(View.GONE);
			cutLine.setVisibility(View.GONE);
		} else {
			pointNameLayout.setVisibility(View.VISIBLE);
			topImage.setVisibility(View.VISIBLE);
			cutLine.setVisibility(View.VISIBLE);
			if (hintShown == 0) {
				inviteButton.setVisibility(View.GONE);
			}
			
			if (hintShown == 0) {//是否显示弹窗提示
				View view = inflateView(R.layout.popuwindwo_republish_invite_hint);
				hintPopup = new ActionPopupWindow(_mActivity, view);
				hintPopup.setDismissListener(new InviteHintListener(this));
			}
		}
		publishCheckBox = (CheckedTextView) rootView
				.findViewById(R.id.cb_publish);
		publishCheckBox.setOnClickListener(this);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_publish_content);
		explainLayout = (FrameLayout) rootView.findViewById(R.id.fl_publish_title_explain);
		// Subclass hook, run after every base view is found, so subclass code can fill
		// contentLayout and explainLayout.
		onViewsReady();
		checkReserveSeat();
		return rootView;
	}

	/**
	 * With animationEnd false (as the draft factories pass), the draft is applied and the seat
	 * checked as soon as the activity exists, before loadData.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!animationEnd) {
			refreshDraft();
			checkReserveSeat();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time this becomes visible while logged out, login is pushed. Its result (242)
		// re-validates in onFragmentResult(). (The pager shows a page before its onCreate ran.)
		if (isVisibleToUser && appContext != null && !appContext.isLoggedIn()) {
			pushFragment(LoginFragment.newInstance(true), 242);
		}
	}

	/**
	 * Example: workCount 3 with three work entries and koro_hint 0 shows the popup at offset 40
	 * and commits 1, so later opens skip it. When not editing and the seat is not full, a missing
	 * or empty workTotal returns before the draft is applied and before the seat check.
	 */
	@Override
	protected void loadData() {
		if (!seatFull && !isEditing()) {
			if (workTotal == null || workTotal.work_info == null || workTotal.work_info.size() == 0) {
				return;
			}
			if (workCount == workTotal.work_info.size() && hintShown == 0 && hintPopup != null) {
				hintPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 40);
				Editor edit = prefs.edit();
				edit.putInt("koro_hint", 1);
				edit.commit();
			}
		} 
		refreshDraft();
		checkReserveSeat();
		animationEnd = true;
	}

	/**
	 * Skipped while editing. ReserveSeatCallback ignores success, so only a failure changes the
	 * screen.
	 */
	private void checkReserveSeat() {
		if (!isEditing()) {
			int userid = AppUtils.getAppContext(_mActivity).getUserId();
            ContextCallback callback = new ReserveSeatCallback(this, _mActivity);
            callback.setShowError(true);
			HttpClient.post()
					.url(ApiConfig.USER_OPERATE_URL)
					.addParam("userid", String.valueOf(userid))
					.addParam("operate_type", String.valueOf(AppConstants.OPERATE_TYPE_RESERVE_SEAT))
					.addParam("operate_id", String.valueOf(totalId)).build()
					.execute(callback);
			requestSent = true;
		}
	}

	/**
	 * Does nothing without an opening draft. Otherwise the draft's tags replace the contents of
	 * the current list, its mentions go to the friend panel, the subclass hook runs, and the
	 * publish checkbox is re-evaluated with everything applied.
	 */
	private void refreshDraft() {
		if (draft != null) {//如果有草稿，就显示草稿内容
			if (draft.getTag() != null) {

				tags.clear();
				tags.addAll(draft.getTag());
				showTags(tags);
			}
			callPanel.setSelectedFriends(draft.getCall());
			onDraftApplied();
			syncPublishCheckbox();
		}

	}

	/**
	 * Hook for subclasses to copy draft fields into their own views; it runs before
	 * syncPublishCheckbox, so the check sees them.
	 */
	protected void onDraftApplied() {
		
	}

	protected void onViewsReady() {
		
	}

	/**
	 * Hooks read by buildDraft; a null or empty result becomes an empty string there.
	 */
	protected String getContentText() {
		return "";
	}

	protected String getTitleText() {
		return "";
	}

	/**
	 * Null means no images; validation and getChangedDraft treat it like an empty list.
	 */
	protected List<String> getImagePaths() {
		return null;
	}

	/**
	 * Returns true when the dialog is shown, which consumes the back press. Logged-out users and a
	 * disabled prompt get false. When nothing is worth saving, the prompt is turned off for the
	 * rest of this fragment's life, so later back presses pass straight through.
	 */
	public boolean showSaveDraftPrompt() {
		if (!AppUtils.getAppContext(getContext()).isLoggedIn()
				|| !draftPromptEnabled) {
			return false;
		}
		
		Draft draft = getChangedDraft();

		if (draft == null) {
			draftPromptEnabled = false;
			return false;
		}
		
		// The dialog is built only once. Its listener is replaced on every show so it saves the
		// latest snapshot.
		if (saveDialog == null) {
			saveDialog = new ConfirmDialog(_mActivity);
			saveDialog.setMessage(R.string.save_draft_hint);
		}
		saveDialog.setDialogListener(new DraftDialogListener(this, draft));
		
		saveDialog.show();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_invite://邀请
			openInvite();
			break;
		// The label editor's result returns as request 256, which replaces tags.
		case R.id.publish_thisWork_label://选择多来
			LabelEditFragment fragment = new LabelEditFragment();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("workList", tags);
			bundle.putInt("tagType", 1);
			fragment.setArguments(bundle);
			pushFragment(fragment,
					256);
			break;
		case R.id.cb_publish://发表
			onPublish();
			break;
		case R.id.iv_back:
			_mActivity.onBackPressed();
			break;
		}
	}

	/**
	 * Logged-out users are sent to login instead. Otherwise a follower picker starts with no
	 * preselection, and its result, request 243, goes to inviteUsers.
	 */
	private void openInvite() {
		boolean loggedIn = AppUtils.getAppContext(_mActivity).isLoggedIn();
		if (!loggedIn) {
			pushFragment(new LoginFragment(), 242);
			return;
		}
		
		ArrayList<Follow> follows = new ArrayList<>();
		BaseFragment fragment = FollowPickFragment.newInstance(AppConstants.DEFAULT_REQUEST, follows);
		pushFragment(fragment, 243);
	}
	
	/**
	 * Only the first picked user is invited. Example: workId 15 and picks [7, 9] send operate_id
	 * "15,7". A null or empty list sends nothing.
	 */
	private void inviteUsers(ArrayList<Integer> integerArrayList) {
		if (integerArrayList == null || integerArrayList.size() == 0) {
			return;
		}
		
		int userid = AppUtils.getAppContext(getContext()).getUserId();
		int type = AppConstants.OPERATE_TYPE_INVITE;
		String workInfoId = workId + ","
				+ String.valueOf(integerArrayList.get(0));
		HttpClient
				.post()
				.url(ApiConfig.USER_OPERATE_URL)
				.addParam("userid", String.valueOf(userid))
				.addParam("operate_type", String.valueOf(type))
				.addParam("operate_id", workInfoId)
				.build()
				.execute(new InviteCallback(this, _mActivity));
	}
	
	/**
	 * Starts the screen from the parent fragment when the parent is a BaseFragment, else from this
	 * fragment.
	 */
	private void pushFragment(BaseFragment fragment, int requestCode) {
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null && parentFragment instanceof BaseFragment) {
			((BaseFragment)parentFragment).startForResult(fragment, requestCode);
		} else {
			startForResult(fragment, requestCode);
		}
	}

	/**
	 * True only for a draft marked as an update. That mode skips the seat check, the invite
	 * button, the hint and the save prompt.
	 */
	private boolean isEditing() {
		return draft != null && draft.isUpdate();
	}
	
	/**
	 * If validation fails, the login check runs and the message is toasted. Edits go through
	 * DraftPublisher; new works go through WorkPublisher.
	 */
	public void onPublish() {
		Draft draft = buildDraft();
		String errorMessage = validateDraft(draft);
		if (!TextUtils.isEmpty(errorMessage)) {
			// promptLogin acts only when logged out, so other validation failures only toast.
			promptLogin();
			Toast.makeText(_mActivity, errorMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Both publishers get the same validated snapshot; only a new work also saves it locally
		// when its listener's onHide is called.
		if (isEditing()) {
			DraftPublisher draftPublisher = new DraftPublisher(_mActivity);
			draftPublisher.setDraft(draft);
			draftPublisher.setListener(new DraftSaveListener(this));
			draftPublisher.publish();
		} else {
			WorkPublisher publishTask = new WorkPublisher(_mActivity);
			publishTask.setListener(new SaveRetryListener(this, draft));
			publishTask.setDraft(draft);
			publishTask.publish();
		}
	}

	/**
	 * Works on the parent BaseFragment when there is one. If a KoroListFragment is found, it
	 * receives a refresh flag through putNewBundle and is started again with 2. If none is found,
	 * a new list for totalId is started and this screen is popped.
	 */
	final void refreshWorks() {
		BaseFragment fragment = this;
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null && parentFragment instanceof BaseFragment) {
			fragment = (BaseFragment)parentFragment;
		}
		KoroListFragment listFragment = fragment.findFragment(KoroListFragment.class);
		if (listFragment == null) {
			fragment.startWithPop(KoroListFragment.newInstanceForWork(totalId));
		} else {
			Bundle binder = new Bundle();
			binder.putBoolean("refresh", true);
			listFragment.putNewBundle(binder);
			fragment.start(listFragment, 2);
		}
	}
	
	/**
	 * Checks the box exactly when the current snapshot passes validateDraft; this is display only,
	 * since onPublish validates again.
	 */
	protected void syncPublishCheckbox() {
		Draft draft = buildDraft();
		String errorMessage = validateDraft(draft);
		if (TextUtils.isEmpty(errorMessage)) {
			publishCheckBox.setChecked(true);
		} else {
			publishCheckBox.setChecked(false);
		}
	}
	
	/**
	 * Returns the message of the first failing rule, or an empty string when all pass. Order: user
	 * id 0, text content under 233 characters, no images, text title over 40 characters, image
	 * explanation over 240 characters. Example: a logged-in text draft with 300 characters of
	 * content and a 45-character title fails on the title. Content and title arrive non-null
	 * because buildDraft swaps nulls for empty strings.
	 */
	private String validateDraft(Draft draft) {
		String errorMessage = "";
		//检测用户是否已经登录
		if (draft.getUserId() == 0) {
			errorMessage = _mActivity
					.getResources()
					.getString(R.string.login_hint, 0);
		} else {
			
			//文章检测正文长度
			String content = draft.getContent();
			if (workType == 1
					&& content.length() < 233) {

				errorMessage = _mActivity
						.getResources()
						.getString(R.string.publishHint, 0);

			} else {
				//图集检测是否有图片
				List<String> paths = draft.getPath();
				if (workType == 2
						&& (paths == null || paths
								.size() == 0)) {
					errorMessage = _mActivity
							.getResources().getString(R.string.publish_img_Hint, 0);
				} else {
					String title = draft.getTitle();
					//文章检测标题长度
					if (workType == 1) {
						if (title.length() > 40) {
							errorMessage = _mActivity
									.getResources().getString(R.string.publish_title_hint, 0);
						}
					} //图集检测解释长度
					else if (workType == 2 && title.length() > 240) {
						errorMessage = _mActivity
								.getResources().getString(R.string.publish_explain_hint, 0);
					}
				}
			}
		}
		return errorMessage;
	}
	
	/**
	 * Login is pushed only through a BaseFragment parent; without one, nothing happens here.
	 */
	private void promptLogin() {
		boolean loggedin = AppUtils.getAppContext(_mActivity).isLoggedIn();
		if (!loggedin) {
			Fragment parentFragment = getParentFragment();
			if (parentFragment instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment)parentFragment;
				baseFragment.startForResult(LoginFragment.newInstance(true), 242);
			}
		}
	}

	/**
	 * True keeps the editor open while the dialog decides; false lets the back press go through.
	 */
	@Override
	public boolean onBackPressedSupport() {
		return showSaveDraftPrompt();
	}

	/**
	 * The prompt is disabled first, so if this back press reaches onBackPressedSupport,
	 * showSaveDraftPrompt returns false instead of reopening the dialog.
	 */
	final void exitWithoutSave() {
		draftPromptEnabled = false;
		_mActivity.onBackPressed();
	}

	/**
	 * Returns the current snapshot only when it is worth saving, and null otherwise. It is null
	 * while editing and when the snapshot equals the opening draft by Draft.equals. A text work
	 * also needs content and an image work at least one path; any other work type gives null.
	 */
	private Draft getChangedDraft() {
		Draft draft = null;
		if (this.draft != null && this.draft.isUpdate()) {
			//编辑状态访问，无需保存草稿
			return draft;
		}
		
		Draft buildDraft = buildDraft();
		if ( (this.draft == null || !this.draft.equals(buildDraft))) {
			if (workType == 1) {
				String content = buildDraft.getContent();
				if (!TextUtils.isEmpty(content)) {
					draft = buildDraft;
				}
			} else if (workType == 2) {
				List<String> path = buildDraft.getPath();
				if (path != null && path.size() > 0) {
					draft = buildDraft;
				}
			}
		}
		return draft;
	}
	
	private Draft buildDraft() {
		Draft draft = new Draft();
		int userid = AppUtils.getAppContext(_mActivity).getUserId();
		String content = getContentText();
		if (TextUtils.isEmpty(content)) {
			content = "";
		}
		String title = getTitleText();
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		// The live tags list goes into the snapshot without being copied.
		ArrayList<String> tags = this.tags;
		List<String> paths = getImagePaths();
		List<Follow> shareList = callPanel.getSelectedFriends();
		draft.setContent(content);
		draft.setTitle(title);
		draft.setTag(tags);
		draft.setCall(shareList);
		draft.setType(workType);
		draft.setTotal_id(totalId);
		// work_type is always 2 here, whatever workType is.
		draft.setWork_type(2);
		draft.setPath(paths);
		draft.setUserId(userid);
		draft.setAdd_page(addPage);
		// The opening draft's bid is carried over; while editing, its work id and source server id
		// are kept as well.
		if (this.draft != null) {
			draft.setBid(this.draft.getBid());
		}
		
		if (isEditing()) {
			draft.setWork_id(this.draft.getWork_id());
			draft.setSrc_server_id(this.draft.getSrc_server_id());
		}
		return draft;
	}

	/**
	 * Runs asynchronously; SaveDraftTask leaves the editor once the write finishes.
	 */
	void saveDraft(final Draft draft) {
		new SaveDraftTask(this, draft).execute();
	}

	/**
	 * Rebuilds the tag header from scratch. A non-null list, even an empty one, shows the right
	 * title; null shows the left one. Empty strings are skipped. After layout, LineCountListener
	 * toggles pointsText by the line count.
	 */
	public void showTags(List<String> currentLable) {
		thisWorkHeader.removeAllViews();
		if (currentLable != null) {
			leftTitle.setVisibility(View.GONE);
			rightTitle.setVisibility(View.VISIBLE);
		} else {
			leftTitle.setVisibility(View.VISIBLE);
			rightTitle.setVisibility(View.GONE);
		}
		FlowLayout flowLayout = new FlowLayout(_mActivity);
		
		flowLayout.setHorizontalSpacing((int) _mActivity.getResources().getDimension(R.dimen.space_10));
		if (currentLable != null) {
			for (int i = 0; i < currentLable.size(); i++) {
				View inflate = inflateView(R.layout.item_lable_textview);
				TextView txt = (TextView) inflate.findViewById(R.id.lableText);
				txt.setLines(1);
				String str = (String) currentLable.get(i);
				if (!TextUtils.isEmpty(str)) {
					txt.setText(str);
					flowLayout.addView(txt);
				}
			}
		}
		thisWorkHeader.addView(flowLayout);
		flowLayout.setOnGetLinesListener(new LineCountListener(this));
	}

	/**
	 * Non-OK results are ignored. 256 replaces tags with the editor's list, 1280 goes to the
	 * friend panel, 243 invites the picked users, and 242 from login re-runs the checkbox check.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		if (requestCode == 256) {
			//多来标签
			tags = data
					.getStringArrayList("workTag");
			// 显示多来
			showTags(tags);
		} else if (callPanel != null && requestCode == 1280) {
			callPanel.onResultBundle(requestCode, resultCode, data);
		} else if (requestCode == 243) {
			inviteUsers(data
					.getIntegerArrayList("userid_list"));
		} else if (requestCode == 242) {
			syncPublishCheckbox();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideSoftInput();
	}
}
