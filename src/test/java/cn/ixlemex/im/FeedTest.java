/*
 * Exercises home's post feed for user 100001 against the fake server: paging and refreshing, a
 * city change racing a load-more, likes, comments with replies and deletion, and following a
 * poster. Each test calls openFeed to set the shared home and feed fields. It then reads posts
 * from the adapter's data and checks the server's tables through rows, so both the stored writes
 * and the shown state are asserted.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.adapter.FriendsCircleAdapter;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AddressSelectionActivity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

/** B2–B5: the feed, and liking, commenting and following from it. */
public class FeedTest extends AppTestBase {
    /**
     * Set by openFeed, which every test calls first.
     */
    private HomeActivity home;
    private RecyclerView feed;

    private void openFeed() {
        home = home("13900139000");
        feed = home.findViewById(R.id.find_rv);
        waitUntil(() -> feed.getAdapter().getItemCount() > 0);
    }

    /**
     * Read afresh on each call, so waits always see the adapter's current data.
     */
    private List<PostEntity> posts() {
        return ((FriendsCircleAdapter) feed.getAdapter()).getDatas();
    }

    /** The shown row of the first post that matches. */
    private View row(Predicate<PostEntity> which) {
        // indexOf finds the position of the matched object in the same list; get throws if nothing
        // matches, which fails the test.
        int position = posts().indexOf(posts().stream().filter(which).findFirst().get());
        // A RecyclerView binds holders only near the screen, so the row is scrolled to and its
        // holder waited for before use.
        feed.scrollToPosition(position);
        waitUntil(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private long rows(String table, Predicate<JSONObject> which) {
        // Counts server rows that satisfy the predicate; tables hold untyped entries, hence the
        // cast to JSONObject.
        return server.store().table(table).stream().map(JSONObject.class::cast).filter(which).count();
    }

    @Test
    public void feedShowsPublishedPostsPagesAndRefreshes() {
        openFeed();
        SmartRefreshLayout srl = home.findViewById(R.id.find_srl);
        long published = rows("posts", p -> p.getIntValue("status") == 1);
        // The first page shows 10 posts. One load-more must then bring in every published post
        // (status 1) and return the layout to None, and a refresh drops back to the first 10.
        assertEquals(10, feed.getAdapter().getItemCount());
        srl.autoLoadMore();
        waitUntil(() -> feed.getAdapter().getItemCount() == published && srl.getState() == RefreshState.None);
        srl.autoRefresh();
        waitUntil(() -> feed.getAdapter().getItemCount() == 10);
    }

    @Test
    public void cityPickedWhileTheNextPageLoadsLeavesThatPageOut() throws Exception {
        openFeed();
        int first = posts().get(0).getId();
        click(home, R.id.find_city);
        Intent request = waitForStarted(AddressSelectionActivity.class);
        AddressSelectionActivity pick = pickCity(request, "南京市");

        // the next page is asked for and comes back, but its answer has not been run when the
        // city's first page is asked for (which the backend holds back till the list is checked)
        SmartRefreshLayout srl = home.findViewById(R.id.find_srl);
        // Both blocks lock the server's store. Inside the first, the load-more is started; inside
        // the second, the city result is delivered and the main looper run while the backend is
        // still held back from answering.
        synchronized (server.store()) {
            srl.autoLoadMore();
            waitUntil(() -> srl.getState() == RefreshState.Loading);
        }
        // Polls for up to 5 seconds until the main looper has work queued, which is the load-more
        // answer arriving. The loop ends at the deadline either way.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        synchronized (server.store()) {
            shadowOf(home).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            // After running that queued answer, the list still starts with the post that was first
            // before, so the late page was dropped.
            assertEquals(first, posts().get(0).getId());
        }
        // Once the lock is released, the city's first page replaces the list with that city's
        // posts only.
        waitUntil(() -> posts().size() > 0 && posts().stream().allMatch(p -> p.getAddress().contains("南京")));
    }

    @Test
    public void likeThenUnlike() {
        openFeed();
        // Picks a post not yet liked so the first click likes it; get fails the test if every post
        // is already liked.
        PostEntity post = posts().stream().filter(p -> !p.isPraiseStatus()).findFirst().get();
        int postId = post.getId();
        View row = row(p -> p == post);
        TextView count = row.findViewById(R.id.find_body_square_dz_num);
        int before = Integer.parseInt(count.getText().toString());

        row.findViewById(R.id.find_body_square_dz_ll).performClick();
        // The praises, comments and follows tables key users by the users-table id, here 1 for the
        // signed-in account, while posts carry the shown number such as 100001.
        waitUntil(() -> rows("praises", p -> p.getIntValue("invitationId") == postId && p.getIntValue("userId") == 1) == 1);
        // The server row can appear before the post object updates, so the flag is waited for
        // separately.
        waitUntil(post::isPraiseStatus);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // getCreatedFromResId tells which mipmap the heart icon was last set from, fabulous when
        // liked.
        assertEquals(R.mipmap.fabulous, shadowOf(((ImageView) row.findViewById(R.id.find_body_square_dz_iv)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.find_body_square_dz_ll).performClick();
        waitUntil(() -> rows("praises", p -> p.getIntValue("invitationId") == postId && p.getIntValue("userId") == 1) == 0);
        assertEquals(String.valueOf(before), count.getText().toString());
        assertEquals(R.mipmap.fabulous_def, shadowOf(((ImageView) row.findViewById(R.id.find_body_square_dz_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentReplyAndDeleteOwnComment() {
        openFeed();
        // post 1 (user 100001's own) has a comment by 李晓梅
        View row = row(p -> p.getId() == 1);
        row.findViewById(R.id.find_body_square_pl_input_ll).performClick();
        // reply types into the dialog's field and presses its send button.
        reply("新评论");
        waitUntil(() -> rows("comments", c -> "新评论".equals(c.getString("content")) && c.getIntValue("userId") == 1) == 1);

        waitUntil(() -> withText(comments(), "新评论") != null);
        // Tapping another user's comment opens the dialog in reply mode, with a hint naming that
        // commenter.
        tap(comments(), "请问滨江区可以上门吗？");
        assertEquals("回复李晓梅:", field(dialogView()).getHint().toString());
        reply("可以");
        // replyUserId 2 is that commenter's users-table id.
        waitUntil(() -> rows("comments", c -> "可以".equals(c.getString("content")) && c.getIntValue("replyUserId") == 2) == 1);

        // the reply comes fifth: the row shows four comments until "more" is tapped
        waitUntil(() -> row(p -> p.getId() == 1).findViewById(R.id.find_body_square_pl_see).getVisibility() == View.VISIBLE);
        // The row is looked up again because scrolling can rebind post 1 to a different view.
        row(p -> p.getId() == 1).findViewById(R.id.find_body_square_pl_see).performClick();
        waitUntil(() -> withText(comments(), "回复 李晓梅: 可以") != null);
        // Tapping one's own comment offers a delete option in the dialog.
        tap(comments(), "新评论");
        withText(dialogView(), "删除").performClick();
        waitUntil(() -> rows("comments", c -> "新评论".equals(c.getString("content"))) == 0);
    }

    /** The comment list of post 1's row as it is shown now. */
    private View comments() {
        return row(p -> p.getId() == 1).findViewById(R.id.find_body_square_pl_rv);
    }

    /**
     * Both lookups go through dialogView, so they reach the dialog currently shown.
     */
    private void reply(String text) {
        field(dialogView()).setText(text);
        withText(dialogView(), "发送").performClick();
    }

    @Test
    public void followThenUnfollowAPoster() {
        openFeed();
        // Skips the user's own posts and posters already followed.
        Predicate<PostEntity> others = p -> p.getUserId() != 100001 && !p.isFollowStatus();
        int poster = posts().stream().filter(others).findFirst().get().getUserId();
        // follows stores users-table ids, so the poster's shown number (jyNumber) is mapped to its
        // row id.
        int posterRow = server.store().find("users", "jyNumber", poster).getIntValue("id");
        row(others).findViewById(R.id.find_body_square_one_iv_gz).performClick();
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 1 && f.getIntValue("toUserId") == posterRow) == 1);
        // Every post by that poster must flip to followed, not only the one clicked.
        waitUntil(() -> posts().stream().filter(p -> p.getUserId() == poster).allMatch(PostEntity::isFollowStatus));

        // The same button on any of that poster's posts now unfollows.
        row(p -> p.getUserId() == poster).findViewById(R.id.find_body_square_one_iv_gz).performClick();
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 1 && f.getIntValue("toUserId") == posterRow) == 0);
    }
}
