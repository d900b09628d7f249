package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;

/** B8: the messages tab logs in to the IM as the profile's user and lists their conversations. */
public class MessagesTest extends AppTestBase {

    /** The unread count a conversation row shows (its last view), or null when hidden. */
    static String unread(View row) {
        View count = ((ViewGroup) row).getChildAt(2);
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : null;
    }

    @Test
    public void messagesTabListsTheUsersConversations() {
        V2TIMManager.getInstance().sendC2CTextMessage("100002", "100001", "你好，还在吗");
        HomeActivity home = home("13900139000");
        withText(home, "消息").performClick();
        waitUntil(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                && "100001".equals(V2TIMManager.getInstance().getLoginUser()));

        RecyclerView list = ((ConversationLayout) home.findViewById(R.id.conversation_cl)).getConversationList();
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertNotNull(withText(row, "100002"));
        assertNotNull(withText(row, "你好，还在吗"));
        assertEquals("1", unread(row));
    }
}
