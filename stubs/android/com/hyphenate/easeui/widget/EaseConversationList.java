// Stand-in for com.hyphenate.easeui.widget.EaseConversationList of the EaseUI kit (Hyphenate chat),
// which no registry serves: a ListView of conversations, each row built in code with the peer's
// nick, the unread count and the last message.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {

    private List<EMConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given list; later changes to it show after refresh(). */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    /** The conversation at the position among the conversations (headers not counted), or null. */
    public EMConversation getItem(int position) {
        if (position < 0 || position >= conversations.size()) {
            return null;
        }
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            EMConversation conversation = getItem(position);
            StringBuilder text = new StringBuilder(EaseUserUtils.setUserNick(conversation.getUserName()));
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                text.append(" (").append(unread).append(')');
            }
            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                text.append('\n').append(last.getText());
            }
            row.setText(text);
            return row;
        }
    }
}
