// Stand-in for com.hyphenate.easeui.utils.EaseUserUtils of the EaseUI kit (Hyphenate chat), which no
// registry serves: looks users up through EaseUI's user profile provider.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** The name to show for the user: the nick when known, else the user name. */
    public static String setUserNick(String username) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        }
        return username;
    }
}
