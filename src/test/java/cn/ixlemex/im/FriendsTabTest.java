/*
 * Tests the friends tab's sub-pages against the fake server. The pages cover following suggestions
 * and changing the batch, unfollowing in the following list, following back a fan and marking that
 * fan seen, marking comment notices read, and paging interactions. Each test sets the shared home
 * field first. page returns the tab's current content, open switches it by tapping a title in the
 * selector list, and rows counts matching server rows so each tap is checked where the data is
 * stored.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** B9: the friends tab's discover, following, fans and interactions pages. */
public class FriendsTabTest extends AppTestBase {
    private HomeActivity home;

    /**
     * Looked up on every call, since switching sub-pages replaces its content.
     */
    private View page() {
        return home.findViewById(R.id.mail_list_hy_rl);
    }

    private long rows(String table, Predicate<JSONObject> which) {
        return server.store().table(table).stream().map(JSONObject.class::cast).filter(which).count();
    }

    private void open(String subPage) {
        tap(home.findViewById(R.id.mail_list_sel_rv), subPage);
    }

    @Test
    public void discoverFollowAndChangeBatchThenUnfollowInFollowing() {
        home = home("13900139000");
        withText(home, "好友").performClick();
        // user 100001 follows only 李晓梅: the suggestions start with 张伟
        waitUntil(() -> withText(page(), "张伟") != null);
        // Two getParent hops climb from the name to its suggestion row so that row's follow button
        // is the one clicked.
        View first = (View) withText(page(), "张伟").getParent().getParent();
        first.findViewById(R.id.mail_list_hy_item_gz).performClick();
        // The follower is users-table id 1, the signed-in account, and 3 is the suggestion's row
        // id.
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 1 && f.getIntValue("toUserId") == 3) == 1);
        ((RecyclerView) page().findViewById(R.id.friends_list_rv)).scrollToPosition(1);
        waitUntil(() -> withText(page(), "换一批") != null);
        tap(page(), "换一批");
        waitUntil(() -> withText(page(), "张伟") == null);

        open("关注");
        waitUntil(() -> withText(page(), "张伟") != null && withText(page(), "李晓梅") != null);
        View row = (View) withText(page(), "李晓梅").getParent();
        while (withText(row, "取消关注") == null) row = (View) row.getParent();
        tap(row, "取消关注");
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 1 && f.getIntValue("toUserId") == 2) == 0);
        waitUntil(() -> withText(page(), "李晓梅") == null);
    }

    @Test
    public void fansFollowBackAndInteractionsMarkRead() {
        home = home("13800138000");
        withText(home, "好友").performClick();
        open("粉丝");
        // 李晓梅's fans: 王建国 (followed back), 张伟 and 陈静 (not followed back, unseen)
        waitUntil(() -> withText(page(), "陈静") != null);
        View chen = (View) withText(page(), "陈静").getParent().getParent();
        chen.findViewById(R.id.mail_list_hy_item_gz).performClick();
        // Following back writes a follow from user 2 to user 4.
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 2 && f.getIntValue("toUserId") == 4) == 1);
        tap(page(), "陈静");
        // Tapping the fan's name must set readStatus on that fan's follow row on the server.
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 4 && f.getIntValue("toUserId") == 2 && f.getBooleanValue("readStatus")) == 1);

        open("动态");
        waitUntil(() -> page().findViewById(R.id.friends_interaction_srv) != null
                && ((RecyclerView) page().findViewById(R.id.friends_interaction_srv)).getChildCount() > 0);
        // 陈静 comments on 李晓梅's post 5, which has no pictures; after a refresh it is the first
        // row, in place of one whose post has pictures
        JSONObject comment = JSONObject.parseObject("{\"invitationId\": 5, \"userId\": 4, \"content\": \"还在吗？\", \"readStatus\": false, \"createTime\": \"2024-06-19 09:00:00\"}");
        // The store supplies the next free comments id so the added row gets a unique key.
        comment.put("id", server.store().next("comments", "id"));
        server.store().table("comments").add(comment);
        ((SmartRefreshLayout) page().findViewById(R.id.friends_interaction_srl)).autoRefresh();
        RecyclerView list = page().findViewById(R.id.friends_interaction_srv);
        waitUntil(() -> withText(list.getChildAt(0), "还在吗？") != null);
        // A null drawable shows the recycled row's earlier picture was cleared.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.friends_interaction_pic)).getDrawable());
        long unread = rows("comments", c -> !c.getBooleanValue("readStatus"));
        ((RecyclerView) page().findViewById(R.id.friends_interaction_srv)).getChildAt(0).performClick();
        // Opening the notice must mark at least one comment read, so the unread count has to fall
        // below its earlier value.
        waitUntil(() -> rows("comments", c -> !c.getBooleanValue("readStatus")) < unread);
    }

    @Test
    public void interactionsReloadFromPageOneOnReturnAndAFailedLoadMoreEnds() {
        // 18 more comments of 李晓梅 on 王建国's post 1: 21 notices, a page of 20 and one more
        for (int i = 0; i < 18; i++) {
            JSONObject comment = new JSONObject();
            comment.put("id", 100 + i);
            comment.put("invitationId", 1);
            comment.put("userId", 2);
            comment.put("content", "第" + i + "条");
            comment.put("readStatus", false);
            // The format pads the loop index to two digits, giving each comment its own minute and
            // so a distinct creation time.
            comment.put("createTime", String.format("2024-06-19 10:%02d:00", i));
            server.store().table("comments").add(comment);
        }
        signedIn("13900139000");
        // Built through a controller rather than launch, so pause and resume can be driven later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        withText(home, "好友").performClick();
        waitUntil(() -> withText(home, "动态") != null);
        open("动态");
        // 20 is one full page out of the 21 notices.
        waitUntil(() -> page().findViewById(R.id.friends_interaction_srv) != null && interactions() == 20);
        SmartRefreshLayout layout = page().findViewById(R.id.friends_interaction_srl);
        layout.autoLoadMore();
        waitUntil(() -> interactions() == 21);
        // back from a post's page the list starts again at page 1, without page 2 twice
        controller.pause().resume();
        waitUntil(() -> interactions() == 20);

        // with the network down a load-more fails and ends, and the footer can be pulled again
        server.stop();
        layout.autoLoadMore();
        // The failed load-more must show the connection-error toast and return the layout to None
        // rather than leave it loading.
        waitUntil(() -> "连接错误".equals(latestToast()) && layout.getState() == RefreshState.None);
    }

    /**
     * Counts adapter items, not laid-out children, so rows off screen count too.
     */
    private int interactions() {
        return ((RecyclerView) page().findViewById(R.id.friends_interaction_srv)).getAdapter().getItemCount();
    }
}
