// Stand-in for com.hyphenate.chat.EMConversation of the Hyphenate (环信) chat SDK, which no registry
// serves: the in-memory messages exchanged with one user.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String username;
    private final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    EMConversation(String username) {
        this.username = username;
    }

    public String conversationId() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    /** The stand-in has one-to-one chats only. */
    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    /** A copy of the messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }
}
