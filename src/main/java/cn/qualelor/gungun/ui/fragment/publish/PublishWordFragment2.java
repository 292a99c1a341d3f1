/*
 * Builds the screen for publishing a word-type work. The image, title, attribute, play way,
 * friend, explanation and cover panels go into containers, and the title, attribute and play way
 * panels write into the shared workParams map. Every change event ends in updateStartButton, which
 * rebuilds a Draft from the panels and fields and checks it with getDraftError; publish runs the
 * same check before handing the draft to WorkPublisher. Tag lists and the explanation title are
 * edited in child fragments and come back through onFragmentResult by request code. A back press
 * offers to save a changed draft, and onDestroy saves one in the background while canSaveDraft
 * allows it.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import cn.qualelor.gungun.ui.dialog.ProgressDialog;
import cn.qualelor.gungun.ui.fragment.publish.editor.AttributeHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.CoverSelector;
import cn.qualelor.gungun.ui.fragment.publish.editor.ExplanationHolder;
import cn.qualelor.gungun.ui.fragment.publish.editor.FriendPanel;
import cn.qualelor.gungun.ui.fragment.publish.editor.ImagePanel;
import cn.qualelor.gungun.ui.fragment.publish.editor.PlayWayPanel;
import cn.qualelor.gungun.ui.fragment.publish.editor.TitlePanel;
import cn.qualelor.gungun.ui.helper.WorkPublisher;
import cn.qualelor.gungun.ui.view.ActionPopupWindow;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.ObservableScrollView;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishWordFragment2 extends BaseFragment implements View.OnClickListener{
    protected String fragmentTag="FragmentPublishImg";
    /**
     * The title, attribute and play way panels are handed this same map. buildDraft reads
     * "work_total_title", "workTotalAttribute" and "workTotalPlayWay" from it, so
     * those keys must match.
     */
    public HashMap<String, String> workParams=new HashMap<String, String>();
    private String lastValue;
    private RelativeLayout rightLableTitle;
    private RelativeLayout leftSampLableTitle;
    private TextView leftThisWorkLableTitle;
    private TextView rightThisWorkLableTitle;
    private LinearLayout thisWorkLabel;
    private LinearLayout sampReelsLabel;
    private LinearLayout sampHeaderLayout;
    private LinearLayout thisWorkHeaderLayout;
    TextView sampPoints;
    TextView thisWorkPoints;
    private List<Follow> callList;
    private final String workTotalPlayWay=workParams.get("workTotalPlayWay");
    private FrameLayout playWayContainer;
    PlayWayPanel playWayView;
    /**
     * Read from prefs in onCreate. An imgHintCount of zero means the first-run hint has not been
     * shown yet, and both createView and loadData branch on it.
     */
    private int imgHintCount;
    int playWayHintCount;
    private SharedPreferences prefs;
    private FrameLayout explainContainer;
    private ExplanationHolder explainView;
    private ImagePanel contentView;
    private TitlePanel sampReelsTitleView;
    private AttributeHolder attributeView;
    private FrameLayout contentContainer;
    private CoverSelector coverView;
    private FrameLayout pointNameContainer;
    private FriendPanel pointNameView;
    private FrameLayout sampReelsTitleContainer;
    private FrameLayout attributeContainer;
    private String title;
    /**
     * True from onCreate until a save finishes or the publisher shows its state. While it is
     * false, buildDraftIfChanged returns null, so a back press skips the save prompt and onDestroy
     * saves nothing.
     */
    boolean canSaveDraft;
    private boolean pending;
    private boolean sampTagsChanged;
    private String tagName;
    private ArrayList<String> thisWorkTags;
    private ArrayList<String> sampTags;
    public static List<String> recentTags=new ArrayList<>();
    public static List<String> recentTotalTags=new ArrayList<>();
    private TextView cancelText;
    private CheckedTextView startView;
    LinearLayout startContainer;
    private LinearLayout rootLayout;
    private ConfirmDialog saveDialog;
    private ProgressDialog fragmentHolder;

    /**
     * Stored as the draft type by buildDraft.
     */
    public static final int TYPE_WORD=2;

    private View rootView;
    /**
     * Created only when imgHintCount is zero; loadData shows it under the same condition.
     */
    ActionPopupWindow hintPopup;

    /**
     * The draft this screen was opened from, or null for a new work. buildDraftIfChanged compares
     * against it, and SaveDraftTask2 uses it to choose update over insert.
     */
    Draft draft;
    int hintShown=0;
    private ObservableScrollView scrollView;

    /**
     * applyDraft sets the tag as the only collection tag, after any draft tags have been restored.
     */
    public static PublishWordFragment2 newInstanceWithTag(String tag){
        PublishWordFragment2 fragment=new PublishWordFragment2();
        Bundle args=new Bundle();
        args.putString("tag_name",tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The draft's fields are restored in onEnterAnimationEnd. A non-null draft also makes SaveDraftTask2
     * update rather than insert, and its bid is carried into every rebuilt draft.
     */
    public  static PublishWordFragment2 newInstanceWithDraft(Draft draft){
        PublishWordFragment2 fragment=new PublishWordFragment2();
        Bundle args=new Bundle();
        args.putSerializable("draft",draft);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
        if(prefs==null){
            prefs= LocalConfig.getDefaultPrefs(_mActivity);
        }
        // Both hint counters default to 0 when never stored, which counts as the hint not yet
        // shown.
        imgHintCount=prefs.getInt("publish_img_hint",0);
        playWayHintCount=prefs.getInt("publish_playway_hint",0);
        // Arguments come from one of the two factories. With neither, draft and tagName stay null
        // and applyDraft does nothing.
        Bundle args=getArguments();
        if(args!=null){
            draft=(Draft)args.getSerializable("draft");
            tagName=args.getString("tag_name");
        }
        // Both tag lists start empty so applyDraft and buildDraft can use them before any tag
        // editing.
        sampTags=new ArrayList<String>();
        thisWorkTags=new ArrayList<String>();
        canSaveDraft=true;
    }

    @Override
    protected View createView() {
        // instance is set here so the static start helpers act on the fragment that owns the live
        // view.
        instance=this;
        rootView=inflateView(R.layout.fragment_publish_word);
        rootLayout=(LinearLayout)rootView.findViewById(R.id.layoutRoot);
        cancelText=(TextView)rootView.findViewById(R.id.publish_cancel);
        startView=(CheckedTextView)rootView.findViewById(R.id.publish_start);
        startContainer=(LinearLayout)rootView.findViewById(R.id.fl_publish_start);
        scrollView=(ObservableScrollView)rootView.findViewById(R.id.scroll_publish);
        contentContainer=(FrameLayout)rootView.findViewById(R.id.fl_publish_content);
        contentContainer.removeAllViews();
        contentView=new ImagePanel(this,contentContainer);
        contentView.setListener(new ContentChangeAdapter(this));
        sampReelsTitleContainer=(FrameLayout)rootView.findViewById(R.id.fl_sampReelsTitle);
        // The title, attribute and play way panels share workParams, so buildDraft reads their
        // values from the map instead of asking the panels.
        sampReelsTitleView=new TitlePanel(sampReelsTitleContainer,null,workParams);
        sampReelsTitleView.setOnTitleChangedListener(new SampReelsTitleListener(this));
        FrameLayout thisWorkTitle=(FrameLayout)rootView.findViewById(R.id.fl_this_works_title);
        // Only the collection title panel is used on this screen; the title row for this work is
        // hidden.
        thisWorkTitle.setVisibility(View.GONE);
        attributeContainer=(FrameLayout)rootView.findViewById(R.id.fl_attribute);
        attributeView=new AttributeHolder(null,null,workParams);
        attributeContainer.addView(attributeView.getView());
        sampReelsLabel=(LinearLayout)rootView.findViewById(R.id.publish_samp_reels_label);
        thisWorkLabel=(LinearLayout)rootView.findViewById(R.id.publish_thisWork_label);
        sampHeaderLayout=(LinearLayout)rootView.findViewById(R.id.header_ll);
        thisWorkHeaderLayout=(LinearLayout)rootView.findViewById(R.id.thisWork_header_ll);
        sampPoints=(TextView)rootView.findViewById(R.id.samp_points);
        thisWorkPoints=(TextView)rootView.findViewById(R.id.thisWork_points);
        rightLableTitle=(RelativeLayout)rootView.findViewById(R.id.right_lable_title);
        leftSampLableTitle=(RelativeLayout)rootView.findViewById(R.id.left_sampLable_title);
        leftThisWorkLableTitle=(TextView)rootView.findViewById(R.id.left_thisWorkLable_title);
        rightThisWorkLableTitle=(TextView)rootView.findViewById(R.id.right_thisWorklable_title);
        sampReelsLabel.setOnClickListener(this);
        thisWorkLabel.setOnClickListener(this);
        playWayContainer=(FrameLayout)rootView.findViewById(R.id.fl_playWay);
        playWayView=new PlayWayPanel(rootView,this ,workParams,prefs);
        playWayView.setData("2");
        playWayContainer.addView(playWayView.getView());
        pointNameContainer=(FrameLayout)rootView.findViewById(R.id.fl_pointName);
        pointNameView=new FriendPanel(rootView,this,null);
        pointNameContainer.addView(pointNameView.getView());
        explainContainer=(FrameLayout)rootView.findViewById(R.id.fl_explain);
        explainView=new ExplanationHolder(rootView,this,null);
        explainContainer.addView(explainView.getView());
        coverView =new CoverSelector(this,rootView);
        coverView.setCoverListener(new CoverChangeListener(this));

        cancelText.setOnClickListener(this);
        startContainer.setOnClickListener(this);
        // First run only: the start button is hidden and the hint popup is prepared. loadData
        // shows it and records that it was shown.
        if(imgHintCount==0){
            startContainer.setVisibility(View.GONE);
            hintPopup=new ActionPopupWindow(_mActivity,rootView);
            View contentView=inflateView(R.layout.popuwindow_publish_hint);
            hintPopup.setContentView(contentView);
            contentView.setOnClickListener(new HintDismissListener(this));
            hintPopup.setDismissListener(new ViewShowCallback(this));
        }
        scrollView.setOnScrollListener(new ScrollHintListener(this));
        return rootView;
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Restoring after the enter animation means every panel built in createView is already in
        // place when its setter runs.
        applyDraft();
    }

        private void applyDraft() {
        // A fresh fragment without arguments is neither restored nor validated here. Draft fields
        // go in first, then tagName replaces the collection tags; for example, draft tags [a, b]
        // with tagName c leave sampTags as [c].
        if(draft!=null||tagName!=null){
            if(draft!=null){
                contentView.setImagePaths(draft.getPath());
                contentView.refreshCount();

                sampReelsTitleView.setTitle(draft.getTitle_total());
                attributeView.selectAttribute(draft.getPropert());
                // Tags are copied into the existing lists rather than swapping the list objects.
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
                playWayView.setPlayWay(draft.getPlay_way());
                callList=draft.getCall();
                pointNameView.setSelectedFriends(callList);
                title=draft.getTitle();
                explainView.setExplanation(title);
                // The cover is restored only when both crop strings are present, matching the
                // cover rule in getDraftError.
                if(!TextUtils.isEmpty(draft.getCover())&&
                        !TextUtils.isEmpty(draft.getCover_w())){
                    CropData data=new CropData(draft.getCover(),draft.getCover_w());
                    data.setIsLocal(draft.isLocal());
                    coverView.setSelectedCrop(data);
                }
            }
            if(tagName!=null){
                sampTags.clear();
                sampTags.add(tagName);
                showSampTags(sampTags);
            }
            // Runs once after restoring so the start button matches the restored state.
            updateStartButton();
        }
    }

    public void setCover(CropData data){
        coverView.setLocalCover(data);
    }

    /**
     * Rebuilds the collection tag row from scratch on each call. The old FlowLayout is removed,
     * the empty-state title shows only for a null or empty list, and each tag becomes a one-line
     * label. LeftLabelListener is registered as the new layout's OnGetLinesListener.
     */
    public void showSampTags(List<String> sampTagsList){
        sampHeaderLayout.removeAllViews();
        if(sampTagsList != null && sampTagsList.size() > 0){
            leftSampLableTitle.setVisibility(View.GONE);
            rightLableTitle.setVisibility(View.VISIBLE);
        }else{
            leftSampLableTitle.setVisibility(View.VISIBLE);
            rightLableTitle.setVisibility(View.GONE);
        }

        final FlowLayout f1=new FlowLayout(_mActivity);
        float hspace=_mActivity.getResources().getDimension(R.dimen.space_10);
        f1.setHorizontalSpacing((int)hspace);
        f1.removeAllViews();
        for(int i=0;i<sampTagsList.size();i++){
            View lableView=inflateView(R.layout.item_lable_textview);
            TextView lable_tv=(TextView)lableView.findViewById(R.id.lableText);
            lable_tv.setLines(1);
            lable_tv.setText(sampTagsList.get(i));

            f1.addView(lable_tv);
        }
        sampHeaderLayout.addView(f1);
        f1.setOnGetLinesListener(new LeftLabelListener(this));
    }

    /**
     * Same rebuild as showSampTags for this work's tags, with RightLabelListener on the new
     * layout.
     */
    public void showThisWorkTags(List<String> thisWorkList){
        thisWorkHeaderLayout.removeAllViews();
        if(thisWorkList != null && thisWorkList.size() > 0){
            leftThisWorkLableTitle.setVisibility(View.GONE);
            rightThisWorkLableTitle.setVisibility(View.VISIBLE);
        }else{
            leftThisWorkLableTitle.setVisibility(View.VISIBLE);
            rightThisWorkLableTitle.setVisibility(View.GONE);
        }
        final FlowLayout f1=new FlowLayout(_mActivity);
        float hspace=_mActivity.getResources().getDimension(R.dimen.space_10);
        f1.setHorizontalSpacing((int)hspace);
        for(int i=0;i<thisWorkList.size();i++){
            TextView lable_tv=(TextView)inflateView(R.layout.item_lable_textview).findViewById(R.id.lableText);
            lable_tv.setLines(1);
            lable_tv.setText(thisWorkList.get(i));
            f1.addView(lable_tv);
        }
        thisWorkHeaderLayout.addView(f1);
        f1.setOnGetLinesListener(new RightLabelListener(this));
    }

    /**
     * The label rows open LabelEditFragment with the current list and a tagType of 0 for
     * collection tags or 1 for this work's tags. Request codes 512 and 256 pick the branch in
     * onFragmentResult.
     */
    @Override
    public void onClick(View v) {
        LabelEditFragment f;
        switch (v.getId()) {
            case R.id.fl_publish_start:
                publish();
                break;
            case R.id.publish_cancel:
                _mActivity.onBackPressed();
                break;
            case R.id.publish_samp_reels_label:{
                f=new LabelEditFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("sampList", sampTags);
                args.putInt("tagType", 0);
                f.setArguments(args);
                this.startForResult((me.yokeyword.fragmentation.SupportFragment) f, 512);
            }
                break;
            case R.id.publish_thisWork_label:{
                f=new LabelEditFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("workList", thisWorkTags);
                args.putInt("tagType", 1);
                f.setArguments(args);
                this.startForResult((me.yokeyword.fragmentation.SupportFragment) f, 256);
            }
                break;

        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return  showSaveDraftDialog();
    }

    /** 显示保存草稿对话框
     * @return true 需要保存 false不需要操作
     */
    private boolean showSaveDraftDialog() {
        final Draft draft = buildDraftIfChanged();
        if(draft==null){
            return false;
        }
        // The dialog is created once and reused, but its listener is replaced each time so it acts
        // on the draft built for this back press.
        if(saveDialog==null){
            saveDialog=new ConfirmDialog(_mActivity);
            saveDialog.setMessage(R.string.save_draft_hint);
        }
        saveDialog.setDialogListener(new DraftDialogListener(this,draft));
        saveDialog.show();
        return true;
    }

    /**
     * Returns null, meaning there is nothing to save, when saving is disabled, when the rebuilt
     * draft equals the opened one, or when it holds no images.
     */
    private Draft buildDraftIfChanged(){
        if(canSaveDraft==false){
            return null;
        }
        Draft newDraft=buildDraft();
        if(draft!=null&&draft.equals(newDraft)){
            return null;
        }
        if(newDraft.getPath()==null||newDraft.getPath().size()<=0){
            return null;
        }
        return newDraft;
    }

    /**
     * Runs asynchronously; when it finishes, the task itself closes this screen.
     */
    void saveDraft(Draft draft){
        SaveDraftTask2 task2=new SaveDraftTask2(this,draft);
        task2.execute();
    }

    /**
     * Builds a fresh Draft from the current screen state on every call, and it is the only draft
     * source for validation, comparison, saving and publishing. Missing text becomes an empty
     * string and a missing attribute becomes 0, so two drafts built from the same unchanged screen
     * carry the same values.
     */
    private Draft buildDraft() {
        Draft draft2=new Draft();
        draft2.setUserId(AppUtils.getAppContext(_mActivity).getUserId());
        draft2.setPath(contentView.getImagePaths());
        String title_total=workParams.get("work_total_title");
        draft2.setTitle_total(TextUtils.isEmpty(title_total)?"":title_total);
        String title=this.title;
        draft2.setTitle(TextUtils.isEmpty(title)?"":title);
        String propert=workParams.get("workTotalAttribute");
        // The attribute travels as text in workParams and is parsed into an int here.
        draft2.setPropert(TextUtils.isEmpty(propert)?0:Integer.parseInt(propert));
        // Empty tag lists are left unset, so getDraftError sees a null collection tag list and
        // reports the tag hint.
        if(sampTags!=null&&sampTags.size()>0){
            draft2.setTag_total(sampTags);
        }
        if(thisWorkTags!=null&&thisWorkTags.size()>0){
            draft2.setTag(thisWorkTags);
        }

        String playWay=workParams.get("workTotalPlayWay");
        draft2.setPlay_way(TextUtils.isEmpty(playWay)?"":playWay);
        draft2.setCall(pointNameView.getSelectedFriends());
        CropData data=coverView.getSelectedCrop();
        // Without a selected crop the cover fields stay unset, which getDraftError reports as a
        // missing cover.
        if(data!=null){
            draft2.setCover(TextUtils.isEmpty(data.getRect())?"": data.getRect());
            draft2.setCover_w(TextUtils.isEmpty(data.getSquare())?"":data.getSquare());
            draft2.setIsLocal(data.isLocal());
        }
        draft2.setType(TYPE_WORD);
        draft2.setWork_type(1);
        // Copying the bid keeps the rebuilt draft tied to the stored draft it came from.
        if(draft!=null){
            draft2.setBid(draft.getBid());
        }
        return draft2;
    }

    /**
     * Called from the change listeners and the result paths. The start button is checked exactly
     * when getDraftError returns an empty string, and publish repeats that check on tap.
     */
    final void updateStartButton(){
        Draft draft2=buildDraft();
        String error=getDraftError(draft2);
        if(TextUtils.isEmpty(error)){
            startView.setChecked(true);
        }else {
            startView.setChecked(false);
        }
    }

    /**
     * Returns the message for the first rule that fails, or an empty string when all pass. The
     * order is: a logged-in user, at least one image, a collection title, at least two collection
     * tags, a play way, then both cover strings. For example, a draft with images, a title and one
     * tag gets the tag hint even if the play way and cover are missing too.
     */
    private String getDraftError(Draft d){
        String error="";
        if(d.getUserId()==0){
            error=_mActivity.getResources().getString(R.string.login_hint);
        }else if(d.getPath()==null||d.getPath().size()==0){
            error=_mActivity.getResources().getString(R.string.publish_img_Hint);
        }else if(TextUtils.isEmpty(d.getTitle_total())){
            error=_mActivity.getResources().getString(R.string.publish_title_hint);
        }else if (d.getTag_total()==null) {
            error=_mActivity.getResources().getString(R.string.publish_total_tag_hint);
        }else if (d.getTag_total().size()<2) {
            error=_mActivity.getResources().getString(R.string.publish_total_tag_hint);
        }else if (TextUtils.isEmpty(d.getPlay_way())) {
            error=_mActivity.getResources().getString(R.string.publish_play_way_hint);
        }else if (TextUtils.isEmpty(d.getCover())||TextUtils.isEmpty(d.getCover_w())) {
            error=_mActivity.getResources().getString(R.string.publish_cover_hint);
        }
        return error;
    }

    /**
     * Publishes only when the draft passes validation; otherwise the first error is shown as a
     * toast. DraftPublishCallback turns off draft saving and leaves once the publisher reports its
     * shown state.
     */
    public void publish(){
        final Draft publishDraft =buildDraft();
        String error=getDraftError(publishDraft);
        if(TextUtils.isEmpty(error)){
            WorkPublisher publisher=new WorkPublisher(_mActivity);
            publisher.setListener(new DraftPublishCallback(this));
            publisher.setDraft(publishDraft);
            publisher.publish();
        }else{
            Toast.makeText(_mActivity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,  resultCode,  data);
        if(coverView!=null){
            coverView.onActivityResult(requestCode, resultCode, data);
        }
        if(contentView!=null){
            contentView.onActivityResult( requestCode,  resultCode,  data);
            updateStartButton();
        }

    }
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==512){
                // The returned list replaces sampTags; it is shown and checked again because
                // collection tags are required.
                sampTags=data.getStringArrayList("workTotalTag");
                showSampTags(sampTags);
                updateStartButton();
                sampTagsChanged=false;
            }else if(requestCode==256){
                thisWorkTags=data.getStringArrayList("workTag");
                showThisWorkTags(thisWorkTags);
            }else if(coverView!=null&&requestCode==13){
                coverView.onResumeResult(requestCode, resultCode, data);
            }else if(coverView!=null&&requestCode==14){
                coverView.onResumeResult(requestCode, resultCode, data);
            }else if(contentView!=null&&requestCode==209){
                contentView.handleFragmentResult( requestCode,  resultCode,  data);
                updateStartButton();
            }else if(playWayView!=null&&requestCode==768){
                playWayView.handleActivityResult(requestCode, resultCode, data);
                updateStartButton();
            }else if(explainView!=null&&requestCode==1024){
                if(data!=null){
                    // The explanation text is kept in title, which buildDraft reads, and is also
                    // shown by the explanation panel.
                    title=data.getString("workTitle");
                }
                explainView.onResultBundle( requestCode,
                 resultCode,
                 data);
            }else if(pointNameView!=null&&requestCode==1280){
                pointNameView.onResultBundle(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns the fragment whose view was created last; if none is alive, a new unattached
     * fragment is created and stored.
     */
    public static PublishWordFragment2 getInstance() {
       if(instance==null){
           instance=new PublishWordFragment2();
       }
        return instance;
    }

    /**
     * These helpers act on instance, so they need a fragment whose createView has run and whose
     * onDestroy has not yet cleared it.
     */
    public static void startFragment(BaseFragment frag){
        instance.start(frag);
    }

    public static void startFragmentForResult(BaseFragment frag,int requestCode){
        instance.startForResult(frag, requestCode);
    }

    public static void startActivityForResultStatic(Intent intent, int requestCode){
        instance.startActivityForResult(intent, requestCode);
    }

    public static PublishWordFragment2 instance;

    /**
     * Shows the first-run hint and stores 1 under publish_img_hint so later openings skip it.
     */
    @Override
    protected void loadData() {
        if(imgHintCount==0){
            hintPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 40);
            SharedPreferences.Editor editor=prefs.edit();
            editor.putInt("publish_img_hint", 1);
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A changed draft with images is saved in the background while saving is still allowed,
        // and draft_hint is set in preferences.
        final Draft draft=buildDraftIfChanged();
        if(draft!=null){
            if(draft.getPath()!=null&&draft.getPath().size()>0&&canSaveDraft){
                saveDraft(draft);
                prefs.edit().putBoolean("draft_hint", true).commit();
            }
        }
        // instance is cleared only if it still points here, so a newer fragment's reference is
        // kept.
        if(instance==this){
            instance=null;
        }
    }


}
