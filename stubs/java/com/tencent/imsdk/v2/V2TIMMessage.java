// Stand-in for Tencent IM's message: a C2C text from one user to another.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String sender;
    private final String receiver;
    private final String text;

    V2TIMMessage(String sender, String receiver, String text) {
        this.sender = sender;
        this.receiver = receiver;
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getText() {
        return text;
    }
}
