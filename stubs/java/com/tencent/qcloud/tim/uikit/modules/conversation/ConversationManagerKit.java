// Stand-in for TUIKit's conversation manager: the logged-in user's conversations from the in-process
// IM stand-in, as list items, and their total unread count.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /**
     * The total is summed afresh on each call, where TUIKit returns a count it keeps updated from
     * conversation changes.
     */
    public int getUnreadTotal() {
        int total = 0;
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    List<ConversationInfo> loadConversationList() {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            list.add(new ConversationInfo(conversation.getUserID(), conversation.getShowName(),
                    conversation.getUnreadCount(), new MessageInfo(conversation.getLastMessage())));
        }
        return list;
    }
}
