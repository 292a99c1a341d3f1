// Stand-in for com.hyphenate.chat.EMMessage of the Hyphenate (环信) chat SDK, which no registry
// serves: a text message with string attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId = String.valueOf(lastId.incrementAndGet());
    private final long msgTime = System.currentTimeMillis();
    private final String from;
    private final String to;
    private final String text;
    private final Map<String, String> attributes = new HashMap<>();
    private volatile boolean unread;
    private EMCallBack statusCallback;

    private EMMessage(String from, String to, String text, boolean unread) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.unread = unread;
    }

    /** A text from the signed-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, false);
    }

    /** This message as its receiver holds it: the same text and attributes, unread. */
    synchronized EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(from, to, text, true);
        copy.attributes.putAll(attributes);
        return copy;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told when EMChatManager.sendMessage has sent this message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
