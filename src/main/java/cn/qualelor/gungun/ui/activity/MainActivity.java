/*
 * Hosts the app's root screen and drives the login flow. During view setup it replays a saved
 * login and fetches the CDN config. A login first posts the credentials over HTTP; LoginCallback
 * then logs in to the chat server, and onLoginSuccess loads chat data and posts the user through
 * the static userHandler to the static MainStateListener. While the activity is visible, a
 * ChatMessageListener is registered and refreshes the unread badge and conversation list through
 * refreshUi.
 */
package cn.qualelor.gungun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.utils.ActivityHelper;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.chat.ChatProfile;
import cn.qualelor.gungun.chat.HuanxinManager;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.ui.base.BaseActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindFragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.umeng.socialize.controller.UMSocialService;

public class MainActivity extends BaseActivity {
    // 消息回调类
    public static interface MainStateListener {
        public void onLoginFailed();
        public void onUserLoaded(User user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private Context activityContext;
    private long lastTime;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    private ActivityHelper helper;

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        helper = new ActivityHelper(this);

        // 初始化推送
        PushHelper.startPushSession(this);
        PushHelper.enablePush(this, true);



    }

    String tag3 = "MainActivity";
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both requests are asynchronous, so this order does not decide which response arrives
        // first.
        loadSavedLogin();
        loadServerConfig();

        loadRootFragment(MainFragment.newInstance());
    }

    /**
     * Created once per activity instance and handed to ShareHelper with each activity result.
     */
    private final UMSocialService shareService = ShareHelper.getSocialService();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.handleActivityResult(shareService, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTag(tag3);
        // The listener is added here and removed in onStop, so messages are observed only while
        // the activity is on screen.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void loadServerConfig() {
        HttpClient.get().url(ApiConfig.CDN_INFO_URL).build().execute(new CdnConfigCallback(this));
    }

    /**
     * Built with this activity during field initialisation, so its refreshUi calls reach this
     * instance.
     */
    public EMMessageListener messageListener = new ChatMessageListener(this);

    /**
     * A login is replayed only when saved prefs yield a user whose username and password are both
     * non-empty. Otherwise nothing is sent and the listener is never called.
     */
    private void loadSavedLogin() {
        User user = AppUtils.getAppContext(this).buildUserFromPrefs();
        if (user != null) {
            String username = user.getUsername();
            if (!StringUtils.isEmpty(username)) {
                String password = user.getPassword();
                if (!StringUtils.isEmpty(password)) {

                    login(this, username, password);
                }
            }
        }
    }

    /**
     * Static and takes any Context. The password is encrypted once for the request, and the plain
     * form goes to LoginCallback for the chat login and for saving.
     */
    public static void login(final Context context, String username, final String password) {
        String encryptedPwd = CryptoUtils2.encrypt(password);
        HttpClient.post().url(ApiConfig.LOGIN_URL)
                .addParam("account", username)
                .addParam("password", encryptedPwd)
                .build()
                .execute(new LoginCallback(context,password));
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        HuanxinManager.getInstance().removeListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listener stops later login results from reaching this finished
        // screen. Messages still queued find it null and are dropped.
        MainActivity.listener = null;
        super.onDestroy();
    }

    /**
     * Called from ChatLoginCallback on the chat SDK's callback thread. It loads groups and
     * conversations, sets the chat display nickname, caches the nickname and avatar URL, and
     * finally posts the user to userHandler with what=messageWhat, so onUserLoaded runs on the
     * handler's thread.
     */
    static void onLoginSuccess(User user) {
        // 加载群组和会话

        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        // update current user's display name
        ChatProfile.nickname = user.getNickname() == null ? "" : user.getNickname();
        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(ChatProfile.nickname.trim());
        if (!updatenick) {
            Log.e("LoginActivity", "update current user nick fail");
        }

        HuanxinManager.getInstance().getUserManager().initUser();



        //保存用户信息
        AppContext appcontext = AppUtils.getAppContext(AppContext.getApplication());
        appcontext.putHuanxinUser("nickname",user.getNickname());
        // The avatar URL is the current head CDN prefix plus the user's headpic path. For example,
        // prefix P and path a.jpg give Pa.jpg.
        appcontext.putHuanxinUser("headerUrl", ApiConfig.picCdn.getHead_cdn() + user.getHeadpic());


        Message msg = Message.obtain();
        msg.what = messageWhat;
        Bundle bundle = new Bundle();
        // The user travels in the bundle as a Serializable, and UserMessageHandler reads it back
        // under the same "user" key.
        bundle.putSerializable("user", user);
        msg.setData(bundle);
        userHandler.sendMessage(msg);


    }

    /**
     * messageWhat and failedWhat are the two codes UserMessageHandler tells apart, so they must
     * stay different.
     */
    static Handler userHandler = new UserMessageHandler();
    static int messageWhat = 1;
    static int failedWhat = 2;
    public static MainStateListener listener;
    public static void setListener(MainStateListener l) {
        listener = l;
    }


    /**
     * Message callbacks may arrive off the main thread. runOnUiThread posts the update to the UI
     * thread, or runs it at once if the caller is already there.
     */
    final void refreshUi() {
        runOnUiThread(new MainUpdateTask(this));

    }

    public void updateUnreadBadge() {
        MainFragment fragment = findFragment(MainFragment.class);
        if (fragment == null) {
            return;
        }
        // The remind child fragment exists only once MainFragment has built it. If it or its draft
        // is missing, the badge on MainFragment is set directly instead.
        RemindFragment remind = fragment.findChildFragment(RemindFragment.class);
        if (remind != null && remind.remindDraft != null) {
            // the tab's badge is lit by any unread count, chat being one of them
            remind.remindDraft.setNoReadUp(getUnreadCount() > 0);
            remind.updateParentBadge();
        } else {
            fragment.setRemindBadgeVisible(getUnreadCount() > 0);
        }
    }

    /**
     * Counts unread chat messages excluding chat rooms: the unread total over all conversations,
     * minus the unread count of each ChatRoom conversation. For example, 7 unread in total with 3
     * in chat rooms gives 4.
     */
    public int getUnreadCount() {

        int total = 0;
        int  all = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation con : EMClient.getInstance().chatManager().getAllConversations().values()){
            if(con.getType() == EMConversation.EMConversationType.ChatRoom){
                total += con.getUnreadMsgCount();
            }
        }
        return all - total;
    }

}
