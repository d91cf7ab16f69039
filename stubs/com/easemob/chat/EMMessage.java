// Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage (not served): one chat message
// with its type, chat type, sender, receiver (a user name or a group id), time, body and custom
// attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    /** Whether this device sent the message or received it. */
    public enum Direct {
        SEND, RECEIVE
    }

    /** SEND for a message made with createSendMessage, RECEIVE for createReceiveMessage. */
    public Direct direct;

    private final String mMsgId = UUID.randomUUID().toString();
    private final Type mType;
    private final boolean mReceived;
    private ChatType mChatType = ChatType.Chat;
    private String mFrom;
    private String mTo;
    private long mMsgTime;
    private MessageBody mBody;
    private boolean mUnread;
    private final Map<String, Object> mAttributes = new HashMap<String, Object>();

    private EMMessage(Type type, boolean received) {
        mType = type;
        mReceived = received;
        mUnread = received;
        direct = received ? Direct.RECEIVE : Direct.SEND;
        mMsgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, false);
    }

    /** A message that came from someone else (EMChatManager.saveMessage delivers it). */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, true);
    }

    public String getMsgId() {
        return mMsgId;
    }

    public Type getType() {
        return mType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    /** The receiver: a user name, or the group id of a group chat. */
    public void setReceipt(String to) {
        mTo = to;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    public void addBody(MessageBody body) {
        mBody = body;
    }

    public MessageBody getBody() {
        return mBody;
    }

    boolean isReceived() {
        return mReceived;
    }

    boolean isUnread() {
        return mUnread;
    }

    void setUnread(boolean unread) {
        mUnread = unread;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        mAttributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = mAttributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = mAttributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
