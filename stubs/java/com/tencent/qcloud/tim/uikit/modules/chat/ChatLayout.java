// Stand-in for TUIKit's chat screen, built in code: a title bar, the message list and an input row (an
// EditText and a "发送" button) that sends the text as the logged-in user to the chat's user. While
// attached it reloads on every change of the IM store and keeps the conversation read.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike TUIKit's chat layout, which works through the IM server, this one reads and writes the
 * in-process V2TIMManager store: setChatInfo records the chat name as the peer's nickname and
 * loads the history, and the send button stores the trimmed input as sent by the logged-in user.
 * While the view is attached, a conversation listener reloads the list on each store change, and
 * each reload marks the chat read.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final EditText input;
    private final Button send;
    private final V2TIMConversationListener storeListener = this::reload;
    private ChatInfo chatInfo;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("输入消息");
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        titleBar.getLeftGroup().setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        });
        send.setOnClickListener(v -> sendInput());
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        String name = chatInfo.getChatName();
        if (!TextUtils.isEmpty(name) && !name.equals(chatInfo.getId())) {
            V2TIMManager.getInstance().setNickname(chatInfo.getId(), name);
        }
        titleBar.setTitle(TextUtils.isEmpty(name) ? chatInfo.getId() : name, ITitleBarLayout.POSITION.MIDDLE);
        reload();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    private void sendInput() {
        String text = input.getText().toString().trim();
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (text.isEmpty() || chatInfo == null || loginUser == null) {
            return;
        }
        V2TIMManager.getInstance().sendC2CTextMessage(loginUser, chatInfo.getId(), text);
        input.setText("");
        reload();
    }

    private void reload() {
        if (chatInfo == null) {
            return;
        }
        V2TIMManager manager = V2TIMManager.getInstance();
        manager.markC2CMessageAsRead(chatInfo.getId());
        List<MessageInfo> messages = new ArrayList<>();
        for (V2TIMMessage message : manager.getC2CHistoryMessageList(chatInfo.getId())) {
            messages.add(new MessageInfo(message));
        }
        messageLayout.setMessages(messages);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addConversationListener(storeListener);
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeConversationListener(storeListener);
        super.onDetachedFromWindow();
    }
}
