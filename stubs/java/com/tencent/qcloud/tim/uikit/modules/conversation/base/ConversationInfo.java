// Stand-in for TUIKit's conversation item: one row of the logged-in user's conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final int unRead;
    private final MessageInfo lastMessage;

    public ConversationInfo(String id, String title, int unRead, MessageInfo lastMessage) {
        this.id = id;
        this.title = title;
        this.unRead = unRead;
        this.lastMessage = lastMessage;
    }

    /** The stand-in IM has C2C conversations only. */
    public boolean isGroup() {
        return false;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnRead() {
        return unRead;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }
}
