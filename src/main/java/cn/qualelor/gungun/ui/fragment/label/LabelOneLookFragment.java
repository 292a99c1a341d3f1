/*
 * Shows one label's page: a header with subscribe, share, join and back controls above a ViewPager
 * whose two titled pages come from GroupPagerAdapter keyed by tagId. onCreate reads the hint flag,
 * then createView reads the arguments, caches the login state, wires the views and, on first run,
 * builds a hint popup. loadData then shows that popup once, records it in preferences, and fires
 * the label-info and content requests, whose callbacks receive this fragment. Subscribing and
 * publishing need a login and otherwise open LoginFragment, whose OK result refreshes the cached
 * user and reloads the label info. Leaving the page hands the subscribe state and list position
 * back to the caller when it was opened with newInstanceAt.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.bean.LalbeSubStatusInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.adapter.GroupPagerAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.view.ActionPopupWindow;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;
import cn.qualelor.gungun.util.ResponseParser;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

/**
 * 标签内容Fragment
 */
public class LabelOneLookFragment extends BaseFragment implements View.OnClickListener, ShareHelper.SharePostCallback {

    protected String logTag = "FmLableOneLook";

    private View rootView;
    /**
     * Read by showShareDialog as the shared name. Like the other unmodified fields it is
     * package-private, so callback classes in this package that hold this fragment can reach it.
     */
    String labelName;
    private String tagId;

    ImageView topSubscribeButton;
    ImageView bottomSubscribeButton;
    TextView partakeNumView;
    private RelativeLayout joinLayout;
    RelativeLayout topFloat;
    /**
     * Exposed through getScrollState, so touch listeners on the child pages can choose their
     * refresh modes from this fragment's state.
     */
    int scrollState;
    LinearLayout toOthersLayout;

    private AppContext appContext;

    /**
     * 0 until the goto hint has been shown once. It is read from the "lab_hint" preference in
     * onCreate, and loadData stores 1 there.
     */
    private int hintShown;
    private ActionPopupWindow hintPopup;

    private ShareDialog shareDialog;
    private final UMSocialService socialService = ShareHelper.getSocialService();
    private int userId;
    private boolean loggedIn;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private GroupPagerAdapter pagerAdapter;
    private ArrayList<String> titles;
    private ImageView publishButton;
    private ImageView goSetButton;
    private LinearLayout bottomFloat;
    private AppBarLayout appBarLayout;
    private ImageView topSubscribeText;
    private ImageView bottomSubscribeText;
    private DeleteConfirmDialog subscribeDialog;
    private int position;
    private String subscribeArg;

    private SharedPreferences preferences;
    private ImageView navBackButton;
    TextView bottomTopLabelName;

    TextView topLabelName;
    String picPath;

    int partakeCount;
    public String shareUrl;

    MessageToast successToast;

    /**
     * Enclosing params:
     * 1. tag_id: label id
     */
    public static LabelOneLookFragment newInstance(String tagId) {
        LabelOneLookFragment fragment = new LabelOneLookFragment();
        Bundle args = new Bundle();
        args.putString("tag_id", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant that also carries the caller's list position and subscribe state,
     * which are handed back as a result when leaving this page.
     */
    public static LabelOneLookFragment newInstanceAt(String tagId, int position, String subscribe) {
        LabelOneLookFragment fragment = new LabelOneLookFragment();
        Bundle args = new Bundle();
        args.putString("tag_id", tagId);
        args.putInt("position", position);
        args.putString("subscribe", subscribe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
        if (preferences == null) {
            preferences = LocalConfig.getDefaultPrefs(_mActivity);
        }
        // Read here, before createView, because createView uses it to decide whether to hide the
        // shortcut and build the popup.
        hintShown = preferences.getInt("lab_hint", 0);
    }

    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_lable_content_onelook);

        // getArguments must be non-null, so the fragment has to come from one of the two
        // factories. With newInstance, the missing "position" reads as 0 and the missing
        // "subscribe" as null, so no result is returned on the way back.
        Bundle bundle = getArguments();
        tagId = bundle.getString("tag_id");
        position = bundle.getInt("position");
        subscribeArg = bundle.getString("subscribe");

        appContext = AppUtils.getAppContext(getContext());

        // These are captured once per view and again after a login in onFragmentResult. The
        // subscribe branch of onClick uses the copies, while the publish branch asks appContext.
        userId = appContext.getUserId();
        loggedIn = appContext.isLoggedIn();

        successToast = new MessageToast(getContext());
        successToast.setMessage(R.string.subSuccess);

        toOthersLayout = (LinearLayout) rootView.findViewById(R.id.ll_toTohers);
        publishButton = (ImageView) rootView.findViewById(R.id.btn_publish);
        goSetButton = (ImageView) rootView.findViewById(R.id.btn_go_JlSet);
        publishButton.setOnClickListener(this);
        goSetButton.setOnClickListener(this);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_lable_look);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_lable_roll);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.bestNew));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hotDoor));

        titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.bestNew));
        titles.add(getResources().getString(R.string.hotDoor));

        /*
            responsible for adapter setting
         */
        pagerAdapter = new GroupPagerAdapter(getChildFragmentManager(), titles, tagId);
        // The adapter gets the same two titles as the tabs added above. setupWithViewPager then
        // links tab selection and page swipes both ways.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // sub viewHolders binding
        bindViews(rootView);

        // First run only: the others shortcut stays hidden, and the hint popup is built here but
        // shown later in loadData. VisibilityCallback is set as its dismiss listener.
        if (hintShown == 0) {
            // hide "go to others" button
            toOthersLayout.setVisibility(View.GONE);
            View popupContent = inflateView(R.layout.popuwindow_lab_goto_hint);
            hintPopup = new ActionPopupWindow(_mActivity, popupContent);
            hintPopup.setContentView(popupContent);
            hintPopup.setDismissListener(new VisibilityCallback(this));
        }

        return rootView;
    }


    private void bindViews(View rootview) {       //绑定控件和注册点击事件
        joinLayout = (RelativeLayout) rootview.findViewById(R.id.lable_join);
        topFloat = (RelativeLayout) rootview.findViewById(R.id.top_float);
        bottomFloat = (LinearLayout) rootview.findViewById(R.id.bottom_float);
        appBarLayout = (AppBarLayout) rootview.findViewById(R.id.app_bar);

        navBackButton = (ImageView) rootview.findViewById(R.id.nav_back_h);
        topLabelName = (TextView) rootview.findViewById(R.id.top_lable_name);
        bottomTopLabelName = (TextView) rootview.findViewById(R.id.bottom_lable_name);
        partakeNumView = (TextView) rootview.findViewById(R.id.lable_partake_num);

        bottomSubscribeText = (ImageView) rootview.findViewById(R.id.bottom_btn_share_h);
        bottomSubscribeButton = (ImageView) rootview.findViewById(R.id.bottom_btn_subscribe_h);
        topSubscribeText = (ImageView) rootview.findViewById(R.id.top_btn_share_h);
        topSubscribeButton = (ImageView) rootview.findViewById(R.id.top_btn_subscribe_h);

        joinLayout.setOnClickListener(this);
        navBackButton.setOnClickListener(this);
        topSubscribeText.setOnClickListener(this);
        bottomSubscribeText.setOnClickListener(this);
        topSubscribeButton.setOnClickListener(this);
        bottomSubscribeButton.setOnClickListener(this);

        setupScrollListener();
    }

    private void setupScrollListener() {
        // AppBarStateListener receives every offset change of the app bar, together with this
        // fragment.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(this));
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    protected void loadData() {
        // Relies on createView having built hintPopup whenever hintShown is 0. commit writes the
        // flag synchronously, so a later instance reads 1 in onCreate and skips the popup.
        if (hintShown == 0) {
            hintPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // set tag, first launch
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("lab_hint", 1);
            editor.commit();
        }

        loadTagInfo();

        // Content starts at offset 0 with type 1. Unlike loadTagInfo, this request reads the user
        // id live from appContext rather than from the cached userId.
        HttpClient.post().url(ApiConfig.TAG_INDEX_URL)
                .addParam("type", "1")
                .addParam("tag_id", tagId)
                .addParam("start", String.valueOf(0))
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .build().execute(new LabContentCallback(this));
    }

    private void loadTagInfo() {
        // Sends the cached userId, so after a login onFragmentResult must refresh userId before
        // calling this. TagInfoCallback gets this fragment, a context and the Gson type from
        // TagInfoListTypeToken.
        HttpClient.post().url(ApiConfig.TAG_NAME_INFO_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("tag_id", tagId)
                .build()
                .execute(new TagInfoCallback(this, getContext(),
                        new TagInfoListTypeToken(this).getType()));
    }

    /**
     * define view on click action
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both subscribe buttons share this branch and use the cached loggedIn copy. When already
        // subscribed, it asks for confirmation and leaves the cancel to CancelSubscribeCallback;
        // otherwise it subscribes at once.
        if (viewId == R.id.top_btn_subscribe_h || viewId == R.id.bottom_btn_subscribe_h) {
            if (loggedIn) {
                if (subscribed) {
                    subscribeDialog = new DeleteConfirmDialog(getActivity());
                    subscribeDialog.setDeleteText(R.string.cancelSubscribe);
                    subscribeDialog.setConfirmListener(new CancelSubscribeCallback(this));
                    subscribeDialog.show();
                } else {
                    // do subscribe, interact with server
                    sendSubscribeRequest(AppConstants.SUBSCRIBE_ACTION);
                }
            } else {
                startLoginFragment();
            }
        } else if (viewId == R.id.top_btn_share_h || viewId == R.id.bottom_btn_share_h) {
            // display the dialog
            showShareDialog();
        } else if (viewId == R.id.nav_back_h) {
            // A result goes back only when the page was opened with a non-empty subscribe
            // argument. It carries the current subscribed flag and the caller's position.
            // onBackPressedSupport builds the same bundle for the system back key.
            if (subscribeArg != null && !StringUtils.isEmpty(subscribeArg)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("subscribe", subscribed);
                bundle.putInt("position", position);
                setFragmentResult(Activity.RESULT_OK, bundle);
            }
            _mActivity.onBackPressed();
        } else if (viewId == R.id.btn_publish) {
            // This branch checks appContext live instead of the cached loggedIn.
            if (appContext.isLoggedIn()) {
                openPublishPage();
            } else {
                startLoginFragment();
            }
        } else if (viewId == R.id.btn_go_JlSet) {
            // Posts straight to the server with the cached userId; this button has no login check.
            requestSetting();
        } else if (viewId == R.id.lable_join) {         //前往TA们
            start(LabJoinUserFragment.newInstance(tagId));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (subscribeArg != null && !StringUtils.isEmpty(subscribeArg)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("subscribe", subscribed);
            bundle.putInt("position", position);
            setFragmentResult(Activity.RESULT_OK, bundle);
        }
        return super.onBackPressedSupport();
    }

    private void showShareDialog() {
        String targetTitle = getResources().getString(R.string.label);
        String targetName = labelName;
        String targetText = getResources().getString(R.string.poke_me_download_roll_serge);
        // Example: with picPath "x.jpg" the shared URL is the CDN prefix followed by "x.jpg". With
        // a null or empty picPath it stays the empty string.
        shareUrl = "";
        if (picPath != null && !picPath.isEmpty()) {
            shareUrl = ApiConfig.picCdn.getPic_cdn() + picPath;
        }

        // Content is set on every share, so it follows picPath and labelName; the dialog is built
        // once.
        ShareHelper.setShareContent(socialService, getActivity(), shareUrl,
                targetTitle, targetName, targetText);
        if (shareDialog == null) {
            ShareHelper.initShareSdk(socialService, getActivity());

            shareDialog = new ShareDialog(getActivity(), socialService);
            shareDialog.setShareListener(this);
        }

        if (shareDialog != null) {
            shareDialog.show();
        }
    }


    /**
     * Starts false. onClick reads it to choose between subscribing and confirming a cancel, and
     * both back paths return it as "subscribe".
     */
    boolean subscribed = false;

    /**
     * do subscribe to the label, or cancel subscription
     */
    void sendSubscribeRequest(int type) {
        // type is sent as the "type" parameter; onClick passes AppConstants.SUBSCRIBE_ACTION.
        // SubscribeStatusCallback receives the same type along with this fragment.
        HttpClient.get()
                .url(ApiConfig.USER_TAG_OPERATE_URL)
                .addParam("type", String.valueOf(type))
                .addParam("tag_id", tagId)
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new SubscribeStatusCallback(this, type));
    }

    private void requestSetting() {
        HttpClient.post().url(ApiConfig.WOKE_TOTAL_ROLL_URL)
                .addParam("tag_id", String.valueOf(tagId))
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new WorkTotalCallback(this));
    }

    private void openPublishPage() {                                               //发表作品页
        com.b.a.UiHelper.get().runAction(getActivity(), new OpenPublishDialogAction(this));
    }

    //启动登录页
    public void startLoginFragment() {
        // 242 is matched in onFragmentResult, where a successful login reloads the tag's info.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result for request code 242 gets here. The cached user fields are updated
        // first because loadTagInfo sends the cached userId.
        if (resultCode == Activity.RESULT_OK && requestCode == 242) {
            userId = appContext.getUserId();
            loggedIn = appContext.isLoggedIn();
            loadTagInfo();
        }
    }

    public LabContentOneLookInfo parseLabelInfo(String json) {
        // The TypeToken subclass keeps its generic parameters at runtime, which gives Gson the
        // full wrapped type. parseBean returns it untyped, so it is cast here.
        return (LabContentOneLookInfo) ResponseParser.parseBean(json, new LabContentTypeToken(this).getType());
    }

    public LalbeSubStatusInfo parseSubStatus(String json) {
        return (LalbeSubStatusInfo) ResponseParser.parseBean(json, new BaseSubStatusTypeToken(this).getType());
    }

    @Override
    public void onPostComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {

    }

    @Override
    public void onPostSuccess(SHARE_MEDIA sharemedia, SocializeEntity entity) {

    }

    @Override
    public void onPostFailure(SHARE_MEDIA sharemedia, SocializeEntity entity) {

    }

}
