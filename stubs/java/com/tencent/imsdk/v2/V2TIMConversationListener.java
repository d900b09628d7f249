// Stand-in for Tencent IM's conversation listener: told on the main thread when the logged-in user's
// conversations change (a message sent or received, a conversation read, another user logged in).
package com.tencent.imsdk.v2;

public interface V2TIMConversationListener {
    void onConversationChanged();
}
