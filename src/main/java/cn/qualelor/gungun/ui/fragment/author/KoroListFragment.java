/*
 * Shows one work collection: a header with title, play text, heat and cover, a row of author
 * avatars, a grid of work images, tags and recent comments, plus a popup for collecting and
 * recommending. lazyLoad requests the whole collection, and bindWorkTotal fans a loaded collection
 * out to the bind methods, which refill lists shared with the grid and comment adapters. Collect,
 * recommend and tag edits all post to one user-operate URL, and the check boxes flip before the
 * reply. Login, comment and tag-edit screens are started for result, and onFragmentResult reloads,
 * refreshes the count or submits tags by request code.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.BaseResponse;
import cn.qualelor.gungun.bean.CommentInfo;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.UserInfo;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.bean.WorkTotal;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.adapter.CommentAdapter2;
import cn.qualelor.gungun.ui.adapter.WorkGridAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.ObservableScrollView;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.util.ColorUtils;

import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class KoroListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CommentAdapter2.CommentListener,
        ObservableScrollView.OnScrollListener {

    /**
     * Passed to setTag in onCreate.
     */
    protected String tag11 = "KoroListFragment";
    private View contentView;

    /**
     * Collection id from the arguments, sent as work_total_id, work_id or operate_id in every
     * request made here.
     */
    private int workId;
    /**
     * Caller's list position, echoed in the back result; 0 when newInstanceForWork built this
     * fragment.
     */
    private int position;
    /**
     * Chooses the back result: 0 sends none, 245 adds collect state, 248 adds recommend state, and
     * any other value sends only the position.
     */
    private int backType;
    /**
     * Passed back unchanged with the 245 result.
     */
    private boolean collectRed;

    /**
     * Loaded collection; while it is null, taps on the header, the author more icon, share and tag
     * edit do nothing or only show a toast.
     */
    WorkTotal workTotal;

    private ObservableScrollView scrollView;
    private FrameLayout headView;

    private TextView titleView;
    private TextView playView;
    private TextView hotView;
    private ImageView coverView;

    private TextView authorCountView;
    private LinearLayout authorContainer;

    private ImageView backButton;
    /**
     * When errorCode is nonzero, the more button shows this response's message instead of opening
     * the popup.
     */
    BaseResponse response;
    int errorCode;

    /**
     * These boxes live in the popup and are created by initMorePopup, which initViews calls, so
     * bindTotalInfo can set them before the popup is first shown.
     */
    CheckedTextView collectBox;
    CheckedTextView recommendBox;
    private CheckedTextView commentBox;
    /**
     * Mirror the collect and recommend state set in bindTotalInfo and toggled later; reported to
     * the caller on back.
     */
    boolean collected = false;
    public boolean recommended = false;

    private GridView imageGrid;
    private List<WorkInfo> workImages;
    private WorkGridAdapter imageAdapter;


    private RecyclerView commentList;
    private ArrayList<CommentInfo> comments;
    private CommentAdapter2 commentAdapter;
    private TextView commentCountView;
    private TextView viewAllButton;

    private RelativeLayout titleBar;
    private PopupWindow morePopup;
    /**
     * Scroll distance in pixels over which the title bar reaches its full tint.
     */
    private int scrollThreshold;
    private ShareDialog shareDialog;

    private ImageView moreButton;
    private ImageView shareButton;

    final private UMSocialService socialService = ShareHelper.getSocialService();
    private FrameLayout labelsContainer;

    /**
     * Packs the collection id, the caller's position and a back type for onCreate; collect_red is
     * left out and reads as false.
     */
    public static  KoroListFragment newInstance(int workId,int position,int backType) {

        KoroListFragment koroListFragment = new KoroListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("work_id", workId);
        bundle.putInt("position",position);
        bundle.putInt("back_type",backType);
        koroListFragment.setArguments(bundle);
        return koroListFragment;
    }

    /**
     * Like newInstance, but also carries collect_red, which is returned with the 245 back result.
     */
    public static  KoroListFragment newInstanceWithCollect(int workId,int position,int backType,boolean collect_red) {

        KoroListFragment koroListFragment = new KoroListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("work_id", workId);
        bundle.putInt("position",position);
        bundle.putInt("back_type",backType);
        bundle.putBoolean("collect_red", collect_red);
        koroListFragment.setArguments(bundle);
        return koroListFragment;
    }



    /**
     * Only the id is set, so position and backType read as 0 in onCreate and going back sends no
     * result.
     */
    public static KoroListFragment newInstanceForWork(int workId) {
        KoroListFragment fragment = new KoroListFragment();
        Bundle args = new Bundle();
        args.putInt("work_id", workId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag11);
        // Arguments must exist, so this fragment has to be built through one of the factory
        // methods.
        Bundle argument = getArguments();
        this.workId = argument.getInt("work_id");
        this.position = argument.getInt("position");
        this.backType = argument.getInt("back_type");
        this.collectRed = argument.getBoolean("collect_red");

    }

    @Override
    protected View createView() {
        // Inflated without a parent; initViews must run before any bind method because they all
        // write to the views it finds.
        contentView = View.inflate(_mActivity, R.layout.fragment_koro_list, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View container) {
        labelsContainer = (FrameLayout)container.findViewById(R.id.ll_labels_content);
        backButton = (ImageView) container.findViewById(R.id.nav_back_h);
        backButton.setOnClickListener(this);

        scrollView = (ObservableScrollView) container.findViewById(R.id.scroll);
        scrollView.setOnScrollListener(this);
        headView = (FrameLayout) container.findViewById(R.id.fl_detail_head);
        headView.setOnClickListener(this);
        // Example: a 132-pixel dimension means the bar is fully tinted after 132 pixels of
        // scrolling.
        this.scrollThreshold = _mActivity.getResources().getDimensionPixelSize(R.dimen.space_44);
        titleBar = (RelativeLayout) container.findViewById(R.id.title_bar);

        titleView = (TextView) headView.findViewById(R.id.tv_detail_title);
        playView = (TextView) headView.findViewById(R.id.tv_detail_play);
        hotView = (TextView) headView.findViewById(R.id.tv_detail_hot);
        coverView = (ImageView) headView.findViewById(R.id.iv_cover);


        authorContainer = (LinearLayout) container.findViewById(R.id.rv_author);
        authorCountView = (TextView) container.findViewById(R.id.tv_author_count);

        container.findViewById(R.id.iv_user_more).setOnClickListener(this);

        imageGrid = (GridView) container.findViewById(R.id.rv_images);
        imageGrid.setOnItemClickListener(this);
        // The grid adapter and bindWorkImages share this list, so it is refilled in place rather
        // than replaced.
        this.workImages = new ArrayList<>();
        imageAdapter = new WorkGridAdapter(_mActivity,workImages);
        imageGrid.setAdapter(imageAdapter);

        commentList = (RecyclerView) container.findViewById(R.id.rv_comments);
        commentList.setLayoutManager(new LinearLayoutManager(_mActivity));
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(_mActivity, LinearLayout.VERTICAL);
        commentList.addItemDecoration(decoration);
        // Shared with CommentAdapter2; bindComments refills it and notifies the adapter.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter2(comments);
        commentAdapter.setListener(this);
        commentList.setAdapter(commentAdapter);
        commentCountView = (TextView) container.findViewById(R.id.tv_comment_count);
        viewAllButton = (TextView) container.findViewById(R.id.tv_go_comments_all);
        viewAllButton.setVisibility(View.VISIBLE);
        viewAllButton.setOnClickListener(this);
        moreButton = (ImageView) container.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        shareButton =  (ImageView)container.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        // Built now so collectBox and recommendBox exist before the first bindTotalInfo.
        initMorePopup();
    }

    @Override
    public void onScrolled( int scrollY) {
        int titleBgColor = this.getResources().getColor(R.color.transparent_black_60);
        // Fraction of the threshold scrolled, capped at 1: with a 132-pixel threshold, scrollY 66
        // gives 0.5 and scrollY 200 gives 1.
        float ratio = Math.min(1, (float) scrollY / scrollThreshold);
        // The ratio, the translucent black base color and 0x66 go to ColorUtils.getAlphaColor to
        // get the bar color.
        titleBar.setBackgroundColor(ColorUtils.getAlphaColor(ratio, titleBgColor, 0x66));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void lazyLoad() {

        // Requests the full collection when the fragment is lazily loaded.
        loadWorkTotal();
    }


    @Override
    protected void onNewBundle(Bundle savedInstanceState) {
        super.onNewBundle(savedInstanceState);
        // Only a bundle carrying refresh set to true triggers a reload.
        if(savedInstanceState != null && savedInstanceState.getBoolean("refresh")){
            // Waits for the longer of the two animation durations, for example 300 ms against 250
            // ms gives 300 ms, so the reload starts after both transitions could finish.
            long wait = Math.max(getEnterAnimDuration(), getExitAnimDuration());
            contentView.postDelayed(new RefreshRunnable(this), wait);
        }
    }

    /**
     * Fetches only the discussion count, with work_type 1; CommentCountCallback parses it into
     * bindCommentCount. Runs after the comment list returns OK.
     */
    private void loadWorkInfo(){
        HttpClient.get()
                .url(ApiConfig.WORK_DISCUSS_COUNT_URL)
                .addParam("work_id",String.valueOf(workId))
                .addParam("work_type",String.valueOf(1))
                .build()
                .execute(new CommentCountCallback(this));
    }


    /**
     * Requests the whole collection for the current user id; it also runs after login returns OK
     * and from RefreshRunnable.
     */
    final void loadWorkTotal(){
        int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
        HttpClient.get()
                .url(ApiConfig.WOKE_TOTAL_INDEX_URL)
                .addParam("work_total_id",String.valueOf(workId))
                .addParam("userid",String.valueOf(userId))
                .build()
                .execute(new WorkTotalCallback(this));
    }


    /**
     * work_total_info is read for the grid's type, so it must be present even though bindTotalInfo
     * itself accepts null.
     */
    void bindWorkTotal(WorkTotal total){
        bindTotalInfo(total.work_total_info);
        bindAuthors(total.user_info);
        bindWorkImages(total.work_info, total.work_total_info.type);
        bindComments(total.common_info);
        bindCommentCount(total.common_num);
    }

    private void bindTotalInfo(WorkTotalInfo info){
        if(info != null){

            // A null or empty title or play text shows as blank.
            titleView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
            playView.setText(TextUtils.isEmpty(info.play_way) ? "" : info.play_way);
            hotView.setText(String.valueOf(info.redu));

            // Check states come from the server so the popup and the back result start out in
            // step.
            collectBox.setChecked(info.isCollected());
            collected = info.isCollected();
            recommended = info.isRecommend();
            recommendBox.setChecked(recommended);

            // The cover URL is the picture CDN prefix followed by the relative cover path.
            ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + info.cover)
                    .setTarget(coverView)
                    .centerCrop()
                    .build();
            ImageLoader2.getInstance().display(_mActivity, imageOptions);
            authorCountView.setText(String.valueOf(info.work_count));
            // The edit icon is added only when the collection allows editing.
            bindTags(info.tag_info,info.enableEdit());
            }
    }

    private void bindWorkImages(List<WorkInfo> infoList,int entityType){
        // A null or empty list leaves the previous images on screen.
        if(infoList != null && infoList.size() != 0){
            // The same count reuses the adapter and notifies it; a different count, for example 6
            // images then 8, builds a new adapter over the same shared list and sets it on the
            // grid.
            boolean reuse = workImages.size() == infoList.size();
            workImages.clear();
            workImages.addAll(infoList);

            if(reuse){
                imageAdapter.setMode(entityType);
                imageAdapter.notifyDataSetChanged();
            } else {
                this.imageAdapter = new WorkGridAdapter(_mActivity,workImages);
                imageAdapter.setMode(entityType);
                imageGrid.setAdapter(imageAdapter);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Builds the same result as the back button in onClick; keep the two in step.
        if (backType != 0) {
            Bundle result = new Bundle();
            // 245 returns the collect state and collect_red, 248 returns the recommend state, and
            // both also return the position.
            if (backType == 245) {
                result.putBoolean("collected", collected);
                result.putBoolean("collect_red", collectRed);
            } else if (backType == 248) {
                result.putBoolean("recommend", recommended);
            }
            result.putInt("position", position);
            setFragmentResult(Activity.RESULT_OK, result);

        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onClick(View view) {
        // Each case is keyed by the tapped view's id, as registered in initViews.
        switch (view.getId()) {
            case R.id.nav_back_h:
                if (backType != 0) {
                    Bundle result = new Bundle();
                    if (backType == 245) {
                        result.putBoolean("collected", collected);
                        result.putBoolean("collect_red", collectRed);
                    } else if (backType == 248) {
                        result.putBoolean("recommend", recommended);
                    }
                    result.putInt("position", position);
                    setFragmentResult(Activity.RESULT_OK, result);
                }
                _mActivity.onBackPressed();
                break;
            case R.id.iv_more:
                // A nonzero error code blocks the popup and shows the server's message.
                if(errorCode != 0){
                    AppUtils.showToast(_mActivity, response.getMsg());
                    return;
                }

                if(morePopup == null){
                    initMorePopup();
                }


                // Centers the popup under the button: a popup 300 px wide and a button 60 px wide
                // give x = -150 + 30 = -120.
                int x = - morePopup.getWidth() / 2 + moreButton.getWidth() / 2;
                morePopup.showAsDropDown(moreButton,x,0);
                break;
            case R.id.fl_detail_head:
                // The header opens ReadFragment, with 0 as its third argument, only once the
                // collection has loaded.
                if(this.workTotal == null){
                    return;
                }
                WorkTotalInfo totalInfo = workTotal.work_total_info;
                start(ReadFragment.newInstance(workTotal,totalInfo.type,
                        0,workId));
                break;
            case R.id.iv_user_more:
                if(this.workTotal != null){
                    // Opens the author list for the loaded collection's id.
                    start(AuthorListFragment.newInstance(workTotal.work_total_info.id));
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_go_comments_all:
                openComments();
                break;

        }
    }

    private void share(){

        // With nothing loaded, shows the server's message, or a generic HTTP error when no
        // response exists.
        if(this.workTotal == null || workTotal.work_total_info == null){
            // response stays null when the load failed without an answer.
            AppUtils.showToast(_mActivity, response != null ? response.getMsg() : getString(R.string.http_exception_error));
            return;
        }

        // The share SDK and share content are set once, from the data at the first tap; later taps
        // reuse the same dialog.
        if(shareDialog == null){
            ShareHelper.initShareSdk(socialService, _mActivity);
            String shareUrl = ApiConfig.picCdn.getPic_cdn()+workTotal.work_total_info.cover;
            String shareTitle = getResources().getString(R.string.rollcollection);
            String shareText = workTotal.work_total_info.title;
            ShareHelper.setShareContent(socialService, _mActivity, shareUrl, shareTitle, shareText,
                    workTotal.work_total_info.play_way);

            shareDialog = new ShareDialog(_mActivity, socialService);
            shareDialog.setShareListener(new EmptyShareListener(this));
        }

        if(shareDialog != null){
            shareDialog.show();
        }

    }




    /**
     * Returns the login state; when logged out it shows a toast and opens login for result 242,
     * whose OK result reloads the collection.
     */
    private boolean checkLogin(){
        boolean result = AppUtils.getAppContext((Context) _mActivity).isLoggedIn();
        if(!result){
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            startForResult(LoginFragment.newInstance(true), 242);
        }
        return result;
    }

    final void openComments(){
        // Login is checked first, so a logged-out tap opens login even when nothing has loaded.
        if(!checkLogin() || this.workTotal == null || workTotal.work_total_info == null){
            return;
        }
        // Passes the count label's text; when bindCommentCount has hidden the label, this is
        // whatever text it last held.
        String comPsition = commentCountView.getText().toString();
        // Request 244 refreshes only the comment count on return.
        startForResult(CommentListFragment.newInstance(comPsition,
                workId, 1), 244);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position equal to the image count is the cell after the last image, for example
        // position 4 with 4 images. That cell requires login and passes 3 to ReadFragment, while
        // other cells pass 2 without a login check. Both paths need workTotal loaded.
        if(position == workImages.size()){
            if (checkLogin()) {
                start(ReadFragment.newInstance(workTotal, workTotal.work_total_info.type,
                        3, workId, position));
            }
        } else {
            start(ReadFragment.newInstance(workTotal, workTotal.work_total_info.type,
                    2,
                    workId,position));
        }
    }

    private void initMorePopup(){
        View popContainer = View.inflate(_mActivity,R.layout.item_koro_list_more,null);
        // Each box gets its own listener that holds this fragment.
        collectBox = (CheckedTextView) popContainer.findViewById(R.id.cb_collect);
        collectBox.setOnClickListener(new BottomLeftClickListener(this));
        recommendBox = (CheckedTextView) popContainer.findViewById(R.id.cb_recommend);
        recommendBox.setOnClickListener(new BottomMiddleClickListener(this));
        commentBox = (CheckedTextView) popContainer.findViewById(R.id.cb_comment);
        commentBox.setOnClickListener(new BottomRightClickListener(this));
        // Measured without constraints so the popup is sized to its content; that width is later
        // used to center it.
        popContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        morePopup = new PopupWindow(popContainer,
                popContainer.getMeasuredWidth(),
                popContainer.getMeasuredHeight());
        morePopup.setContentView(popContainer);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        morePopup.setBackgroundDrawable(colorDrawable);
        // Focusable and outside-touchable, with a background set, lets an outside tap or the back
        // key dismiss the popup.
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);

    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    final void dismissMorePopup(){
        if(morePopup != null && morePopup.isShowing()){
            morePopup.dismiss();
        }
    }

    final void toggleCollect(){
        if(!checkLogin()){
            return;
        }
        int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
        // The box's current state picks the action: checked sends uncollect, and unchecked sends
        // collect.
        boolean collect = collectBox.isChecked();
        int operateType;
        if(collect){
            operateType = AppConstants.OPERATE_UNCOLLECT;
        } else {
            operateType = AppConstants.OPERATE_COLLECT;
        }
        // The box flips before the reply and is disabled, so repeat taps send no further request
        // while this one runs.
        collectBox.setChecked(!collect);
        collectBox.setEnabled(false);
        dismissMorePopup();
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid",String.valueOf(userId))
                .addParam("operate_type",String.valueOf(operateType))
                .addParam("operate_id",String.valueOf(workId))
                .build()
                .execute(new FavoriteCallback(this,_mActivity,operateType));

    }



    /**
     * Same flow as toggleCollect, using the recommend operate types; it does not dismiss the
     * popup.
     */
    final void toggleRecommend(){
        if(!checkLogin()){
            return;
        }
        int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
        boolean recommend = recommendBox.isChecked();
        int operateType;
        if(recommend){
            operateType = AppConstants.OPERATE_UNRECOMMEND;
        } else {
            operateType = AppConstants.OPERATE_RECOMMEND;
        }
        recommendBox.setChecked(!recommend);
        recommendBox.setEnabled(false);
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid",String.valueOf(userId))
                .addParam("operate_type",String.valueOf(operateType))
                .addParam("operate_id",String.valueOf(workId))
                .build()
                .execute(new RecommendCallback2(this, _mActivity, operateType));
    }


    /**
     * 绑定标签
     */
    private void bindTags(List<Tag> tagList, boolean showEdit) {

        // A null or empty list returns before clearing, so the old tags stay on screen.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        // Replaces any earlier FlowLayout so reloads do not stack rows of tags.
        labelsContainer.removeAllViews();

        FlowLayout flowLayout = new FlowLayout(_mActivity);
        int space15 = (int) _mActivity.getResources().getDimension(R.dimen.space_15);
        int space10 = (int) _mActivity.getResources().getDimension(R.dimen.space_10);
        flowLayout.setVerticalSpacing(space15);
        flowLayout.setHorizontalSpacing(space10);
        flowLayout.setPadding(space15, space15, space15, space15);

        for (int i = 0; i < tagList.size(); i++) {
            String tagName = tagList.get(i).tag_name;
            int tagId =  tagList.get(i).tag_id;
            TextView tag = (TextView) View.inflate(_mActivity, R.layout.item_subscribe_labtxt, null);
            tag.setText(tagName);
            // Each tag view keeps its own id for opening that tag's page.
            tag.setOnClickListener(new TagClickListener(this,tagId));
            flowLayout.addView(tag);
        }

        if(showEdit){
            ImageView edit = new ImageView(_mActivity);
            edit.setImageResource(R.mipmap.btn_koro_list_edit);
            edit.setOnClickListener(new TagEditClickListener(this));
            flowLayout.addView(edit);
        }
        labelsContainer.addView(flowLayout);
        // Catches taps on the container itself and does nothing with them.
        labelsContainer.setOnClickListener(new EmptyClickListener(this));
    }


    /**
     * Sends the current tag names as sampList with tagType 0; request 512 returns workTotalTag,
     * which submitTotalTags posts.
     */
    final void openTagEdit(){
        if(workTotal == null || workTotal.work_total_info == null){
            return;
        }
        List<Tag> tags = workTotal.work_total_info.tag_info;
        // A null tag list opens no editor.
        if (tags != null) {
            ArrayList<String> ltagList = new ArrayList<>();
            for (Tag mtag : tags) {
                ltagList.add(mtag.tag_name);
            }
            LabelEditFragment labelEditFragment = new LabelEditFragment();
            Bundle b = new Bundle();
            b.putStringArrayList("sampList", ltagList);
            b.putInt("tagType", 0);
            labelEditFragment.setArguments(b);
            startForResult(labelEditFragment,512);
        }
    }

    /**
     * Fills the image views already in the layout, binding at most one author per slot: 5 authors
     * and 3 slots show the first 3 authors. The list must be non-null.
     */
    private void bindAuthors(List<UserInfo> authors ){
        final int childCount = authorContainer.getChildCount();
        int bindCount = Math.min(authors.size(), childCount);
        for(int i = 0; i < bindCount; i++){
            ImageView image = (ImageView) authorContainer.getChildAt(i);
            // The listener keeps the list and index and looks up the author only when tapped.
            image.setOnClickListener(new AuthorClickListener(this,authors,i));
            if(image != null){
                image.setVisibility(View.VISIBLE);
                ImageOptions iconOptions = new ImageOptions.ImageOptionsBuilder()
                        .setUrl(ApiConfig.picCdn.getHead_cdn() + authors.get(i).headpic)
                        .setSize(2)
                        .setTarget(image)
                        .centerCrop()
                        .build();
                ImageLoader2.getInstance().display(_mActivity, iconOptions);
            }
        }

        // Leftover slots become INVISIBLE, so the row keeps its width, and lose their old image.
        if(childCount > bindCount){
            for(int i = bindCount; i < childCount; i++){
                ImageView image = (ImageView) authorContainer.getChildAt(i);
                if(image != null){
                    image.setVisibility(View.INVISIBLE);
                    image.setImageResource(0);
                }
            }
        }
    }

    /**
     * Positive counts show the formatted count and the all-comments label; zero or below hides the
     * count and shows the go-comment label.
     */
    final void bindCommentCount(int count){

        if(count > 0){
            String countStr = String.format(_mActivity.getResources().getString(R.string.comment_count), String.valueOf(count));
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(countStr);
            viewAllButton.setText(R.string.all_comment);
        } else {
            commentCountView.setVisibility(View.GONE);
            viewAllButton.setText(R.string.go_comment);
        }
    }

    /**
     * A null list keeps the current comments, while an empty list clears them.
     */
    private void bindComments(List<CommentInfo> infoList){
        if(infoList != null){
            comments.clear();
            comments.addAll(infoList);
            commentAdapter.notifyDataSetChanged();
        }
    }


    private void submitTotalTags(List<String> tagList) {

        // Fewer than two tags are rejected with a hint, and nothing is sent.
        if (tagList == null || tagList.size() < 2) {
            Toast.makeText(_mActivity, R.string.publish_total_tag_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
        int operateType = AppConstants.OPERATE_TOTAL_TAG;
        String targetIds = String.valueOf(workId);

        // Puts the id first, then each tag, separated by commas: id 17 with tags a and b gives
        // 17,a,b.
        for(String item:tagList){
            targetIds = targetIds + "," + item;
        }

        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("operate_type", String.valueOf(operateType))
                .addParam("operate_id", targetIds)
                .build()
                .execute(new UpdateTotalCallback(this, _mActivity));
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only OK results act: 512 comes from the tag editor, 242 from login and 244 from the
        // comment list.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 512){
                if(data != null){
                    List<String> tagList = data.getStringArrayList("workTotalTag");
                    submitTotalTags(tagList);
                }
            } else if(requestCode == 242){
                loadWorkTotal();
            } else if(requestCode == 244){
                loadWorkInfo();
            }
        }
    }

    /**
     * A tap on any comment row opens the full comment list, with the same login check.
     */
    @Override
    public void onItemClick2(int position){
        openComments();
    }

    @Override
    public void onHeaderClick(int position) {
        // Opens the commenter's home page for the tapped row's user id.
        start(OtherHomePageFragment.newInstance(String.valueOf(comments.get(position).userid)));

    }

    @Override
    public void onReportClick(int position) {

    }

}
