package cn.qualelor.gungun.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * 新消息通知：在通知栏显示收到的聊天消息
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(EaseUserUtils.setUserNick(message.getFrom()))
                .setContentText(message.getText())
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
