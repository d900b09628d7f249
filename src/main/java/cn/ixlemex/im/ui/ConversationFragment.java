/*
 * Shows the chat conversation list tab. On view creation it recolors the host window's system
 * bars, logs the cached user into TUIKit, inflates the layout and sets up the list and title bar.
 * Tapping a row builds a ChatInfo from that conversation and routes to the chat screen through
 * ARouter. Login relies on the "user_info" object that HomeActivity caches in MMKV, and it is
 * skipped when that cache is empty.
 */
package cn.ixlemex.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.conversation.ImUserInfo;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationFragment extends Fragment implements ConversationListLayout.OnItemClickListener {

    private ConversationLayout conversationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Colors are set on the host activity's window, so they affect the whole activity and not
        // only this fragment. The light-bar flags are ORed into the current visibility bits so
        // that flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            int uiOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        // Login is asynchronous and runs before the view exists. Building the list does not wait
        // for its result.
        login();
        // The layout is inflated with a null parent, so its root is not measured against the
        // container's layout params.
        View view = inflater.inflate(R.layout.fragment_conversation, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        conversationLayout = view.findViewById(R.id.conversation_cl);
        //初始化消息列表
        conversationLayout.initDefault();

        //获取会话列表实例并绑定数据
        ConversationListLayout conversationList = conversationLayout.getConversationList();
        // The fragment itself receives row taps, which are handled in onItemClick below.
        conversationList.setOnItemClickListener(this);
        conversationList.setItemAvatarRadius(10);
        TitleBarLayout title = conversationLayout.findViewById(R.id.conversation_title);
        title.setBackgroundColor(Color.WHITE);
        title.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE);
        // Both side groups of the title bar are hidden, so only the centered title shows.
        title.getRightGroup().setVisibility(View.GONE);
        title.getLeftGroup().setVisibility(View.GONE);
    }

    /**
     * Only the ImUserInfo singleton changes here: the stored token is emptied and auto-login is
     * switched off.
     */
    public void logout(Context context) {
        ImUserInfo.getInstance().setToken("");
        ImUserInfo.getInstance().setAutoLogin(false);
    }

    public void login() {
        // The IM user id is the jy number turned into a string by concatenating it with "", and
        // the stored IM user signature is sent with it. Success and failure are only logged, and
        // nothing in this fragment reacts to them.
        UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        if (userInfo != null) {
            TUIKit.login("" + userInfo.getJyNumber(), userInfo.getImUserSig(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.i("lwj", "登录成功");
                }

                @Override
                public void onError(String module, final int errCode, final String errMsg) {
                    Log.e("lwj", "errCode = " + errCode + ", errInfo = " + errMsg);
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
        // The clicked view and position are not used. Everything comes from the ConversationInfo
        // of the tapped row.
        startChatActivity(conversationInfo);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // 2 为群聊，1 为单聊
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        // The conversation id becomes the chat id, so group and single chats both keep the id from
        // the list row.
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // ChatInfo travels as a Serializable extra under "chatInfo". The path string must match
        // the route declared on the chat activity, or navigation finds no target.
        ARouter.getInstance()
                .build("/app/conversation/ChatActivity")
                .withSerializable("chatInfo", chatInfo)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
}
