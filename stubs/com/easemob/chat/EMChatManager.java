// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatManager (not served). Chat works in
// memory, in this process: login takes any non-empty name and password and connects; each user's
// conversations are kept apart (keyed by the other user's name or the group id); sendMessage stamps
// the sender and time, stores the message in the receiver's conversation, reports onSuccess and
// announces it to the event listeners as EventNewMessage. A message from someone else
// (EMMessage.createReceiveMessage + setFrom/setReceipt) enters through saveMessage: it is stored in
// its conversation, counts as unread until the conversation is marked read, and is announced the
// same way. Callbacks and listeners run on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** Error codes of the stand-in (the callers only show or log them). */
    private static final int ERROR_INVALID_USER = 1;
    private static final int ERROR_NOT_LOGGED_IN = 2;
    private static final int ERROR_CONNECTION_CLOSED = 3;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private Handler mMainHandler;
    private String mCurrentUser;
    private final Map<String, Hashtable<String, EMConversation>> mConversationsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
    private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<EMEventListener> mEventListeners = new CopyOnWriteArrayList<EMEventListener>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** A new start of the SDK (EMChat.init with another application): no login, no messages. */
    synchronized void reset() {
        mCurrentUser = null;
        mConversationsByUser.clear();
        mMainHandler = null;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_INVALID_USER, "user name or password is empty");
                }
            });
            return;
        }
        synchronized (this) {
            mCurrentUser = username;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                for (EMConnectionListener listener : mConnectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout() {
        synchronized (this) {
            if (mCurrentUser == null) {
                return;
            }
            mCurrentUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : mConnectionListeners) {
                    listener.onDisconnected(ERROR_CONNECTION_CLOSED);
                }
            }
        });
    }

    public synchronized String getCurrentUser() {
        return mCurrentUser;
    }

    /** The conversations live in memory, so they are loaded already. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by user name or group id (the live table). */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        String key = mCurrentUser != null ? mCurrentUser : "";
        Hashtable<String, EMConversation> conversations = mConversationsByUser.get(key);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            mConversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    /** The conversation with this user (created empty, as a single chat, when there is none). */
    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        Hashtable<String, EMConversation> conversations = getAllConversations();
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, type);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String username) {
        return username != null && getAllConversations().remove(username) != null;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        String from = getCurrentUser();
        if (from == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            });
            return;
        }
        message.setFrom(from);
        message.setMsgTime(System.currentTimeMillis());
        store(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                announce(message);
            }
        });
    }

    /** Stores a message in its conversation; a received one is announced as a new message. */
    public void saveMessage(final EMMessage message) {
        store(message);
        if (message.isReceived()) {
            post(new Runnable() {
                @Override
                public void run() {
                    announce(message);
                }
            });
        }
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Adds the listener and tells it the current state (connected or not). */
    public void addConnectionListener(final EMConnectionListener listener) {
        if (listener == null || mConnectionListeners.contains(listener)) {
            return;
        }
        mConnectionListeners.add(listener);
        final boolean connected = getCurrentUser() != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!mConnectionListeners.contains(listener)) {
                    return;
                }
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected(ERROR_CONNECTION_CLOSED);
                }
            }
        });
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        if (listener != null && !mEventListeners.contains(listener)) {
            mEventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        mEventListeners.remove(listener);
    }

    /** The conversation of a message: the group, the receiver of a sent one, the sender of a received one. */
    private void store(EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        String id = group || !message.isReceived() ? message.getTo() : message.getFrom();
        if (id == null) {
            return;
        }
        getConversationByType(id, group ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat).addMessage(message);
    }

    private void announce(EMMessage message) {
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : mEventListeners) {
            listener.onEvent(event);
        }
    }

    private void post(Runnable runnable) {
        Handler handler;
        synchronized (this) {
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mMainHandler;
        }
        handler.post(runnable);
    }
}
