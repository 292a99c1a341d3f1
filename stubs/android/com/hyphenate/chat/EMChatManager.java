// Stand-in for com.hyphenate.chat.EMChatManager of the Hyphenate (环信) chat SDK, which no registry
// serves. Conversations live in memory, one set for each user of this device. A sent message is
// stored in the sender's conversation and, unread, in the receiver's; the receiver's listeners are
// told when the receiver is the one signed in (at once, or at the receiver's next login).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Conversations taken off the list with their messages kept, by "user/peer". */
    private final Map<String, EMConversation> kept = new HashMap<>();
    /** Messages not yet told to their receiver's listeners, by receiver. */
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();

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
        return conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    private Map<String, EMConversation> conversationsOf(String user) {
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
        return conversationOf(EMClient.getInstance().getCurrentUser(), username);
    }

    private EMConversation conversationOf(String user, String username) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                synchronized (kept) {
                    conversation = kept.remove(user + "/" + username);
                }
                if (conversation == null) {
                    conversation = new EMConversation(username);
                }
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /**
     * Takes the conversation off the list. With deleteMessages false its messages are kept and the
     * conversation comes back with them when it is next used.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation removed = getAllConversations().remove(username);
        if (removed != null && !deleteMessages) {
            synchronized (kept) {
                kept.put(EMClient.getInstance().getCurrentUser() + "/" + username, removed);
            }
        }
        return removed != null;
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

    /**
     * Adds the message to the conversation with its receiver, hands an unread copy to the
     * receiver's conversation with the sender, and reports success.
     */
    public void sendMessage(EMMessage message) {
        conversationOf(message.getFrom(), message.getTo()).appendMessage(message);
        EMMessage copy = message.receivedCopy();
        conversationOf(copy.getTo(), copy.getFrom()).appendMessage(copy);
        synchronized (undelivered) {
            List<EMMessage> inbox = undelivered.get(copy.getTo());
            if (inbox == null) {
                inbox = new ArrayList<>();
                undelivered.put(copy.getTo(), inbox);
            }
            inbox.add(copy);
        }
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        deliver(EMClient.getInstance().getCurrentUser());
    }

    /** Tells the listeners of the messages sent to the user while not yet told. */
    void deliver(String user) {
        List<EMMessage> messages;
        synchronized (undelivered) {
            messages = user == null ? null : undelivered.remove(user);
        }
        if (messages != null && !messages.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(messages);
            }
        }
    }
}
