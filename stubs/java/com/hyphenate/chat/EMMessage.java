// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** One chat message: sender, receiver (user, group or room id), body, attributes and send status. */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    final Type type;
    final Direct direct;
    ChatType chatType = ChatType.Chat;
    Status status = Status.CREATE;
    boolean unread;
    boolean acked;
    boolean delivered;
    int progress;
    String from;
    String to;
    final String msgId = UUID.randomUUID().toString();
    final long msgTime = System.currentTimeMillis();
    EMMessageBody body;
    EMCallBack statusCallback;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A text message from the logged-in user to a user, or to a group or room after setChatType. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.body = new EMTextMessageBody(content);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        return message;
    }

    /** A message of the given type from the logged-in user; its receiver (setTo) and body are set next. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A message from another user to the logged-in one (its sender and body are set next); unread until read. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The receiving user, or the group or room id for a group or room message. */
    public void setTo(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Status status() {
        return status;
    }

    /** Attachment transfer percentage: 100 once sent. */
    public int progress() {
        return progress;
    }

    /** Read by the receiver; nobody reads messages of the in-process store, so it stays false. */
    public boolean isAcked() {
        return acked;
    }

    /** Delivered to the receiver's device; there are none here, so it stays false. */
    public boolean isDelivered() {
        return delivered;
    }

    /** Told of the final status (SUCCESS or FAIL) when the message is sent, on the sending thread. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
