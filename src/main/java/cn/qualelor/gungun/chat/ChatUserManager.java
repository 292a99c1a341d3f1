/*
 * Writes the logged-in chat user's nickname from ChatProfile into the chat user table through
 * ChatUserDao. It keeps any stored row and creates a new row when none exists.
 */
package cn.qualelor.gungun.chat;

import cn.qualelor.gungun.chat.db.ChatUserDao;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Collections;

/**
 * 当前登录聊天用户的资料
 */
public class ChatUserManager {

    private final ChatUserDao userDao;

    ChatUserManager(ChatUserDao userDao) {
        this.userDao = userDao;
    }

    /** 把当前用户的昵称存入聊天用户表（保留已存的头像），聊天列表中自己的消息显示此昵称 */
    public void initUser() {
        String username = EMClient.getInstance().getCurrentUser();
        // No one is logged in to the chat client, so there is nothing to store.
        if (username == null) {
            return;
        }
        EaseUser user = userDao.getUser(username);
        if (user == null) {
            user = new EaseUser(username);
        }
        // With no nickname set, an existing row is written back unchanged, and a new user is saved
        // with only the username.
        if (ChatProfile.nickname != null) {
            user.setNick(ChatProfile.nickname);
        }
        userDao.saveContactList(Collections.singletonList(user));
    }
}
