// Stand-in for TUIKit's message item: one text message as the logged-in user sees it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private final String fromUser;
    private final String text;
    private final boolean self;

    public MessageInfo(V2TIMMessage message) {
        fromUser = message.getSender();
        text = message.getText();
        self = fromUser.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public boolean isSelf() {
        return self;
    }
}
