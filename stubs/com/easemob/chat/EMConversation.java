// Stand-in for the Easemob chat SDK's com.easemob.chat.EMConversation (not served): the messages
// with one user or in one group, in the order they were added, and how many received ones are
// unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String mUserName;
    private final EMConversationType mType;
    private final List<EMMessage> mMessages = new ArrayList<EMMessage>();

    EMConversation(String userName, EMConversationType type) {
        mUserName = userName;
        mType = type;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return mUserName;
    }

    public EMConversationType getType() {
        return mType;
    }

    /** Adds the message once (a message already in the conversation is not added again). */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : mMessages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        mMessages.add(message);
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(mMessages);
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : mMessages) {
            if (m.isReceived() && m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : mMessages) {
            m.setUnread(false);
        }
    }
}
