/*
 * Lazy singleton that wires the chat library to this app. init builds one ChatUserDao on the
 * application context and makes it the source of nicknames and avatars for the chat UI. It also
 * creates the ChatNotifier and ChatUserManager, which share that DAO. getNotifier and
 * getUserManager return null until init has run, so call init first.
 */
package cn.qualelor.gungun.chat;

import android.content.Context;

import cn.qualelor.gungun.chat.db.ChatUserDao;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 环信聊天的全局管理：联系人资料、新消息通知、当前用户资料
 */
public class HuanxinManager {

    /**
     * Created on the first call under the class lock, so concurrent callers all get the same
     * instance.
     */
    private static HuanxinManager instance;

    private ChatNotifier notifier;
    private ChatUserManager userManager;

    public static synchronized HuanxinManager getInstance() {
        if (instance == null) {
            instance = new HuanxinManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used so that the DAO and the notifier do not hold on to an
        // Activity that was passed in.
        Context appContext = context.getApplicationContext();
        ChatUserDao userDao = new ChatUserDao(appContext);
        // 聊天界面的昵称、头像从聊天用户表读取
        EaseUI.getInstance().setUserProfileProvider(userDao::getUser);
        notifier = new ChatNotifier(appContext);
        userManager = new ChatUserManager(userDao);
    }

    public ChatNotifier getNotifier() {
        return notifier;
    }

    public ChatUserManager getUserManager() {
        return userManager;
    }

    /** 不再把聊天消息交给该监听（只对 EMMessageListener 有效） */
    public void removeListener(Object listener) {
        if (listener instanceof EMMessageListener) {
            EMClient.getInstance().chatManager().removeMessageListener((EMMessageListener) listener);
        }
    }
}
