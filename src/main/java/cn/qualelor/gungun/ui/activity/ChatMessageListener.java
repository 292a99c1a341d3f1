/*
 * Reacts to incoming chat messages for MainActivity. For each received message it reads the
 * sender's nickname and avatar from message attributes, caches them in the app data cache and in
 * the chat user table, and passes the message to the notifier. After the batch, and after any
 * command messages, it asks the activity to refresh its unread badge and conversation list on the
 * UI thread.
 */
package cn.qualelor.gungun.ui.activity;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.chat.HuanxinManager;
import cn.qualelor.gungun.chat.db.ChatUserDao;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

class ChatMessageListener implements EMMessageListener {
    final MainActivity activity;

    ChatMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // 提示新消息
        for (final EMMessage message : messages) {

            // Missing attributes default to "", so a message without them stores an empty nickname
            // and avatar for its sender.
            String nick = message.getStringAttribute("accountName", "");
            String headerImg = message.getStringAttribute("headImg", "");
            String userId = message.getFrom();
            EaseUser user = new EaseUser(userId);
            user.setAvatar(headerImg);
            user.setNick(nick);

            AppContext appcontext = AppUtils.getAppContext(activity);
            // The data cache takes the sender id converted with StringUtils.toInt, while the
            // contact table keeps the string id.
            appcontext.getDataCache().saveHuanxinData(StringUtils.toInt(userId), headerImg, nick);
            ChatUserDao contactSaver = new ChatUserDao(activity);
            List<EaseUser> users = new ArrayList<>();
            users.add(user);
            // A new one-element list is saved for each message, so a batch of n messages makes n
            // separate saves.
            contactSaver.saveContactList(users);

            EMLog.d(activity.tag3, "onMessageReceived id : " + message.getMsgId());
            HuanxinManager.getInstance().getNotifier().onNewMsg(message);

        }
        // The refresh runs once per batch, not once per message.
        activity.refreshUi();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

        activity.refreshUi();

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }
}
