/*
 * Posts a status-bar notification for an incoming chat message. onNewMsg titles the notification
 * with the sender's nickname and shows the message text. It also attaches a PendingIntent that
 * opens EaseUIActivity with the sender's id, nickname and head image. Every message uses the same
 * notification id, so a new message replaces the one still shown.
 */
package cn.qualelor.gungun.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import cn.qualelor.gungun.ui.activity.EaseUIActivity;

/**
 * 新消息通知：在通知栏显示收到的聊天消息；点击通知打开与发送者的聊天（EaseUIActivity）
 */
public class ChatNotifier {

    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 1001;

    private final Context context;

    ChatNotifier(Context context) {
        this.context = context;
    }

    public void onNewMsg(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // Android 8.0 and later need a channel before posting. Creating a channel that already
        // exists leaves it in place, so doing this for every message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String nickname = EaseUserUtils.setUserNick(message.getFrom());
        Intent intent = new Intent(context, EaseUIActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", message.getFrom());
        intent.putExtra("nickname", nickname);
        // headImg is a custom message attribute, and the empty default keeps the extra non-null
        // when the sender did not set it.
        intent.putExtra("headerUrl", message.getStringAttribute("headImg", ""));
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
        // its extras with the latest sender. Tapping the notification therefore opens the chat of
        // the most recent message. FLAG_IMMUTABLE is required for apps targeting Android 12 or
        // later.
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once the user taps it.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(nickname)
                .setContentText(message.getText())
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
