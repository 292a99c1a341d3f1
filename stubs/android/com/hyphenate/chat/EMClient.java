// Stand-in for com.hyphenate.chat.EMClient of the Hyphenate (环信) chat SDK, which no registry
// serves. No chat server can be reached: login and logout always answer at once through the
// callback, and EMChatManager keeps the conversations in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The signed-in user name, null when signed out. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Succeeds for any non-empty user name; the password is not checked. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(1, "invalid user name");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        // messages sent to this user while signed out arrive now
        chatManager.deliver(username);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The nick is only shown in server pushes, which the stand-in has none of; fails when signed out. */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null && nick != null;
    }
}
