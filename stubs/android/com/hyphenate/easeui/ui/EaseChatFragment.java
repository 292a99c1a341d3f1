// Stand-in for com.hyphenate.easeui.ui.EaseChatFragment of the EaseUI kit (Hyphenate chat), which no
// registry serves: the chat with one user (argument "userId"). Its view is built in code: the
// messages in a ListView, then a text box and a send button.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.Collections;
import java.util.List;

/**
 * Shows the chat with the user named by the "userId" argument: on resume it registers a listener
 * and refreshes on the UI thread, the send button passes trimmed text through the helper's
 * onSetMessageAttributes before sending, and the status callback redraws the list and marks the
 * conversation read. Unlike the EaseUI kit's fragment, which inflates a layout with a title bar, a
 * message list widget and an input menu, this stub builds a bare ListView, text box and button in
 * code. Of the helper's methods it only calls onSetMessageAttributes and the two bubble-click
 * methods, where the kit also passes avatar and extend-menu clicks to the helper.
 */
public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        /** Called before each message is sent, to add attributes to it. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Return true when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected EMConversation conversation;
    protected ListView messageList;
    protected EditText inputText;
    protected Button sendButton;

    private EaseChatFragmentHelper chatFragmentHelper;
    private final MessageAdapter adapter = new MessageAdapter();
    private final EMMessageListener messageListener = new ChatListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new ListView(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputText = new EditText(context);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
        setUpView();
    }

    protected void setUpView() {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(adapter.getItem(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(adapter.getItem(position));
                }
                return true;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString().trim();
                if (content.length() > 0) {
                    sendTextMessage(content);
                    inputText.setText("");
                }
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    /** Sends a text to the user of this chat; the list shows it once it is sent. */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshOnUiThread();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looked up again, as a deleted conversation is made anew by the next message.
                // Messages read while the chat is open are no longer unread.
                if (conversation != null) {
                    conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
                    conversation.markAllMessagesAsRead();
                    adapter.notifyDataSetChanged();
                    messageList.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }

    private class ChatListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.getFrom() != null && message.getFrom().equals(toChatUsername)) {
                    refreshOnUiThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }

    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages() {
            return conversation == null ? Collections.<EMMessage>emptyList() : conversation.getAllMessages();
        }

        @Override
        public int getCount() {
            return messages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            EMMessage message = getItem(position);
            boolean mine = message.getFrom() != null
                    && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setText(EaseUserUtils.setUserNick(message.getFrom()) + ": " + message.getText());
            return row;
        }
    }
}
