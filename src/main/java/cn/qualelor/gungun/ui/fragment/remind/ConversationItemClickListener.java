/*
 * Opens a chat screen when a conversation row in the remind list is tapped. It maps the tapped
 * position to a conversation and looks up the cached nickname and header image for its id. It then
 * starts EaseUIActivity with them, marks the conversation read, and refreshes the list and the
 * parent badge.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.qualelor.gungun.ui.activity.EaseUIActivity;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

 class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	private final RemindFragment host;

	ConversationItemClickListener(RemindFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// ListView 有 header view，position 包含 header，所以此处 -1
		position = position -1;
		if(position>=0){
		 	EMConversation conversation = host.conversationList.getItem(position);
		   	if(conversation != null){
		   		
		   	// The conversation id is converted to an int key for the cached chat profile. When no
		   	// profile is cached, the tap does nothing.
		   	Map<String, String> info  = AppUtils.getAppContext((Context) host._mActivity).getDataCache()
		   				.getHuanxinData(StringUtils.toInt((Object) conversation.conversationId()));
		   	
		   	if(info != null ){

				Intent intent = new Intent(host.getActivity(),
						EaseUIActivity.class);
							
				String icon = info.get("header");
				
				String nickName = info.get("nickname");
				intent.putExtra("userId", conversation.conversationId());
				intent.putExtra("nickname", EaseUserUtils.setUserNick(conversation
						.getUserName()));
				intent.putExtra("nickname", nickName);
				intent.putExtra("headerUrl", icon);
				
				//设置所有未读消息为已读
				conversation.markAllMessagesAsRead();
 				host.conversationList.refresh();
  				
				host.startActivity(intent);
   				
				//更新信息提醒
				int unread = host.getUnreadNonChatRoomCount();
				if (unread == 0) {
					host.remindDraft.setNoReadUp(false);
				} else {
					host.remindDraft.setNoReadUp(true);
				}

  				host.updateParentBadge();
		   	} 
			
		   	} 
		}
 	} 
	 
 	 
 }
