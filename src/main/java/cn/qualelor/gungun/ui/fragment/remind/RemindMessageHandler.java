/*
 * Runs host callbacks on the handler's thread, chosen by message code. Code 2 (the host's
 * MSG_REFRESH) reloads and redisplays the conversations; codes 0 and 1 call the local-refresh and
 * unread hooks.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.os.Handler;
import android.os.Message;

 class RemindMessageHandler extends Handler {
	private final RemindFragment host;

	RemindMessageHandler(RemindFragment host) {
 		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			host.conversations.clear();
			host.conversations.addAll(host.loadConversations());
			host.conversationList.refresh();
			break;
		}

		case 0:
			host.onLocalRefresh();
			break;
		case 1:
			host.onUnreadChanged();
			break;
		default:
			break;
		}
	}
}
