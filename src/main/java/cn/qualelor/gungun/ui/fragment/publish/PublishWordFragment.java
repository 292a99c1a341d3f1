/*
 * Editor screen for a text work. It fills panels, tag rows and a cover picker, gathers their state
 * into a Draft, and validates it before it publishes the draft or offers to save it. The panels
 * share the workParams map, and collectDraft builds a fresh Draft from it each time the start
 * button is refreshed, publishing starts or back is pressed. Results from the label editors and
 * other child screens arrive in onFragmentResult by request code. They update the tags or panels
 * and then refresh the start button. A static current field points at the live instance so static
 * helpers can start screens from it.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.publish.editor.AttributeHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.ContentHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.CoverSelector;
import cn.qualelor.gungun.ui.fragment.publish.editor.FriendPanel;
import cn.qualelor.gungun.ui.fragment.publish.editor.PlayWayPanel;
import cn.qualelor.gungun.ui.fragment.publish.editor.TitleHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.TitlePanel;
import cn.qualelor.gungun.ui.helper.WorkPublisher;
import cn.qualelor.gungun.ui.view.ActionPopupWindow;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.ObservableScrollView;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑界面
 */
public class PublishWordFragment extends BaseFragment implements OnClickListener {

    /**
     * Used as both the type and the work type of every collected draft, and passed as the string
     * "1" to the play-way panel.
     */
    public static final int TYPE_WORD=1;
 
	public static final int MAX_LINES = 12;
	
	/**
	 * Set to the instance whose view was created last, and cleared in onDestroy only if it still
	 * points there; the static helpers below go through it.
	 */
	public static PublishWordFragment current;
    
    //后退时保存草稿的对话框
    private ConfirmDialog saveDialog;
    
    //是否可以保存草稿
    boolean canSaveDraft;
	
    private SharedPreferences prefs;
    
	protected String logTag="FragmentPublishWord";
	
	private String tagName;
	/**
	 * The draft passed in through newInstance(Draft), or null; collectDraft copies its bid and
	 * getChangedDraft compares against it.
	 */
	Draft draft;
	
	public static PublishWordFragment newInstance(String tagName) {
		PublishWordFragment fragment = new PublishWordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("tag_name", tagName);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public static PublishWordFragment newInstance(Draft draft) {
		PublishWordFragment fragment = new PublishWordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("draft", draft);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(logTag);
		if(prefs==null){
            prefs=LocalConfig.getDefaultPrefs(_mActivity);
        }
		// A value of 0 means the first-time publish hint has not been shown yet; loadData writes 1
		// after showing it.
		imgHintShown=prefs.getInt("publish_img_hint", 0);
		playWayHint=prefs.getInt("publish_playway_hint", 0);
		prefs.getInt("publish_playway_hint", 0);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			draft=(Draft) bundle.getSerializable("draft");
			tagName=(String) bundle.getString("tag_name");
		}
		sampTags=new ArrayList<String>();
		thisWorkTags=new ArrayList<String>();
		// Saving starts enabled; discarding through the publisher turns it off, so neither the
		// back dialog nor onDestroy stores a draft.
		canSaveDraft=true;
	}

	private ObservableScrollView scrollView;
	private TextView titleCancelView;

	private CheckedTextView startButton;

	private FrameLayout thisWorkTitleFrame;
	private FrameLayout playWayFrame;
	private FrameLayout pointNameFrame;
	
	private FrameLayout contentFrame;
	private ContentHolder contentPanel;
	private FrameLayout sampReelsTitleFrame;
	private TitlePanel sampReelsTitlePanel;
	private FrameLayout attributeFrame;
	private AttributeHolder attributePanel;
	private TitleHolder thisWorkTitlePanel;
	PlayWayPanel playWayPanel;
	private FriendPanel pointNamePanel;
	LinearLayout startLayout;

	//定义封面选择器
	private CoverSelector coverPicker;

	private ArrayList<String> sampTags;
	private ArrayList<String> thisWorkTags;
	private int tagState = 0;
	//标签索引
	private LinearLayout sampLabelLayout;
	private LinearLayout thisWorkLabelLayout;

	private LinearLayout headerLayout;
	private LinearLayout thisWorkHeaderLayout;
	TextView sampPointsView;
	TextView thisWorkPointsView;

	private RelativeLayout rightLabelLayout;
	private RelativeLayout leftSampLabelLayout;
	private TextView leftThisWorkLabel;
	private TextView rightThisWorkLabel;
	ActionPopupWindow hintPopup;
	private int imgHintShown;
	int playWayHint;
	/**
	 * The same map is handed to the title, attribute and play-way panels; collectDraft reads
	 * content, both titles, the attribute and the play way from it by key.
	 */
	public HashMap<String, String> workParams = new HashMap<String, String>();
	public int scrollOffset = 0;
	private View rootView;


	@Override
	protected View createView() {
		rootView = inflateView(R.layout.fragment_publish_word);
		
		current = this;
		
		scrollView=(ObservableScrollView) rootView.findViewById(R.id.scroll_publish);
		titleCancelView=(TextView) rootView.findViewById(R.id.publish_cancel);
		startButton=(CheckedTextView) rootView.findViewById(R.id.publish_start);
		startLayout=(LinearLayout) rootView.findViewById(R.id.fl_publish_start);
		contentFrame=(FrameLayout) rootView.findViewById(R.id.fl_publish_content);
		contentPanel=new ContentHolder(rootView, this, null);
		contentFrame.addView(contentPanel.getView());
		sampReelsTitleFrame = (FrameLayout)rootView.findViewById(R.id.fl_sampReelsTitle);
		sampReelsTitlePanel=new TitlePanel(sampReelsTitleFrame, null,workParams);
		sampReelsTitlePanel.setOnTitleChangedListener(new PublishRefreshListener(this));
		thisWorkTitleFrame = (FrameLayout)rootView.findViewById(R.id.fl_this_works_title);
		thisWorkTitlePanel = new TitleHolder(thisWorkTitleFrame, null,workParams);
		attributeFrame=(FrameLayout) rootView.findViewById(R.id.fl_attribute);
		attributePanel=new AttributeHolder(null, null, workParams);
		attributeFrame.addView(attributePanel.getView());
		sampLabelLayout = (LinearLayout)rootView.findViewById(R.id.publish_samp_reels_label);
		thisWorkLabelLayout = (LinearLayout)rootView.findViewById(R.id.publish_thisWork_label);

		headerLayout=(LinearLayout) rootView.findViewById(R.id.header_ll);
		thisWorkHeaderLayout = (LinearLayout)rootView.findViewById(R.id.thisWork_header_ll);

		sampPointsView = (TextView) rootView.findViewById(R.id.samp_points);
		thisWorkPointsView = (TextView) rootView.findViewById(R.id.thisWork_points);
		rightLabelLayout = (RelativeLayout) rootView.findViewById(R.id.right_lable_title);
		leftSampLabelLayout = (RelativeLayout) rootView.findViewById(R.id.left_sampLable_title);
		leftThisWorkLabel = (TextView) rootView.findViewById(R.id.left_thisWorkLable_title);
		rightThisWorkLabel = (TextView) rootView.findViewById(R.id.right_thisWorklable_title);

		sampLabelLayout.setOnClickListener(this);
		thisWorkLabelLayout.setOnClickListener(this);

		playWayFrame=(FrameLayout) rootView.findViewById(R.id.fl_playWay);
		playWayPanel=new PlayWayPanel(rootView, this, workParams, prefs);
		playWayPanel.setData((Object) (TYPE_WORD+""));
		playWayFrame.addView(playWayPanel.getView());
		pointNameFrame=(FrameLayout) rootView.findViewById(R.id.fl_pointName);
		pointNamePanel=new FriendPanel(rootView, this, null);
		pointNameFrame.addView(pointNamePanel.getView());
		
		//给顶部栏按钮添加点击事件
		titleCancelView.setOnClickListener(this);
		startLayout.setOnClickListener(this);
		
		//初始化封面选择器
		coverPicker=new CoverSelector(this, rootView);
		coverPicker.setCoverListener(new ParentRefreshListener(this));
		
		//首次进入时显示发布提示
		if(imgHintShown==0){
            // The start button stays hidden while the first-time hint popup is pending; the popup
            // itself is shown in loadData.
            startLayout.setVisibility(View.GONE);
            hintPopup=new ActionPopupWindow(_mActivity,rootView);
            View hintView=inflateView(R.layout.popuwindow_publish_hint);
            hintPopup.setContentView(hintView);
            hintView.setOnClickListener(new DismissDialogClickListener(this));
            hintPopup.setDismissListener(new ShowContentCallback(this));
        }
		
		//scrollview滑动提示
		scrollView.setOnScrollListener(new ScrollThresholdListener(this));
		
		return rootView;

	}
	
	
	
	
	@Override
	protected void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// Fields are filled from the draft or tag name only after the enter animation, once
		// createView has built every panel.
		refreshFromDraft();
		
	}
	
	
	
	private void refreshFromDraft(){
		// A blank editor opened without a draft or tag name has nothing to restore, and the start
		// button keeps its initial state.
		if(draft==null&&tagName==null){
			return;
		}
		if(draft!=null){
			setParamAndRefresh("workContent", draft.getContent());
			sampReelsTitlePanel.setTitle(draft.getTitle_total());
			attributePanel.selectAttribute(draft.getPropert());
			if(draft.getTag_total()!=null){
				sampTags.clear();
				sampTags.addAll(draft.getTag_total());
				showSampTags(sampTags);
			}
			if(draft.getTag()!=null){
				thisWorkTags.clear();
				thisWorkTags.addAll(draft.getTag());
				showThisWorkTags(thisWorkTags);
			}
			playWayPanel.setPlayWay(draft.getPlay_way());
			callList = draft.getCall();
			pointNamePanel.setSelectedFriends(callList);
			thisWorkTitlePanel.setTitle(draft.getTitle());
			// A cover is restored only when both crop strings are present, which matches the check
			// in getValidationError that needs both.
			if(!TextUtils.isEmpty(draft.getCover())&&!TextUtils.isEmpty(draft.getCover_w())){
				CropData data=new CropData(draft.getCover(), draft.getCover_w());
				data.setIsLocal(draft.isLocal());
				coverPicker.setSelectedCrop(data);
			}
			
		}
		
		// Applied after the draft, so a tag name replaces any total tags the draft restored.
		if(tagName!=null){
			sampTags.clear();
			sampTags.add(tagName);
			showSampTags(sampTags);
		}
		refreshStartButton();
	}
	
	public void setCover(CropData data){
		coverPicker.setLocalCover(data);
	}

	 private List<Follow> callList;
	 
	 public void showSampTags(List<String> sampTags){
		 // Each call rebuilds the row from scratch: the old views are removed and a new FlowLayout
		 // is added.
		 headerLayout.removeAllViews();
		int size = sampTags.size();
		// An empty list shows the left placeholder title and hides the right one; any tag swaps
		// them.
		if (size != 0) {
			leftSampLabelLayout.setVisibility(View.GONE);
			rightLabelLayout.setVisibility(View.VISIBLE);
		} else {
			leftSampLabelLayout.setVisibility(View.VISIBLE);
			rightLabelLayout.setVisibility(View.GONE);
		}

		//顶部展示标签
		FlowLayout mFlowLayout = new FlowLayout(_mActivity);
		mFlowLayout.setHorizontalSpacing((int) _mActivity.getResources().getDimension(R.dimen.space_10));
		mFlowLayout.removeAllViews();
		for (int i = 0; i < sampTags.size(); i++) {
			View labelLl = inflateView(R.layout.item_lable_textview);
			TextView lableText = (TextView)labelLl.findViewById(R.id.lableText);
			lableText.setMaxLines(1);
			lableText.setText(sampTags.get(i));
			mFlowLayout.addView(lableText);
		}
		headerLayout.addView(mFlowLayout);
		mFlowLayout.setOnGetLinesListener(new ImageCountVisibilityListener(this));
	 }

	 public void showThisWorkTags(List<String> thisWorkTags) {
		// Unlike showSampTags, a null list is accepted here and treated like an empty one.
		if (thisWorkTags != null && thisWorkTags.size() != 0) {
			leftThisWorkLabel.setVisibility(View.GONE);
			rightThisWorkLabel.setVisibility(View.VISIBLE);
		} else {
			leftThisWorkLabel.setVisibility(View.VISIBLE);
			rightThisWorkLabel.setVisibility(View.GONE);
		}
		thisWorkHeaderLayout.removeAllViews();
		FlowLayout mFlowLayout = new FlowLayout(_mActivity);
		mFlowLayout.setHorizontalSpacing((int) _mActivity.getResources().getDimension(R.dimen.space_10));
		for (int i = 0; thisWorkTags != null && i < thisWorkTags.size(); i++) {
			View labelLl = inflateView(R.layout.item_lable_textview);
			TextView lableText = (TextView) labelLl.findViewById(R.id.lableText);
			lableText.setLines(1);
			lableText.setText(thisWorkTags.get(i));
			mFlowLayout.addView(lableText);
		}
		thisWorkHeaderLayout.addView(mFlowLayout);

		mFlowLayout.setOnGetLinesListener(new WordCountVisibilityListener(this));
	}
	
	public void putParam(String key, String value) {
        // Null values are ignored, so the previous value stays; for example,
        // setParamAndRefresh("workContent", null) keeps the old content in workParams but still
        // passes null to the content panel.
        if (value != null) {
            workParams.put(key, value);
        }
	}
	
	public void setParamAndRefresh(String key, String value) {
		putParam(key, value);
		contentPanel.setData(value);
	}
	
	@Override
	public void onClick(View v) {
		// Each label editor gets the current list and a tagType, and its request code (256 for
		// this work's tags, 512 for the total tags) is matched in onFragmentResult.
		switch (v.getId()) {
		case R.id.publish_thisWork_label:
			LabelEditFragment thisWorkLabelFragment = new LabelEditFragment();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("workList",
					thisWorkTags);
			bundle.putInt("tagType", 1);
			thisWorkLabelFragment.setArguments(bundle);
			startForResult(thisWorkLabelFragment, 256);
			break;
		case R.id.publish_samp_reels_label:
			LabelEditFragment labelFragment = new LabelEditFragment();
			bundle = new Bundle();
			bundle.putStringArrayList("sampList",
					sampTags);
			bundle.putInt("tagType", 0);
			labelFragment.setArguments(bundle);
			startForResult(labelFragment, 512);
			break;
		case R.id.publish_cancel:
			_mActivity.onBackPressed();
			break;
		case R.id.fl_publish_start:
			onStartPublish();
			break;
		}
	}
	
	@Override
    public boolean onBackPressedSupport() {
		// Returning true marks the back press as handled while the save dialog is shown; false
		// lets it go through.
		return trySaveDraft();
	}
	
	private boolean trySaveDraft() {
		Draft savedDraft = getChangedDraft();
		if (savedDraft != null) {
			// The dialog is built once and reused; its listener gets the draft collected at each
			// back press.
			if (saveDialog == null) {
				saveDialog = new ConfirmDialog(_mActivity);
				saveDialog.setMessage(R.string.save_draft_hint);
			}
			saveDialog.setDialogListener(new DraftDialogListener2(this, savedDraft));
			saveDialog.show();
			return true;
		} else {
			return false;
		}
	}
	
	private Draft getChangedDraft(){
	    if(canSaveDraft){
	        Draft draft=collectDraft();
	        // Equality goes through Draft.equals, so a draft opened for editing and left unchanged
	        // offers no save.
	        if(this.draft==null||!this.draft.equals(draft)){
	             //内容和玩法至少有一个不为空
	            if((!TextUtils.isEmpty(draft.getContent()))||(!TextUtils.isEmpty(draft.getPlay_way()))){
	                // Together with the check above, a draft qualifies when it has content, or
	                // when it has no content but its non-empty play way equals the panel's custom
	                // play way. collectDraft turns a missing play way into "", so getPlay_way() is
	                // never null here. For example, empty content with play way "x" and custom
	                // play way "y" returns null.
	                if(draft.getPlay_way().equals(playWayPanel.getCustomPlayWay())||!TextUtils.isEmpty(draft.getContent())){
						return draft;
					}
	            }
	        }
	    }
	    return null;
	}
	
	void saveDraftAsync(Draft draft) {
		// Hands the draft to a SaveDraftTask and starts it; onDestroy is the caller in this class.
		SaveDraftTask saveTask = new SaveDraftTask(this, draft);
		saveTask.execute();
	}

	public void onStartPublish() {
		// Uses the same collect and validate steps as refreshStartButton, so a press on an
		// unchecked button shows the first failing check as a toast instead of publishing.
		Draft draft = collectDraft();
		String validateError = getValidationError(draft);
		
		if (!TextUtils.isEmpty(validateError)) {
			Toast.makeText(_mActivity, validateError, Toast.LENGTH_SHORT).show();
			return;
		}
		
		WorkPublisher publisher = new WorkPublisher(_mActivity);
		publisher.setListener(new DraftDiscardListener(this));
		publisher.setDraft(draft);
		publisher.publish();
	}
	
	final void refreshStartButton(){
		Draft draft =collectDraft();
		String errorHint=getValidationError(draft);
		// The button is checked only when every check in getValidationError passes, which means
		// the returned hint is empty.
		if(TextUtils.isEmpty(errorHint)){
			startButton.setChecked(true);
		}else{
			startButton.setChecked(false);
		}
	}
	
	private String getValidationError(Draft draft) {
		String errorHint = "";
		
		// An unknown user (id 0) stops at the login hint before any content check.
		if (draft.getUserId() == 0) {
			errorHint = _mActivity.getResources().getString(R.string.login_hint);
			return errorHint;
		}
		
		String content = draft.getContent();
		// Checks run in order and only the first failure is reported: at least 233 characters of
		// content, a total title, at least two total tags, a play way, then both cover strings.
		// For example, 240 characters, a title and one tag give the total-tag hint.
		if (TextUtils.isEmpty(content)|| content.length() < 233) {
			errorHint = _mActivity.getResources().getString(R.string.publishHint);
		} else if (TextUtils.isEmpty(draft.getTitle_total())) {
			errorHint = _mActivity.getResources().getString(R.string.publish_title_hint);
		} else if (draft.getTag_total()==null) {
			errorHint = _mActivity.getResources().getString(R.string.publish_total_tag_hint);
		} else if (draft.getTag_total().size()<2) {
			errorHint = _mActivity.getResources().getString(R.string.publish_total_tag_hint);
		} else if (TextUtils.isEmpty(draft.getPlay_way())) {
			errorHint = _mActivity.getResources().getString(R.string.publish_play_way_hint);
		} else if (TextUtils.isEmpty(draft.getCover())||TextUtils.isEmpty(draft.getCover_w())) {
			errorHint = _mActivity.getResources().getString(R.string.publish_cover_hint);
		} 
		
		return errorHint;
	}

	private Draft collectDraft(){
	    // Builds a fresh Draft on every call; missing text fields become "" and a missing
	    // attribute becomes 0.
	    Draft draft=new Draft();
	    draft.setUserId(AppUtils.getAppContext((Context) _mActivity).getUserId());
		draft.setContent(workParams.get("workContent"));
		
		String totalTitle = workParams.get("work_total_title");
		draft.setTitle_total(TextUtils.isEmpty(totalTitle)?"":totalTitle);

		String title = workParams.get("workTitle");
		draft.setTitle(TextUtils.isEmpty(title)?"":title);
		
		String propertString = workParams.get("workTotalAttribute");
		draft.setPropert(TextUtils.isEmpty(propertString)?0:Integer.parseInt(propertString));
		// Tag lists are set only when they are non-empty; otherwise they stay unset on the draft.
		if(sampTags!=null&&sampTags.size()>0){
			draft.setTag_total(sampTags);
		}
		if(thisWorkTags!=null&&thisWorkTags.size()>0){
			draft.setTag(thisWorkTags);
		}
		String playWay = workParams.get("workTotalPlayWay");
		draft.setPlay_way(TextUtils.isEmpty(playWay)?"":playWay);
		draft.setCall(pointNamePanel.getSelectedFriends());

        CropData data=coverPicker.getSelectedCrop();
        if(data!=null){
           String cover = data.getRect();
           draft.setCover(TextUtils.isEmpty(cover)?"":cover);
           
           String coverw=data.getSquare();
           draft.setCover_w(TextUtils.isEmpty(coverw)?"":coverw);
           draft.setIsLocal(data.isLocal());
        }
        

	    draft.setType(TYPE_WORD);
	    draft.setWork_type(TYPE_WORD);
	    // Keeps the bid of the draft being edited; a draft started from scratch gets none.
	    if(this.draft!=null){
            draft.setBid(this.draft.getBid());
        }
		return draft;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// coverPicker is created in createView, so results that arrive before that are dropped.
		if(coverPicker!=null){
            coverPicker.onActivityResult(requestCode, resultCode, data);

        }
	}
	
	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and each request code goes to exactly one tag row or
		// panel.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0x000f) {
	        	setParamAndRefresh("workContent", data.getString("workContent"));
	        	refreshStartButton();
			} else if (requestCode == 512) {
				sampTags = (ArrayList<String>) data.getStringArrayList("workTotalTag");
	        	showSampTags(sampTags);
	        	refreshStartButton();
			}else if (requestCode == 256) {
				// There is no start-button refresh here, since this work's tags are not among the
				// checks in getValidationError.
				thisWorkTags = data.getStringArrayList("workTag");
	        	showThisWorkTags(thisWorkTags);
			}else if(coverPicker!=null&&requestCode==13){
				coverPicker.onResumeResult(requestCode, resultCode, data);
			}else if(coverPicker!=null&&requestCode==14){
				coverPicker.onResumeResult(requestCode, resultCode, data);
			}else if(playWayPanel!=null&&requestCode==768){
				playWayPanel.handleActivityResult(requestCode, resultCode, data);
				refreshStartButton();
			}else if(pointNamePanel!=null&&requestCode==1280){
				pointNamePanel.onResultBundle(requestCode, resultCode, data);
			}
		}

	}

	public static PublishWordFragment getInstance(){
		// With no live instance this returns a new, unattached fragment rather than null.
		if(current==null){
			current=new PublishWordFragment();
		}
		return current;
	}
	
	public static void startChildFragment(BaseFragment fragment){
		// Needs current to be set, which means some instance's createView has run and onDestroy
		// has not cleared it.
		current.start(fragment);
	}
	
	public static void startActivityForResultStatic(Intent intent,int requestCode){
		current.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void loadData() {
		//显示点击提示
		if(imgHintShown==0){
            // hintPopup exists exactly when imgHintShown is 0, because createView builds it under
            // the same test; commit writes the flag at once, so later openings skip the hint.
            hintPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 40);
            prefs.edit().putInt("publish_img_hint", 1).commit();
        }
	    
	}

	@Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer instance that replaced current is kept.
		if (current == this) {
			current = null;
		}
		Draft draft=collectDraft();
        // A draft is saved on destroy only if it has paths and saving was not turned off; the
        // draft_hint flag is stored along with it.
        if(draft.getPath()!=null&&draft.getPath().size()>0&&canSaveDraft){
                saveDraftAsync(draft);
                prefs.edit().putBoolean("draft_hint",true).commit();
        }
			
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the keyboard when the fragment is hidden, as onPause does.
        super.onHiddenChanged(hidden);
        if(hidden){
            hideSoftInput();
        }
    }

	
}
