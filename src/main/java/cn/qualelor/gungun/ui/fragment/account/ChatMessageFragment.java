/*
 * Chat screen built on the EaseUI chat fragment, acting as its own helper so each outgoing message
 * carries the current user's nickname and avatar. setUpView registers the helper before the base
 * setup runs. onSetMessageAttributes both tags the message and caches the sender as a contact
 * through ChatUserDao. The other helper callbacks are left empty.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.chat.db.ChatUserDao;
import cn.qualelor.gungun.common.AppUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面，发送消息时附带当前用户的昵称和头像
 */
public class ChatMessageFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void setUpView() {
		// Registered before super.setUpView so the base class already has the helper during its
		// own setup.
		setChatFragmentListener(this);
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// Without an AppContext the message is sent with no extra attributes and no contact is
		// cached.
		AppContext appContext = AppUtils.getAppContext( getContext());
		if (appContext != null) {
			String nickname = appContext.getHuanxinUser("nickname");
			// Empty values are skipped, so a message never carries a blank accountName or headImg
			// attribute.
			if (!TextUtils.isEmpty(nickname)) {
				message.setAttribute("accountName", nickname);
			}
			String headerUrl = appContext.getHuanxinUser("headerUrl");
			if (!TextUtils.isEmpty(headerUrl)) {
				message.setAttribute("headImg", headerUrl);
			}
			
			// The contact is keyed by the message's sender and stored with the same nickname and
			// avatar, including when those are empty, then saved as a one-item list.
			String toAccount = message.getFrom();
			EaseUser user = new EaseUser(toAccount) ;
			user.setAvatar(headerUrl);
			user.setNick(nickname);
			ChatUserDao dao = new ChatUserDao(getActivity());
			List<EaseUser> contacts = new ArrayList<EaseUser>();
			contacts.add(user);
			dao.saveContactList( contacts);
		} else {
			Log.i("EaseChatFragment", "AppContext is Null");
		}
	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(String username) {
	}

	@Override
	public void onAvatarLongClick(String username) {
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return null;
	}
}
