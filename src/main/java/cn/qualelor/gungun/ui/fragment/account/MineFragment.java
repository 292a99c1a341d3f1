/*
 * Shows the profile screen, switching between a signed-in layout and a not-signed-in layout.
 * createView binds the views and tries to show the user stored in AppContext. loadData re-runs
 * that check 200 ms later and requests user info from the server; OtherUserInfoCallback then
 * updates the follow and fan counts and stores the data the share dialog needs. For a signed-in
 * user showUser fills the header and replaces the ViewPager adapter that holds the liked and own
 * works. Taps start other pages through the parent SupportFragment, and AppBarStateListener keeps
 * appBarState current for handleBackPress.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.OtherUserInfo;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.adapter.TabPagerAdapter;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：登录后的个人展示界面
 */
public class MineFragment extends ExitFragment implements View.OnClickListener, ShareHelper.SharePostCallback {

    protected String tag = "FragmentMine";

    /**
     * 0 until the app bar first reports a state. After that it is 1 when expanded, 2 when
     * collapsed or 3 otherwise, as set by AppBarStateListener.
     */
    public int appBarState;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private List<String> tabTitles;

    private LinearLayout noLoginLayout; // 未登录布局
    private ImageView toLoginView; // 去登陆

    /**
     * Exposes the app bar found in bindViews; it is null before createView runs.
     */
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    private AppBarLayout appBarLayout;

    private CoordinatorLayout loginLayout; // 已登录布局
    private ImageView backView;
    private ImageView shareView; // 分享
    private ImageView noLoginSetView; // 未登陆设置
    private ImageView settingsView; // 设置
    private RoundedImageView headView;
    private TextView nameView;
    private ImageView sexView; // 性别显示
    TextView fansCountView;
    TextView attentionCountView;
    private TextView descriptionView;
    private TextView attentionTitleView;
    private TextView fansTitleView;

    private LinearLayout draftsBox; // 草稿箱
    private LinearLayout recommendBox; // 推荐
    private LinearLayout subscribeBox; // 订阅

    /**
     * 分享功能
     */
    private ShareDialog shareDialog;
    /**
     * Created with the fragment, before any view exists. share() configures it the first time the
     * dialog is built.
     */
    private final UMSocialService socialService = ShareHelper
            .getSocialService();

    private MineFragment self;

    private AppContext appContext;

    private String logTag = "FragmentMine";

    /**
     * 分享需要
     */
    OtherUserInfo otherUserInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        // Read once in onCreate. loadUserInfo, loadData, share and most click cases use this
        // field.
        appContext = AppUtils.getAppContext((Context) getActivity());
    }

    @Override
    protected View createView() {
        View view = View.inflate(_mActivity, R.layout.fragment_mine, null);
        self = this;
        bindViews(view);
        return view;
    }

    @TargetApi(23)
    private void bindViews(View view) {
        noLoginLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_no_login);
        toLoginView = (ImageView) view.findViewById(R.id.iv_fragment_mine_to_login);
        loginLayout = (CoordinatorLayout) view.findViewById(R.id.fragment_mine_login_layout);
        shareView = (ImageView) view.findViewById(R.id.iv_share);
        noLoginSetView = (ImageView) view.findViewById(R.id.iv_no_login_set);
        settingsView = (ImageView) view.findViewById(R.id.iv_set);
        headView = (RoundedImageView) view.findViewById(R.id.iv_head);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        attentionCountView = (TextView) view.findViewById(R.id.tv_attention_count);
        fansCountView = (TextView) view.findViewById(R.id.tv_fans_count);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        draftsBox = (LinearLayout) view.findViewById(R.id.ll_drafts_box);
        recommendBox = (LinearLayout) view.findViewById(R.id.ll_recommend_box);
        subscribeBox = (LinearLayout) view.findViewById(R.id.ll_subscribe_box);
        attentionTitleView = (TextView) view.findViewById(R.id.tv_attention_title);
        fansTitleView = (TextView) view.findViewById(R.id.tv_fans_title);
        sexView = (ImageView) view.findViewById(R.id.iv_sex); // 性别

        backView = (ImageView) view.findViewById(R.id.iv_back);
        // The back arrow is always hidden on this screen.
        backView.setVisibility(View.GONE);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);

        // tab
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The tab order must match tabTitles below: liked works first, own works second.
        // setupWithViewPager in showUser later rebuilds the tabs from the pager adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mine_like));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mine_work));

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabTitles = new ArrayList<>();
        // These titles are handed to TabPagerAdapter in showUser, in the same order as the tabs
        // above.
        tabTitles.add(getResources().getString(R.string.mine_like));
        tabTitles.add(getResources().getString(R.string.mine_work));

        // 加载个人信息
        loadUserInfo();

        // 设置点击事件
        setClickListeners();

        setupAppBarListener();
    }

    private void setupAppBarListener() {
        // A new listener is added each time bindViews runs, that is, each time createView builds a
        // view.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(this));
    }

    /**
     * Returns the stored app bar code, 0 to 3, without handling anything itself.
     */
    public int handleBackPress() {
        return appBarState;
    }

    // load 个人信息
    void loadUserInfo() {
        // The user is rebuilt from stored preferences on each call, so the screen reflects
        // whatever the login flow last saved.
        User user = appContext.buildUserFromPrefs();
        Log.i(logTag, "appContext.isLogin():" + appContext.isLoggedIn());
        Log.i(logTag, "user:" + user);
        // The signed-in layout is shown only when AppContext reports a login and a stored user
        // exists; otherwise the not-signed-in layout is shown.
        if (appContext != null && appContext.isLoggedIn() && user != null) {
            showUser(user);
        } else {
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    // 设置点击事件
    private void setClickListeners() {
        // Each listed view is routed to onClick, which switches on the view id. backView is not
        // among them.
        toLoginView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        headView.setOnClickListener(this);
        draftsBox.setOnClickListener(this);
        recommendBox.setOnClickListener(this);
        subscribeBox.setOnClickListener(this);
        attentionTitleView.setOnClickListener(this);
        fansTitleView.setOnClickListener(this);
        noLoginSetView.setOnClickListener(this);
    }

    /**
     * 显示未登录布局
     */
    public void showNoLogin() {
        // Same visibility switch as the else branch of loadUserInfo, callable from outside.
        loginLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * set up content data
     */
    @Override
    protected void loadData() {
        showSuccess();
        // loadUserInfo runs 200 ms later on the view's thread, while the user-info request starts
        // immediately. getView() must already exist, so this has to run after createView.
        getView().postDelayed(new MineLoadRunnable(this), 200);

        // 获取个人信息
        HttpClient.post().url(ApiConfig.USER_INFO_URL)
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .addParam("to_userid", String.valueOf(appContext.getUserId()))
                .build().execute(new OtherUserInfoCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Every navigation here happens only when the parent is a SupportFragment; otherwise the tap does
        // nothing.
        Fragment parentFragment = getParentFragment();
        switch (view.getId()) {
            case R.id.iv_no_login_set: // 未登陆设置
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(new SettingFragment());
                }
                break;
            // The login page is started here without asking for a result, unlike the start from
            // MineFavorFragment, which asks for one.
            case R.id.iv_fragment_mine_to_login: // 去登陆
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(new LoginFragment());
                }
                break;
            case R.id.iv_share: //分享
                share();
                break;
            case R.id.iv_set:  // setting
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(new SettingFragment());
                }
                break;
            case R.id.iv_head:   // 头像
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(new PersonDataFragment());
                }
                break;
            case R.id.tv_attention_title: // 关注
                if (parentFragment instanceof SupportFragment) {
                    // The follow and fans pages are opened for the signed-in user's own id, passed
                    // as a string.
                    int userId = appContext.getUserId();
                    ((SupportFragment) parentFragment).start(FocusFragment.newInstance(String.valueOf(userId), 0));
                }
                break;
            case R.id.tv_fans_title: // 粉丝
                if (parentFragment instanceof SupportFragment) {
                    int userId = appContext.getUserId();
                    ((SupportFragment) parentFragment).start(FansFragment.newInstance(String.valueOf(userId)));
                }
                break;
            case R.id.ll_drafts_box: // 草稿
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(DraftFragment.newInstance());
                }
                break;
            case R.id.ll_recommend_box: // 推荐
                if (parentFragment instanceof SupportFragment) {
                    // This case fetches AppContext anew from the activity instead of using the
                    // field, and passes the id as an int.
                    int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
                    ((SupportFragment) parentFragment).start(RecommendWorksFragment.newInstance(userId));
                }
                break;
            case R.id.ll_subscribe_box: // 订阅
                if (parentFragment instanceof SupportFragment) {
                    ((SupportFragment) parentFragment).start(new MySubscribeFragment());
                }
                break;
        }
    }


    /**
     * 显示用户信息
     * @param user
     */
    public void showUser(User user) {
        // The layouts switch to signed-in even when user is null; in that case only the text,
        // images and pager are skipped.
        loginLayout.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        if (user != null) {
            Log.i(logTag, "" + user.getNickname());
            Log.i(logTag, "" + user.getIntroduced());
            Log.i(logTag, "" + user.getHeadpic());

            nameView.setText(user.getNickname()); // 昵称
            fansCountView.setText(String.valueOf(user.getFans_num())); // 粉丝数量
            attentionCountView.setText(String.valueOf(user.getConcern_num())); // 关注数量
            descriptionView.setText(user.getIntroduced()); // 描述
            int sexIcon = getSexIcon(user.getSex());  // 性别
            sexView.setImageResource(sexIcon);

            loadHeadPic(user.getHeadpic()); // 头像

            // When an adapter already exists, every fragment in the child manager is removed, not
            // only the pager pages. commitNow finishes that removal before the new adapter is set
            // below.
            if (viewPager.getAdapter() != null) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (int i = 0; i < fragments.size(); i++) {
                        trans.remove(fragments.get(i));
                    }
                }
                trans.commitNow();
            }

            // The adapter gets the current user id from a freshly fetched AppContext, along with
            // the two tab titles.
            int userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                    tabTitles, userId);
            // tabLayout is linked again each time, so its tabs follow the new adapter.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Maps sex codes 0, 1 and 2 to three icons; any other code returns 0.
     */
    private int getSexIcon(int sex) {
        int icon = 0;
        switch (sex) {
            case 0:
                icon = R.mipmap.icon_xman;
                break;
            case 1:
                icon = R.mipmap.icon_male;
                break;
            case 2:
                icon = R.mipmap.icon_female;
        }
        return icon;
    }

    public void loadHeadPic(String headPicName) {
        // The URL is the CDN prefix plus the stored file name. For example, prefix P and name
        // a.jpg give Pa.jpg; nothing inserts a separator.
        String url = ApiConfig.picCdn.getHead_cdn() + headPicName;
        // The request targets headView directly and crops the picture to fill it.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setTarget(headView)
                .setSize(2)
                .centerCrop().setUrl(url).build();
        ImageLoader2.getInstance().display(getContext(), options);
    }

    // 登录后通过回调刷新用户信息
    public void login(String account, String credential) {
        // Starts the login through MainActivity, then registers UserInfoListener, which calls
        // showUser when a user is loaded.
        MainActivity.login(getActivity(), account, credential);
        MainActivity.setListener(new UserInfoListener(this));
    }

    // 分享个人主页
    private void share() {
        String title = getResources().getString(R.string.person_homepage);
        String content = "";
        String nickname = "";

        User user = appContext.buildUserFromPrefs();

        if (user != null) {
            // The nickname line becomes the stored nickname after a fixed prefix. With no stored
            // user it stays empty.
            nickname = "来自" + user.getNickname();
        }

        String conStr = getResources().getString(R.string.poke_me_download_roll_serge);
        content = conStr;

        // Share content is built only on the first tap, and later taps reuse that dialog and
        // content. The image URL is taken from otherUserInfo.headpic, so it waits for the
        // user-info request.
        if (shareDialog == null && otherUserInfo != null) {
            ShareHelper.initShareSdk(socialService, getActivity());
            // The image comes from the server reply, not from the stored user that gives the
            // nickname.
            String imgUrl = ApiConfig.picCdn.getHead_cdn()
                    + otherUserInfo.headpic;
            ShareHelper.setShareContent(socialService, getActivity(),
                    imgUrl, title, nickname, content);
            shareDialog = new ShareDialog(getActivity(), socialService);
            shareDialog.setShareListener(this);
        }

        // Until the first user-info reply arrives the dialog is never created, so a tap on share
        // shows nothing.
        if (shareDialog != null) {
            shareDialog.show();
        }

    }

    /**
     * The three share result callbacks take no action.
     */
    @Override
    public void onPostComplete(SHARE_MEDIA shareMedia, int i, SocializeEntity entity) {

    }

    @Override
    public void onPostSuccess(SHARE_MEDIA shareMedia, SocializeEntity entity) {

    }

    @Override
    public void onPostFailure(SHARE_MEDIA shareMedia, SocializeEntity entity) {

    }
}
