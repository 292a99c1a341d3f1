// Stand-in for com.hyphenate.chat.EMChatManager of the Hyphenate (环信) chat SDK, which no registry
// serves. Conversations live in memory, one set for each signed-in user. Sent messages are stored
// and reported sent at once; receiveMessage is the way in for messages from other users.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are kept in memory for each user, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversations by peer user name; synchronize on the map to walk it. */
    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        synchronized (conversationsByUser) {
            Map<String, EMConversation> conversations = conversationsByUser.get(key);
            if (conversations == null) {
                conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
                conversationsByUser.put(key, conversations);
            }
            return conversations;
        }
    }

    /** The conversation with the user, made empty when there is none yet. */
    public EMConversation getConversation(String username) {
        Map<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return getAllConversations().remove(username) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        Map<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Adds the message to the conversation with its receiver and reports success. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Takes a message from another user: stores it unread and tells the message listeners. */
    public void receiveMessage(EMMessage message) {
        getConversation(message.getFrom()).appendMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }
}
