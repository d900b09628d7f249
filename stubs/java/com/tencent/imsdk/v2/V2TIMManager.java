// Stand-in for Tencent IM's V2TIMManager: an in-process IM (the real SDK is native and not served).
// One store in the JVM holds every user's C2C conversations; sending a text puts the message into the
// sender's and the receiver's conversation and raises the receiver's unread count. Listeners hear about
// changes for the logged-in user on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    // owner id -> (peer id -> conversation), least recently active first
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> conversations = new HashMap<>();
    private final Map<String, String> nicknames = new HashMap<>();

    private Context context;
    private int sdkAppID;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID) {
        Context app = context.getApplicationContext();
        // The store lives as long as the app process: a new application (a new process) starts empty.
        if (this.context != app) {
            conversations.clear();
            nicknames.clear();
            msgListeners.clear();
            conversationListeners.clear();
            loginUser = null;
        }
        this.context = app;
        this.sdkAppID = sdkAppID;
        return true;
    }

    boolean isInitialized() {
        return context != null && sdkAppID != 0;
    }

    /** Any non-empty signature is accepted: there is no server to check it. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!isInitialized()) {
            callback.onError(6013, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            callback.onError(6017, "userID is empty");
            return;
        }
        if (TextUtils.isEmpty(userSig)) {
            callback.onError(6017, "userSig is empty");
            return;
        }
        synchronized (this) {
            loginUser = userID;
        }
        notifyConversationChanged();
        callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /**
     * Delivers a text from one user to another: the message goes into both users' conversations and the
     * receiver's unread count goes up. Nobody needs to be logged in; the logged-in user's listeners hear
     * of it if the message is theirs.
     */
    public V2TIMMessage sendC2CTextMessage(String fromUserID, String toUserID, String text) {
        V2TIMMessage message = new V2TIMMessage(fromUserID, toUserID, text);
        boolean involvesLoginUser;
        boolean toLoginUser;
        synchronized (this) {
            conversationOf(fromUserID, toUserID).add(message, false);
            conversationOf(toUserID, fromUserID).add(message, true);
            toLoginUser = toUserID.equals(loginUser);
            involvesLoginUser = toLoginUser || fromUserID.equals(loginUser);
        }
        if (involvesLoginUser) {
            notifyConversationChanged();
        }
        if (toLoginUser) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (V2TIMAdvancedMsgListener listener : msgListeners) {
                    listener.onRecvNewMessage(message);
                }
            });
        }
        return message;
    }

    /** The logged-in user's conversations, most recently active first. */
    public synchronized List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (loginUser != null && conversations.containsKey(loginUser)) {
            list.addAll(conversations.get(loginUser).values());
            Collections.reverse(list);
        }
        return list;
    }

    /** The messages between the logged-in user and userID, oldest first. */
    public synchronized List<V2TIMMessage> getC2CHistoryMessageList(String userID) {
        if (loginUser == null) {
            return new ArrayList<>();
        }
        LinkedHashMap<String, V2TIMConversation> own = conversations.get(loginUser);
        V2TIMConversation conversation = own == null ? null : own.get(userID);
        return conversation == null ? new ArrayList<>() : conversation.getMessages();
    }

    public void markC2CMessageAsRead(String userID) {
        synchronized (this) {
            LinkedHashMap<String, V2TIMConversation> own = loginUser == null ? null : conversations.get(loginUser);
            V2TIMConversation conversation = own == null ? null : own.get(userID);
            if (conversation == null || conversation.getUnreadCount() == 0) {
                return;
            }
            conversation.clearUnread();
        }
        notifyConversationChanged();
    }

    public synchronized void setNickname(String userID, String nickname) {
        nicknames.put(userID, nickname);
    }

    synchronized String getNickname(String userID) {
        return nicknames.get(userID);
    }

    private V2TIMConversation conversationOf(String owner, String peer) {
        LinkedHashMap<String, V2TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        V2TIMConversation conversation = own.remove(peer);
        if (conversation == null) {
            conversation = new V2TIMConversation(peer);
        }
        // re-inserting moves the conversation to the most recent end
        own.put(peer, conversation);
        return conversation;
    }

    private void notifyConversationChanged() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (V2TIMConversationListener listener : conversationListeners) {
                listener.onConversationChanged();
            }
        });
    }
}
