/*
 * Builds the chat UI from the ChatInfo stored in the fragment's arguments under
 * Constants.CHAT_INFO. onCreateView only inflates the layout and, 800 ms later, asks the home
 * screen to show a badge count of 1 if an instance exists. The chat layout itself is configured in
 * onResume, which rereads the arguments and reruns initView on every resume. Tapping a sender's
 * avatar opens the friend profile route with that sender's id.
 */
package cn.ixlemex.im.ui.conversation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlemex.im.R;
import cn.ixlemex.im.ui.HomeActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatFragment extends BaseFragment {

    private View mView;
    private ChatLayout chatLayout;
    /**
     * Replaced from the arguments on each resume, just before initView hands it to the chat
     * layout.
     */
    private   ChatInfo chatInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.chat_fragment, container, false);
        //设置 底部tab小红点
        new Handler().postDelayed(() -> {
            // getHome may return null when no home screen instance exists, and then the badge is
            // skipped.
            if (HomeActivity.getHome() != null) HomeActivity.getHome().setSubscriptNum(1);
        },800);
        return mView;
    }

    /**
     * Runs on every resume, so initDefault, the title bar styling and the click listener are all
     * applied again each time.
     */
    private void initView() {
        chatLayout = mView.findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
        TitleBarLayout titleBarLayout = chatLayout.getTitleBar();
        titleBarLayout.getRightGroup().setVisibility(View.GONE);
        titleBarLayout.setBackgroundColor(Color.WHITE);
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setAvatarRadius(50);
        messageLayout.setAvatarSize(new int[]{48,48});
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // getFromUser must parse as a decimal int, otherwise Integer.valueOf throws
                // NumberFormatException.
                ARouter.getInstance().build("/app/friends/FriendsBodyActivity").withBoolean("MsgSources",true).withInt("user_id", Integer.valueOf(messageInfo.getFromUser())).navigation();
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
         // Needs arguments set before the first resume, as ChatActivity does; chatInfo has to be
         // read before initView passes it to setChatInfo.
         chatInfo = (ChatInfo) getArguments().getSerializable(Constants.CHAT_INFO);
        initView();

    }
}
