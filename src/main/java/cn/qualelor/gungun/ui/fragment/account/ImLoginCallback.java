/*
 * Completes the chat-server sign-in that follows a platform login. On success it loads groups and
 * conversations through the chat client and stores the user's nickname and avatar URL in the app
 * context. On failure it only logs the error code and message.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.util.Log;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.User;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class ImLoginCallback implements EMCallBack {
    final PlatformLoginCallback callback;
    final AppContext context;
    final User user;
    ImLoginCallback(PlatformLoginCallback callback, AppContext context, User user) {
        this.callback = callback;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        Log.d("main", "登录聊天服务器成功！");
        context.putHuanxinUser("nickname", user.getNickname());
        // Avatar URL is the head CDN prefix plus the stored picture path, e.g. prefix "/head/" and
        // headpic "7.png" give "/head/7.png".
        String headerUrl = ApiConfig.picCdn.getHead_cdn()+user.getHeadpic();
        context.putHuanxinUser("headerUrl", headerUrl);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        Log.d("main", "登录聊天服务器失败！");
        Log.d("main code:", i+"");
        Log.d("main message:", s);
    }
}
