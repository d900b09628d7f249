// Stand-in for Tencent IM's message listener: told on the main thread of each new message that
// reaches the logged-in user.
package com.tencent.imsdk.v2;

public interface V2TIMAdvancedMsgListener {
    void onRecvNewMessage(V2TIMMessage msg);
}
