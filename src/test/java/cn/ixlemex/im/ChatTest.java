/*
 * Plays both sides of a one-to-one chat on one Robolectric device. User 100001 opens user 100002's
 * profile, starts a chat and sends a text. A second home login as 100002 then checks the IM kit's
 * unread total, the conversation row and the home badge, opens the chat to clear them, and taps
 * the sender's avatar.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.conversation.ChatActivity;
import cn.ixlemex.im.ui.friends.FriendsBodyActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D1: one device, two users: A writes to B from B's profile; B sees it, reads it, opens A. */
public class ChatTest extends AppTestBase {

    /**
     * Logs in through the base class's home helper, then blocks until the profile is cached under
     * user_info and the IM SDK reports imId as its login user. Both arrive asynchronously after
     * home opens, and the chat screens need both.
     */
    private HomeActivity homeInIm(String phone, String imId) {
        HomeActivity home = home(phone);
        waitUntil(() -> MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class) != null
                && imId.equals(V2TIMManager.getInstance().getLoginUser()));
        return home;
    }

    @Test
    public void helloReachesTheOtherUserWhoReadsItAndOpensTheSender() {
        homeInIm("13900139000", "100001");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), FriendsBodyActivity.class).putExtra("user_id", 100002);
        FriendsBodyActivity body = launch(FriendsBodyActivity.class, profile);
        waitUntil(() -> withText(body, "李晓梅") != null);
        click(body, R.id.friends_body_conversation_tv);
        ChatActivity chat = follow(ChatActivity.class);
        View chatView = chat.getWindow().getDecorView();
        // The input field exists only once the chat layout has been built, so the text is set
        // after field finds it.
        waitUntil(() -> field(chatView) != null);
        field(chatView).setText("hello");
        tap(chatView, "发送");
        waitUntil(() -> withText(chatView, "hello") != null);

        // B logs in on the same device
        HomeActivity home = homeInIm("13800138000", "100002");
        withText(home, "消息").performClick();
        RecyclerView list = ((ConversationLayout) home.findViewById(R.id.conversation_cl)).getConversationList();
        waitUntil(() -> list.getChildCount() == 1 && withText(list, "hello") != null);
        assertEquals(1, ConversationManagerKit.getInstance().getUnreadTotal());
        assertEquals("1", MessagesTest.unread(list.getChildAt(0)));
        // The tab badge is updated asynchronously from the same unread count, so it is polled
        // rather than asserted at once.
        waitUntil(() -> "1".equals(HomeTest.badge(home, "消息")));

        list.getChildAt(0).performClick();
        ChatActivity read = follow(ChatActivity.class);
        // Opening the conversation marks it read. The kit's total must fall to zero, and the row
        // must no longer report an unread mark.
        waitUntil(() -> ConversationManagerKit.getInstance().getUnreadTotal() == 0 && MessagesTest.unread(list.getChildAt(0)) == null);
        View readView = read.getWindow().getDecorView();
        waitUntil(() -> withText(readView, "hello") != null);
        // the sender's avatar shows the first letter of the sender's id
        View row = (View) withText(readView, "hello").getParent().getParent();
        tap(row, "1");
        // The profile opened from the avatar must carry the sender's numeric id as its user_id
        // extra.
        assertEquals(100001, waitForStarted(FriendsBodyActivity.class).getIntExtra("user_id", 0));
    }
}
