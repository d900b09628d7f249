// Stand-in for Tencent IM's conversation: one user's C2C conversation with another user, with its
// messages (oldest first) and the count of received messages not yet read.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    private final String userID;
    private final List<V2TIMMessage> messages = new ArrayList<>();
    private int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    /** The other user's id. */
    public String getUserID() {
        return userID;
    }

    /** The other user's nickname if known, else the id. */
    public String getShowName() {
        String nickname = V2TIMManager.getInstance().getNickname(userID);
        return nickname != null ? nickname : userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    List<V2TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    void add(V2TIMMessage message, boolean received) {
        messages.add(message);
        if (received) {
            unreadCount++;
        }
    }

    void clearUnread() {
        unreadCount = 0;
    }
}
