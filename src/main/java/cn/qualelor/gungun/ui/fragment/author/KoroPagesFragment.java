/*
 * Pager screen that shows one or more works and acts on the page currently shown. onCreate reads
 * the factory arguments, which pick single or group mode. loadWorkInfo then either builds the
 * WorkPagerAdapter at once or first fetches the single work, and setupAdapter ends with
 * refreshPage. The current work is always read back from the page view tagged with position, so
 * like, recommend, edit, comments, share and report skip their action until that page exists. The
 * adapter reports loaded works through onWorkSelected, which keeps the title, counts and buttons
 * in step; the bottom bar slides in and out through a guarded animation.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.PicInfo;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.adapter.WorkPagerAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.helper.OnWorkSelectListener;
import cn.qualelor.gungun.ui.view.ReportPopup;
import cn.qualelor.gungun.ui.view.ScrollHideViewPager;
import cn.qualelor.gungun.ui.view.ShareDialog;

import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看/编辑细菌的Fragment
 */
public class KoroPagesFragment extends BaseFragment implements View.OnClickListener, OnWorkSelectListener {

    /**
     * Passed to setTag in onCreate.
     */
    protected String logTag = "KoroPagesFragment";

    private View rootView;
    private ScrollHideViewPager viewPager;
    private TextView titleText;
    private ImageView backButton;
    private ImageView editButton;
    private ImageView backToListButton;
    private FrameLayout recommendLayout;
    CheckBox recommendCheckBox;
    /**
     * True once the list animation has ended. When it is already true at onActivityCreated,
     * loading happens there; otherwise loadData does the load and sets it.
     */
    private boolean animationEnd;
    /**
     * A fresh list filled from the work_list argument; share indexes it by position for the type
     * and thumbnail.
     */
    private List<WorkInfo> workList; // 作品ID列表
    /**
     * Starts as the work_id argument and is replaced by each selected work's work_total_id.
     * backToList uses it to open a list when none exists, and 0 means no list can be opened.
     */
    private int workTotalId;
    /**
     * Index of the page shown; it is also the view tag that currentPageView looks up.
     */
    int position;
    /**
     * Set by all four single-work factories; in group mode the adapter is built from the list with
     * no fetch.
     */
    private boolean isSingle;
    private int positionRecommend; // 当前作品在list的位置
    /**
     * Only the first factory stores back_type, so only screens opened through it return the
     * recommend state on back.
     */
    private int backType; // 是否改变back操作KoroListFragment
    /**
     * Thumbnail of the first picture of the last selected work; share falls back to it when the
     * list entry has no thumbnail.
     */
    private String workPicThumb;
    /**
     * Recommend state of the current work when someone other than its author is logged in; it is
     * sent as the fragment result when backType is non-zero.
     */
    public boolean recommended;
    /**
     * While true, setBottomBarVisible ignores requests; nothing in this class sets or clears it.
     */
    boolean isAnimating;

    LinearLayout bottomBar;
    private FrameLayout commentLayout;
    private FrameLayout shareLayout;
    private FrameLayout reportLayout;

    /**
     * 举报时输入的信息
     */
    private ReportPopup reportPopup;

    CheckBox likeCheckBox;
    private CheckBox commentCheckBox;
    private CheckBox shareCheckBox;
    private CheckBox reportCheckBox;

    /**
     * Created on the first share and reused afterwards.
     */
    private ShareDialog shareDialog;
    /**
     * One service instance is used for SDK setup, for the dialog and for the content set before
     * each share.
     */
    private final UMSocialService umSocialService = ShareHelper.getSocialService();

    private WorkPagerAdapter pagerAdapter;

    private FrameLayout likeLayout;

    /**
     * 单张图片Fragment入口
     */
    public static KoroPagesFragment newInstance(int workTotalId, int id,
                                                int type, int position_recommend, int backType, String path) {
        // Wraps one work in a list. This is the only overload that stores position_recommend and
        // back_type; no position is stored, so onCreate reads 0, the single entry.
        ArrayList<WorkInfo> workList = new ArrayList<>(); // 作品ID列表
        WorkInfo work = new WorkInfo();
        work.work_id = id;
        work.type = type;
        work.work_pic_thumb = path;
        workList.add(work);

        KoroPagesFragment fragment = new KoroPagesFragment();
        Bundle args = new Bundle();
        args.putInt("work_id", workTotalId);
        args.putSerializable("work_list", workList);
        args.putBoolean("is_single", true);
        args.putInt("position_recommend", position_recommend);
        args.putInt("back_type", backType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to the list overload, so back_type stays 0 and back sends no result.
     */
    public static KoroPagesFragment newInstance(int workTotalId, int id,
                                                int type, String path)
    {
        ArrayList<WorkInfo> workList = new ArrayList<>(); // 作品ID列表
        WorkInfo work = new WorkInfo();
        work.work_id = id;
        work.type = type;
        work.work_pic_thumb = path;
        workList.add(work);

        return newInstance(workTotalId, workList);
    }

    /**
     * No thumbnail is set, so share relies on workPicThumb from onWorkSelected for image works.
     */
    public static KoroPagesFragment newInstance(int workTotalId, int workInfoId, int workInfoType) {
        ArrayList<WorkInfo> workList = new ArrayList<>(); // 作品ID列表
        WorkInfo work = new WorkInfo();
        work.work_id = workInfoId;
        work.type = workInfoType;
        workList.add(work);

        return KoroPagesFragment.newInstance(workTotalId, workList);
    }

    /**
     * No position is stored, so paging starts at index 0; loadWorkInfo fetches only the first
     * entry of the list.
     */
    public static KoroPagesFragment newInstance(int workTotalId, ArrayList<WorkInfo> workList) {
        KoroPagesFragment fragment = new KoroPagesFragment();
        Bundle args = new Bundle();
        args.putInt("work_id", workTotalId);
        args.putSerializable("work_list", workList);
        args.putBoolean("is_single", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查看一组细菌入口
     * @param animationEnd 列表动画是否结束
     * @param workTotalId 细菌网ID
     * @param workList 作品ID列表
     * @param position 当前选中作品的索引
     */
    public static KoroPagesFragment newInstance(boolean animationEnd, int workTotalId,
                                                ArrayList<WorkInfo> workList, int position)
    {
        // is_single is not stored, so onCreate reads false and the adapter is built directly from
        // the list. position goes in through putSerializable as a boxed Integer and is read back
        // with getInt.
        KoroPagesFragment fragment = new KoroPagesFragment();
        Bundle args = new Bundle();
        args.putBoolean("animation_end", animationEnd);
        args.putInt("work_id", workTotalId);
        args.putSerializable("work_list", workList);
        args.putSerializable("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
        // Requires arguments from one of the factories; a missing key reads as false or 0.
        Bundle bundle = getArguments();
        this.animationEnd = bundle.getBoolean("animation_end");
        // A missing work_list leaves this list empty rather than null.
        workList = new ArrayList<>(); // 作品IDs
        ArrayList<WorkInfo> workList2 = (ArrayList<WorkInfo>) bundle.getSerializable("work_list"); // 作品ID列表
        if (workList2 != null) {
            workList.addAll(workList2);
        }
        this.workTotalId = bundle.getInt("work_id");
        this.position = bundle.getInt("position");
        this.isSingle = bundle.getBoolean("is_single");
        this.positionRecommend = bundle.getInt("position_recommend");
        this.backType = bundle.getInt("back_type");
    }

    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_koro_pages);
        initViews(rootView);
        return rootView;
    }

    /**
     * Finds the toolbar, the recommend control and the bottom bar, and routes each click to
     * onClick by view id. The pager gets a page-change listener and a hide listener, both holding
     * this fragment.
     */
    private void initViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        editButton = (ImageView) rootView.findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this);

        backToListButton = (ImageView) rootView.findViewById(R.id.iv_back_to_list);
        backToListButton.setOnClickListener(this);

        recommendLayout = (FrameLayout) rootView.findViewById(R.id.fl_recommend);
        recommendLayout.setOnClickListener(this);
        recommendCheckBox = (CheckBox) rootView.findViewById(R.id.cb_recommend);

        // 底部工具栏
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_read_bottom);
        // Clicks are taken on each FrameLayout; the CheckBox inside only shows state and count.
        likeLayout = (FrameLayout) bottomBar.findViewById(R.id.fl_like);
        likeCheckBox = (CheckBox) likeLayout.findViewById(R.id.cb_like);
        likeLayout.setOnClickListener(this);

        commentLayout = (FrameLayout) bottomBar.findViewById(R.id.fl_comment);
        commentCheckBox = (CheckBox) commentLayout.findViewById(R.id.cb_comment);
        commentLayout.setOnClickListener(this);

        shareLayout = (FrameLayout) bottomBar.findViewById(R.id.fl_share);
        shareCheckBox = (CheckBox) shareLayout.findViewById(R.id.cb_share);
        shareLayout.setOnClickListener(this);

        reportLayout =(FrameLayout) bottomBar.findViewById(R.id.fl_report);
        reportCheckBox = (CheckBox) reportLayout.findViewById(R.id.cb_report);
        reportLayout.setOnClickListener(this);

        viewPager = (ScrollHideViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setOnHideListener(new ToggleListener(this));
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the list animation had not ended, loading is left to loadData.
        if (animationEnd) {
            loadWorkInfo();
        }
    }

    /**
     * 显示主面板的时候再去请求数据
     */
    @Override
    protected void loadData() {
        // Loads first, then marks the animation as ended so later checks treat loading as allowed.
        loadWorkInfo();
        animationEnd = true;
    }

    /**
     * 加载细菌/作品信息
     */
    private void loadWorkInfo() {
        // Group mode already holds every WorkInfo, so pages are built at once with null chapters.
        if (!isSingle) {
            setupAdapter(null);
            return;
        }

        // With an empty list there is nothing to fetch and no adapter is set.
        if (workList == null || workList.size() == 0) return;

        // Fetches the first entry for the current user; WorkListCallback receives the reply,
        // decoded through WorkListTypeToken.
        int userid = AppUtils.getAppContext((Context) _mActivity).getUserId();
        int workId = workList.get(0).work_id;
        HttpClient.get().url(ApiConfig.WORK_URL)
                .addParam("userid", String.valueOf(userid))
                .addParam("work_id", String.valueOf(workId))
                .build()
                .execute(new WorkListCallback(this, _mActivity,
                        new WorkListTypeToken(this).getType()));
    }

    /**
     * 初始化Adapter
     */
    void setupAdapter(List<Work> chapters) {
        // This fragment is the adapter's page listener, so the works it loads arrive in
        // onWorkSelected.
        pagerAdapter = new WorkPagerAdapter(this, workList, chapters);
        pagerAdapter.setPageListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Jumps to the starting page, then refreshPage fills the title and buttons for whatever
        // page view already exists.
        viewPager.setCurrentItem(position);
        refreshPage();
    }

    @Override
    public boolean onBackPressedSupport() {
        // 如果有改变推荐操作
        if (backType != 0) {
            // Result code -1 carries the recommend state and the list position back; the toolbar
            // back button builds the same bundle.
            Bundle bundle = new Bundle();
            bundle.putBoolean("recommend", recommended);
            bundle.putInt("position_recommend", positionRecommend);
            setFragmentResult(-1, bundle);
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit: // 编辑
                openEditor();
                break;
            case R.id.iv_back_to_list: // 返回
                backToList();
                break;
            case R.id.fl_recommend: // 推荐
                toggleRecommend();
                break;
            case R.id.iv_back: // 返回
                // Mirrors onBackPressedSupport before asking the activity to go back.
                if (backType != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("recommend", recommended);
                    bundle.putInt("position_recommend", positionRecommend);
                    setFragmentResult(-1, bundle);
                }
                _mActivity.onBackPressed();
                break;
            case R.id.fl_like: // 赞
                toggleLike();
                break;
            case R.id.fl_comment: // 评论
                openComments();
                break;
            case R.id.fl_share: // 分享
                share();
                break;
            case R.id.fl_report: // 举报
                reportWork();
                break;
        }
    }

    /**
     * 推荐当前显示的作品
     */
    private void toggleRecommend() {
        if (!checkLogin()) return;

        int userid = AppUtils.getAppContext((Context) _mActivity).getUserId();
        // position and work are captured as finals, so the callback updates the page that was
        // current when the user tapped.
        final int  currentPosition = position;
        final Work work = currentWork();
        if (work != null) {
            final boolean recommended = work.isRecommend();
            final int OPERATE_TYPE;
            // The request follows the work's current state: a recommended work sends
            // CANCEL_RECOMMEND_OPERATE and an unrecommended one sends RECOMMEND_OPERATE, with
            // work.id as operate_id.
            if (recommended) {
                OPERATE_TYPE = AppConstants.CANCEL_RECOMMEND_OPERATE;
            } else {
                OPERATE_TYPE = AppConstants.RECOMMEND_OPERATE;
            }
            HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(userid))
                    .addParam("operate_type", String.valueOf(OPERATE_TYPE))
                    .addParam("operate_id", String.valueOf(work.id))
                    .build()
                    .execute(new RecommendCallback(this, _mActivity, OPERATE_TYPE,
                            recommended, work, currentPosition));
        }
    }

    /**
     * 编辑当前显示的作品
     */
    private void openEditor() {
        // The editor is started from the parent BaseFragment when there is one, otherwise from
        // this fragment.
        Fragment parent = getParentFragment();
        BaseFragment target = parent instanceof BaseFragment ? ((BaseFragment) parent) : this;
        Work work = currentWork();
        if (work != null) {
            WorkTotalInfo workTotal = new WorkTotalInfo();
            workTotal.type = work.type;
            workTotal.id = work.work_total_id;
            // Builds an update draft from the current work: the first picture's server id, the
            // total and work ids, the type, content, title, picture URLs and tag names.
            Draft draft = new Draft();
            if (work.pic_info != null && work.pic_info.size() > 0) {
                draft.setSrc_server_id(work.pic_info.get(0).src_server_id);
            }
            draft.setTotal_id(work.work_total_id);
            draft.setWork_id(work.id);
            draft.setWork_type(2);
            draft.setType(work.type);
            draft.setContent(work.content);
            draft.setTitle(work.title);
            if (work.pic_info != null && work.pic_info.size() > 0) {
                List<String> pic = new ArrayList<>();
                for (PicInfo pi : work.pic_info) {
                    // Each picture becomes a full URL: the picture CDN prefix followed by
                    // pi.thumb.
                    pic.add(ApiConfig.picCdn.getPic_cdn() + pi.thumb);
                }
                draft.setPath(pic);
            }
            if (work.tag_info != null && work.tag_info.size() > 0) {
                List<String> tag = new ArrayList<>();
                for (Tag t : work.tag_info) {
                    tag.add(t.tag_name);
                }
                draft.setTag(tag);
            }
            draft.setIsUpdate(true);
            target.start(KoroPublishFragment.newInstance(workTotal, workTotal.type, draft));
        }
    }

    /**
     * 返回细菌列表
     */
    private void backToList() {
        Fragment parent = getParentFragment();
        BaseFragment target;
        if (parent != null && parent instanceof BaseFragment) {
            target = (BaseFragment) parent;
        } else {
            target = this;
        }

        // If no KoroListFragment is in the stack, one is opened for workTotalId; with id 0 nothing
        // opens and only a log line is written.
        KoroListFragment koroListFragment = target.findFragment(KoroListFragment.class);
        if (koroListFragment == null) {
            if (workTotalId == 0) {
                Log.i("KoroPagesFragment", "totalId=0");
            } else {
                target.start(KoroListFragment.newInstanceForWork(workTotalId));
            }
        } else {
            // Any exception while moving the view is printed, and the existing list is still
            // started.
            try {
                // 将当前视图移入父Fragment的视图
                View thisView = getView();
                if (thisView != null) {
                    ViewGroup viewGroup = (ViewGroup) thisView.getParent();
                    if (viewGroup != null) {
                        // removeAllViews empties the whole container, siblings included, before
                        // this view is added at index 0 of the parent's root view.
                        viewGroup.removeAllViews();
                    }
                    if (parent != null) {
                        View parentView = parent.getView();
                        if (parentView != null) {
                            ((ViewGroup) parentView).addView(thisView, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            target.start(koroListFragment, 2);
        }
    }

    /**
     * 举报当前显示的作品
     */
    private void reportWork() {
        if (!checkLogin()) return;

        Work work = currentWork();
        if (work != null) {
            // A new popup is made for each report; the chosen reason goes to ReportReasonListener
            // together with the work. Nothing is shown when rootView is null.
            reportPopup = new ReportPopup(_mActivity);
            reportPopup.setOnTextSelectListener(new ReportReasonListener(this, work));
            if (rootView != null) {
                reportPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 向服务器发送举报信息
     */
    void sendReport(int reportId, String reportContent) {
        // report_type is fixed at 1; reportId and reportContent come from the caller.
        final me.yokeyword.fragmentation.SupportActivity activity = this._mActivity;
        final int userId = AppUtils.getAppContext((Context) activity).getUserId();
        HttpClient.post()
                .url(ApiConfig.REPORT_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("report_type", String.valueOf(1))
                .addParam("report_id", String.valueOf(reportId))
                .addParam("report_content", reportContent)
                .build()
                .execute(new ReportSuccessCallback(this, activity, activity));
    }

    /**
     * 分享当前浏览作品
     */
    private void share() {
        String thumb = "", icon_url = "", source= "", mDecSource = "";
        // The share type comes from the list entry of the current page.
        if (currentWork() == null) return;
        // workList is indexed by position, so it needs an entry for each page. A type other than 1
        // or 2 leaves thumb, icon_url and mDecSource empty.
        int workType = workList.get(position).type;

        source = "来自" + currentWork().username;
        // For an image work the text is the title, or a fallback string when the title is empty.
        // The thumbnail is the list entry's, or else workPicThumb, prefixed with the picture CDN.
        if (workType == 2) {
            mDecSource = getResources().getString(R.string.a_serge_img);
            if (currentWork().title.isEmpty()) {
                icon_url = getResources().getString(R.string.poke_me_download_roll_serge);
            } else {
                icon_url = currentWork().title;
            }
            if (workList.get(position).work_pic_thumb != null && !workList.get(position).work_pic_thumb.equals("")) {
                thumb = ApiConfig.picCdn.getPic_cdn() +  workList.get(position).work_pic_thumb;
            } else {
                thumb = ApiConfig.picCdn.getPic_cdn() +  workPicThumb;
            }
        } else if (workType == 1) {
            mDecSource = getResources().getString(R.string.a_serge_word);
            if (currentWork().content.isEmpty()) {
                icon_url = "";
            } else {
                icon_url = currentWork().content;
            }
            // Long text is cut to its first 100 characters; for example, 250 characters become
            // 100.
            if (icon_url.length() > 100) {
                icon_url = icon_url.substring(0, 100);
            }
            // Word works use the author's head image, prefixed with the head CDN.
            thumb = ApiConfig.picCdn.getHead_cdn() + currentWork().head;
        }

        // The dialog is created once; share content is set on every call so it follows the
        // current work.
        if (shareDialog == null) {
            ShareHelper.initShareSdk(umSocialService, _mActivity);
            shareDialog = new ShareDialog(_mActivity, umSocialService);
            shareDialog.setShareListener(new ShareListener(this));
        }
        ShareHelper.setShareContent(umSocialService, _mActivity, thumb, mDecSource, source, icon_url);
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    /**
     * 打开评论列表
     */
    private void openComments() {
        if (!checkLogin()) return;

        Fragment parent = getParentFragment();
        // The comment list title is the comment_count string formatted with work.discuss; for
        // example, discuss 5 fills its placeholder with 5.
        BaseFragment target = parent != null && parent instanceof BaseFragment ? ((BaseFragment) parent) : this;
        Work work = currentWork();
        if (work != null) {
            target.start(CommentListFragment.newInstance(String.format(
                    _mActivity.getResources().getString(R.string.comment_count), work.discuss), work.id, 2));
        }
    }

    /**
     * Returns true when logged in. Otherwise it shows login_hint, opens the login screen and
     * returns false, so the caller stops.
     */
    private boolean checkLogin() {
        boolean isLogin = AppUtils.getAppContext((Context) _mActivity).isLoggedIn();
        if (isLogin) {
            return true;
        } else {
            Toast.makeText(_mActivity, R.string.login_hint, Toast.LENGTH_SHORT).show();
            showLogin();
            return false;
        }
    }

    /**
     * 显示登录
     */
    public void showLogin() {
        Fragment parent = getParentFragment();
        BaseFragment target =
                parent != null && parent instanceof BaseFragment ? ((BaseFragment) parent) : this;
        // Request code 242 is matched in onFragmentResult, which refreshes the pager after a
        // successful login.
        target.startForResult(LoginFragment.newInstance(true), 242);
    }

    /**
     * 当前显示的作品点赞
     */
    private void toggleLike() {
        if (!checkLogin()) return; /*检查登录状态*/

        int userid = AppUtils.getAppContext((Context) _mActivity).getUserId();
        // Same pattern as recommend: the current like state picks LIKE_OPERATE or
        // CANCEL_LIKE_OPERATE. PraiseCallback gets the captured position, the work and the old
        // state.
        final int currentPosition = position;
        final Work work = currentWork();
        if (work != null) {
            final boolean liked = work.isLike();//当前点赞状态
            final int OPERATE_TYPE;
            if (liked) {
                OPERATE_TYPE = AppConstants.CANCEL_LIKE_OPERATE;
            } else {
                OPERATE_TYPE = AppConstants.LIKE_OPERATE;
            }
            HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(userid))
                    .addParam("operate_type", String.valueOf(OPERATE_TYPE))
                    .addParam("operate_id", String.valueOf(work.id))
                    .build()
                    .execute(new PraiseCallback(this, _mActivity, OPERATE_TYPE, work, currentPosition, liked));
        }
    }

    /**
     * 刷新页面
     */
    final void refreshPage() {
        // The title is updated even without a page view; counts and buttons wait until a work has
        // loaded.
        updatePageTitle();
        Work work = currentWork();
        if (work != null) {
            updateLikeAndComment(work);
            updateActionButtons(work);
        }
        // 显示出底部操作栏
        if (bottomBar.getVisibility() == View.GONE)
            setBottomBarVisible(true);
    }

    /**
     * 获取当前显示的页面
     */
    private WorkItemView currentPageView() {
        // findViewWithTag compares tags with equals, so each page must be tagged with its Integer
        // index. A match that is not a WorkItemView yields null.
        final View view = viewPager.findViewWithTag(position);
        return view != null && view instanceof WorkItemView ? ((WorkItemView) (view)) : null;
    }

    /**
     * 获取当前显示的作品
     */
    private Work currentWork() {
        WorkItemView pageView = currentPageView();
        return pageView != null ? pageView.getWork() : null;
    }

    /**
     * 更新 [编辑] [推荐]是否显示
     */
    private void updateActionButtons(Work work) {
        if (work != null) {
            final AppContext appContext = AppUtils.getAppContext((Context) _mActivity);
            final boolean loggedIn = appContext.isLoggedIn();
            // Logged out: no edit button, and recommend is shown unchecked. Author: edit is shown
            // and recommend is hidden. Anyone else: recommend matches the work and is copied into
            // recommended for the back result.
            if (!loggedIn) {
                editButton.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                recommendCheckBox.setChecked(false);
            } else {
                int userId = appContext.getUserId();
                final boolean isAuthor = work.userid == userId;
                if (isAuthor) {
                    editButton.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendCheckBox.setChecked(work.isRecommend());
                    recommended = work.isRecommend();
                }
            }
        }
    }

    /**
     * 更新标题中显示的图片序号
     */
    private void updatePageTitle() {
        Work work = currentWork();
        if (work != null) {
            // For example, cur_page 3 with work_num 12 shows 03/12. Without a loaded work,
            // position 0 in a list of 5 shows 01/05.
            String title = String.format("%02d", work.cur_page) + "/" + String.format("%02d", work.work_num);
            titleText.setText(title);
        } else if (workList.size() > 0) {
            String title = String.format("%02d", position + 1) + "/" + String.format("%02d", workList.size());
            titleText.setText(title);
        }
    }

    /**
     * 底部工具栏的动画
     */
    public void setBottomBarVisible(boolean visible) {
        // Returns without doing anything when the bar already matches the request or an animation
        // is running; GONE counts as not visible, so refreshPage can show a GONE bar.
        boolean isVisible = bottomBar.getVisibility() == View.VISIBLE;

        if (visible == isVisible || isAnimating) {
            return;
        }

        TranslateAnimation animation = null;
        // Showing slides the bar up from one bar height below its place; hiding slides it down by
        // its own height. This method never changes the bar's visibility itself.
        if (visible) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animation.setAnimationListener(new FadeInListener(this));
        } else {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,  TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animation.setAnimationListener(new FadeOutListener(this));
        }
        // Runs for 500 ms, and fillAfter keeps the bar at the end position.
        animation.setDuration(500);
        animation.setFillAfter(true);
        bottomBar.startAnimation(animation);
    }

    /**
     * 页面作品更新回调
     */
    @Override
    public void onWorkSelected(int position2, Work work) {
        // Only the page at the current position updates the screen; reports from other pages are
        // ignored.
        if (position == position2) {
            updateLikeAndComment(work);
            updateActionButtons(work);
            workTotalId = work.work_total_id;
            // Stores the first picture's thumbnail for use by share.
            if (work.pic_info != null && work.pic_info.size() > 0) workPicThumb = work.pic_info.get(0).thumb;
            updatePageTitle();
        }
    }

    private void updateLikeAndComment(Work work) {
        if (work != null) {
            // Counts are shown as checkbox text; for example, praise 12 shows "12".
            likeCheckBox.setText(String.valueOf(work.praise));
            likeCheckBox.setChecked(work.isLike());
            commentCheckBox.setText(String.valueOf(work.discuss));
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a -1 result with request code 242, from the login screen, makes the adapter redraw
        // its pages.
        if (resultCode == -1) {
            if (requestCode == 242) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
