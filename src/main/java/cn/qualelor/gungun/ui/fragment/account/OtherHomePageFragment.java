/*
 * Shows another user's profile: header info, follow state, two tabbed lists, and actions to share,
 * report, chat or follow. The target user id comes from newInstance and is restored from the
 * arguments bundle after recreation. createView wires the views and the app-bar listener. loadData
 * then posts a user-info request whose callback fills userInfo and calls bindUserInfo, which fills
 * the header and only then attaches the tab pager. Follow, report and cancel-follow flows pass
 * their results to callback classes in this package, which can read and write the package-visible
 * fields here, as OtherUserInfoCallback2 does with userInfo.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.OtherUserInfo;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.bean.UserOperateDataNew;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.activity.EaseUIActivity;
import cn.qualelor.gungun.ui.adapter.ProfileTabAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.ReportPopup;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class OtherHomePageFragment extends BaseFragment implements
        View.OnClickListener, ShareHelper.SharePostCallback {
    protected String logTag = "FragmentOtherHomePag";
    /**
     * The id of the user whose page this is; each page keeps its own.
     */
    private String userId;
    private TextView nameText, attentionCountText, fansCountText,
            descriptionText, attentionTitle, fansTitle;
    private LinearLayout mineBox, reportLayout,
            privateChatLayout;
    private ImageView backButton, shareButton, setButton;
    TextView concernText;
    private RoundedImageView headImage;
    private ReportPopup reportPopup;
    private ImageView sexIcon;
    private RelativeLayout bottomLayout, personPageLayout;
    private AppContext appContext;
    private String nickname = "";
    Toast toast;
    OtherUserInfo userInfo;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private boolean appBarInitialized;
    /**
     * 1 means expanded, 2 collapsed and 3 anything in between, as written by AppBarStateListener2.
     * It stays 0 until the first state change.
     */
    int appBarState;
    /**
     * Follow relation from the user-info reply; 1 is shown as already followed.
     */
    int relation;
    ConfirmDialog confirmDialog;
    private final UMSocialService socialService = ShareHelper.getSocialService();
    private ShareDialog shareDialog;
    private ProfileTabAdapter tabAdapter;
    private TabLayout tabLayout;
    private List<String> titles;
    private ViewPager viewPager;
    /**
     * Full head-image URL, set by loadHeadImage and passed to the chat screen. It stays empty
     * until user info loads.
     */
    private String headPicUrl = "";

    public OtherHomePageFragment() {
    }

    /**
     * Sets the field for immediate use and also stores the id in the arguments, which survive
     * recreation while the field does not.
     */
    public static OtherHomePageFragment newInstance(final String uid) {
        OtherHomePageFragment otherHomePage = new OtherHomePageFragment();
        otherHomePage.userId = uid;
        Bundle args = new Bundle();
        args.putString("userId", uid);
        otherHomePage.setArguments(args);
        return otherHomePage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the no-arg constructor leaves userId null, so it is read back from the
        // arguments.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        setTag(logTag);
    }


    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_other_homepage);
        privateChatLayout = (LinearLayout) view
                .findViewById(R.id.privateChat);
        personPageLayout = (RelativeLayout) view
                .findViewById(R.id.fl_person_page);
        shareButton = (ImageView) view.findViewById(R.id.iv_share);
        setButton = (ImageView) view.findViewById(R.id.iv_set);
        headImage = (RoundedImageView) view.findViewById(R.id.iv_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        attentionCountText = (TextView) view
                .findViewById(R.id.tv_attention_count);
        fansCountText = (TextView) view.findViewById(R.id.tv_fans_count);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        attentionTitle = (TextView) view
                .findViewById(R.id.tv_attention_title);
        fansTitle = (TextView) view.findViewById(R.id.tv_fans_title);
        mineBox = (LinearLayout) view.findViewById(R.id.ll_mine_box);
        reportLayout = (LinearLayout) view.findViewById(R.id.ll_report);
        concernText = (TextView) view.findViewById(R.id.tv_is_concern);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        bottomLayout = (RelativeLayout) view
                .findViewById(R.id.rl_other_pager_bottom);
        sexIcon = (ImageView) view.findViewById(R.id.iv_sex);

        backButton.setVisibility(View.VISIBLE);
        mineBox.setVisibility(View.GONE);
        setButton.setVisibility(View.GONE);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        initToast();
        // The equals call needs a non-null userId. When the page belongs to the current user, the
        // bottom bar is hidden.
        appContext = AppUtils.getAppContext(_mActivity);
        if (userId.equals(String.valueOf(appContext.getUserId()))) {
            bottomLayout.setVisibility(View.GONE);
        }

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The tabs and titles are added in the same order. setupWithViewPager in bindUserInfo
        // later rebuilds the tabs from the pager adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.recommend));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.works));
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.recommend));
        titles.add(getResources().getString(R.string.works));

        privateChatLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        attentionTitle.setOnClickListener(this);
        fansTitle.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setupAppBar();
        return view;
    }

    private void setupAppBar() {
        // The listener writes appBarState on this fragment each time the bar's scroll state
        // changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener2(this));
    }


    public int getAppBarState() {
        return appBarState;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void loadData() {
        // The request uses the appContext field set in createView, so createView must run first. A
        // null userId shows a failure toast and sends nothing.
        if (userId == null) {
            AppUtils.showToast(_mActivity, R.string.failed_to_load_data);
            return;
        }
        int userid = AppUtils.getAppContext(_mActivity).getUserId();
        myUserId = userid;
        HttpClient.post().url(ApiConfig.USER_INFO_URL)
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .addParam("to_userid", userId).build()
                .execute(new OtherUserInfoCallback2(this));
    }

    /**
     * Called by OtherUserInfoCallback2 once the reply parses. The tab adapter is created only
     * here, so the pager stays empty until info arrives. The user id string is passed to the
     * adapter as an int through StringUtils.toInt.
     */
    void bindUserInfo(OtherUserInfo user) {
        nickname = user.nickname;
        nameText.setText(nickname);
        fansCountText.setText(String.valueOf(user.fans_num));
        attentionCountText.setText(String.valueOf(user.concern_num));
        descriptionText.setText(user.introduced);
        int iconId = genderIcon(user.sex);
        sexIcon.setImageResource(iconId);
        relation = user.relation;
        if (relation == 1) {
            concernText.setText(R.string.follow_over);
        } else {
            concernText.setText(R.string.add_concern);
        }
        // The follow button gets its listener only after relation is known.
        concernText.setOnClickListener(new ActionClickListener(this));
        loadHeadImage(user.headpic);
        tabAdapter = new ProfileTabAdapter(getChildFragmentManager(), titles,
                StringUtils.toInt(userId), AppConstants.TYPE_OTHER_HOME_PAGE);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void loadHeadImage(String head) {
        // The CDN head prefix plus the server's relative path. It is kept in headPicUrl for the
        // chat intent.
        headPicUrl = ApiConfig.picCdn.getHead_cdn() + head;
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(headImage)
                .setSize(2).centerCrop().setUrl(headPicUrl).build();
        ImageLoader2.getInstance().display(getContext(), options);
    }

    /**
     * Maps sex values 0, 1 and 2 to icons. Any other value returns 0, which names no resource.
     */
    private int genderIcon(final int type) {
        int id = 0;
        switch (type) {
            case 0:
                id = R.mipmap.icon_xman;
                break;
            case 1:
                id = R.mipmap.icon_male;
                break;
            case 2:
                id = R.mipmap.icon_female;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Does nothing until userInfo is loaded. SDK setup, share content and the dialog are built on
     * the first call only, so later calls reuse that first content.
     */
    private void showShareDialog() {
        if (userInfo == null) {
            return;
        }
        String title = getResources().getString(R.string.person_homepage);
        // The description is a fixed prefix plus the nickname, or empty when the nickname is null.
        String description = userInfo.nickname == null ? "" : "来自"
                + userInfo.nickname;
        String targetUrl = getResources().getString(
                R.string.poke_me_download_roll_serge);
        if (shareDialog == null) {
            ShareHelper.initShareSdk(socialService, this._mActivity);
            ShareHelper.setShareContent(socialService, this._mActivity,
                    ApiConfig.picCdn.getHead_cdn() + userInfo.headpic,
                    title, description, targetUrl);
            shareDialog = new ShareDialog(this._mActivity, socialService);
            shareDialog.setShareListener(this);
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    public boolean isLoggedIn() {
        // False when no AppContext was obtained.
        return appContext != null ? appContext.isLoggedIn() : false;
    }

    /**
     * Set in loadData. requestFollow declares its own local variable with the same name.
     */
    private int myUserId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                _mActivity.onBackPressed();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_attention_title:
                start(FocusFragment.newInstance(userId,
                        1));
                break;
            case R.id.tv_fans_title:
                start(FansFragment.newInstance(userId));
                break;
            case R.id.privateChat:
                // Chat and report both require login. Without it, the login page opens instead.
                if (isLoggedIn()) {
                    // Chat opens only after bindUserInfo has set a nickname; before that the tap
                    // does nothing.
                    if (!nickname.equals("")) {
                        Intent intent = new Intent(_mActivity, EaseUIActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("headerUrl", headPicUrl);
                        _mActivity.startActivity(intent);
                    }
                } else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_report:
                if (isLoggedIn()) {
                    showReportPopup();
                } else {
                    showLoginPrompt();
                }
                break;
        }
    }

    private void showReportPopup() {
        // A new popup is built on each tap, and the chosen text goes to TextInputListener. It is
        // shown only if the page layout was found.
        reportPopup = new ReportPopup(_mActivity);
        reportPopup.setOnTextSelectListener(new TextInputListener(this));
        if (personPageLayout != null) {
            reportPopup
                    .showAtLocation(personPageLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The local userId shadows the field, so the reported profile id is read through
     * OtherHomePageFragment.this. The reporter is the current user.
     */
    final void reportUser(String reportContent) {
        SupportActivity activity = _mActivity;
        int userId = AppUtils.getAppContext(activity)
                .getUserId();
        HttpClient
                .post()
                .url(ApiConfig.REPORT_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("report_type", String.valueOf(3))
                .addParam("report_id", String.valueOf(OtherHomePageFragment.this.userId))
                .addParam("report_content", reportContent).build()
                .execute(new ReportCallback(this, activity));

    }

    final void showCancelFollowDialog() {
        // The user's answer goes to DialogCallback with this fragment.
        confirmDialog = new ConfirmDialog(_mActivity);
        confirmDialog.setMessage(R.string.isCancelfollow);
        confirmDialog.setDialogListener(new DialogCallback(this));
        confirmDialog.show();
    }

    /**
     * follow is sent as the follow-type parameter and also handed to FollowCallback2, so the reply
     * handler knows which operation was requested.
     */
    void requestFollow(final int follow) {
        // This local shadows the myUserId field and reads the id fresh from AppContext.
        final int myUserId = AppUtils.getAppContext(_mActivity).getUserId();
        HttpClient
                .post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(myUserId))
                .addParam(AppConstants.PARAM_FOLLOW_TYPE, String.valueOf(follow))
                .addParam(AppConstants.PARAM_FOLLOW_USER_ID, userId)
                .build()
                .execute(new FollowCallback2(this,
                        follow));
    }

    private void initToast() {
        // Built once in createView as a short, centered toast with a custom layout, and kept in
        // the package-visible toast field.
        View view = ViewInflater.inflate(R.layout.item_foloow_toast);
        toast = new Toast(_mActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    public void showLoginPrompt() {
        // Request code 242 marks the login page's result.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    @Override
    public void onPostComplete(SHARE_MEDIA media, int code,
                               SocializeEntity entity) {
    }

    @Override
    public void onPostSuccess(SHARE_MEDIA media, SocializeEntity entity) {

    }

    @Override
    public void onPostFailure(SHARE_MEDIA media, SocializeEntity entity) {

    }

    public UserOperateDataNew parseUserOperateNew(String json) {
        // A new Gson is made per call. Malformed JSON throws JsonSyntaxException to the caller.
        Gson gson = new Gson();
        UserOperateDataNew data = gson.fromJson(json,
                UserOperateDataNew.class);
        return data;
    }

    public UserOperateData parseUserOperate(String json) {
        // Same pattern, parsed into UserOperateData.
        Gson gson = new Gson();
        UserOperateData data = gson.fromJson(json, UserOperateData.class);
        return data;
    }
}
