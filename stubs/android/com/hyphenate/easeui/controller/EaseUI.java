// Stand-in for com.hyphenate.easeui.controller.EaseUI of the EaseUI kit (Hyphenate chat), which no
// registry serves: sets the kit up and holds the provider of the users' nicks and avatars.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    /** Gives the nick and avatar of a user, or null when unknown. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();

    private boolean inited;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** The in-process chat client needs no set-up; returns true once initialised. */
    public synchronized boolean init(Context context, EMOptions options) {
        inited = true;
        return inited;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
