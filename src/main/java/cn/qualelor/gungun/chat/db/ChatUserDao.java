/*
 * Stores chat users' nicknames and avatars in local database rows, keyed by the numeric form of
 * each username. saveContactList writes the avatar and nickname of each user. getUser rebuilds an
 * EaseUser from the stored header and nickname values. A username that does not parse as an int is
 * skipped on save and gives null on lookup.
 */
package cn.qualelor.gungun.chat.db;

import android.content.Context;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.db.DbManager;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 聊天用户的昵称和头像，存在环信数据表（DbHelper.TABLE_HUANXIN_DATA，以数字用户名为主键）
 */
public class ChatUserDao {

    private final DbManager dbManager;

    public ChatUserDao(Context context) {
        Context appContext = context.getApplicationContext();
        // Reuses the DbManager that the application already holds when there is one. Otherwise it
        // opens a new DbManager on the application context.
        if (appContext instanceof AppContext && ((AppContext) appContext).getDataCache() != null) {
            dbManager = ((AppContext) appContext).getDataCache();
        } else {
            dbManager = new DbManager(appContext);
        }
    }

    public void saveContactList(List<EaseUser> contacts) {
        for (EaseUser user : contacts) {
            Integer id = toId(user.getUsername());
            if (id != null) {
                dbManager.saveHuanxinData(id, user.getAvatar(), user.getNick());
            }
        }
    }

    /** 没有该用户时返回 null */
    public EaseUser getUser(String username) {
        Integer id = toId(username);
        Map<String, String> data = id == null ? null : dbManager.getHuanxinData(id);
        if (data == null) {
            return null;
        }
        EaseUser user = new EaseUser(username);
        user.setAvatar(data.get("header"));
        user.setNick(data.get("nickname"));
        return user;
    }

    private static Integer toId(String username) {
        try {
            // For example, "123" gives 123. "abc", "", a number beyond the int range, or null all
            // give null, because Integer.valueOf throws NumberFormatException in every one of
            // those cases.
            return Integer.valueOf(username);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
