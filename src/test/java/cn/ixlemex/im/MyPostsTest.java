/*
 * Opens my posts from the me tab, checks the supply and buy lists against the posts table, and
 * pins a post. openMyPosts is static and takes the test, so other tests can reuse the route. shown
 * reads the list's adapter data, and row maps a post id to its adapter position, scrolls there and
 * waits for the holder. mine counts user 1's posts of one type in the store, so the waits compare
 * the list size with server data.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;


import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.friends.FriendsInteractionInfoActivity;
import cn.ixlemex.im.ui.me.MyCollectionActivity;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;

/** G1, G2: my posts by type with their review status, detail; pinning one now. */
public class MyPostsTest extends AppTestBase {

    /** Home → me tab → "我的发布". */
    static MyCollectionActivity openMyPosts(AppTestBase test) {
        HomeActivity home = test.home("13900139000");
        withText(home, "我的").performClick();
        tap(home.getWindow().getDecorView(), "我的发布");
        return follow(MyCollectionActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<MyLaunch> shown(SwipeRecyclerView list) {
        // SwipeRecyclerView wraps the adapter, so the original CommonAdapter is fetched to read
        // its items; the unchecked cast expects MyLaunch data.
        return ((com.zhy.adapter.recyclerview.CommonAdapter<MyLaunch>) list.getOriginAdapter()).getDatas();
    }

    /** The shown row of this post. */
    static View row(SwipeRecyclerView list, int postId) {
        // findFirst().get() throws when the id is not in the list, which fails the test right
        // there; indexOf then gives that item's position.
        int position = shown(list).indexOf(shown(list).stream().filter(p -> p.getId() == postId).findFirst().get());
        // Scrolling first makes the list create a holder for a row that may be off screen.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private long mine(int type) {
        // Counts the store rows of user 1 with this type; the supply list is compared with type 1
        // and the buy list with type 2.
        return server.store().table("posts").stream().map(JSONObject.class::cast)
                .filter(p -> p.getIntValue("userId") == 1 && p.getIntValue("type") == type).count();
    }

    @Test
    public void myPostsByTypeWithStatusAndOpenDetail() {
        MyCollectionActivity posts = openMyPosts(this);
        SwipeRecyclerView supply = posts.findViewById(R.id.supply_post_srv);
        waitUntil(() -> shown(supply).size() == mine(1));
        // published: the pin button; waiting (19): neither pin nor "未通过"
        assertEquals(View.VISIBLE, row(supply, 1).findViewById(R.id.my_collection_post_zd).getVisibility());
        assertEquals(View.GONE, row(supply, 19).findViewById(R.id.my_collection_post_zd).getVisibility());
        assertEquals(View.GONE, row(supply, 19).findViewById(R.id.my_collection_post_jj).getVisibility());

        tap(posts.getWindow().getDecorView(), "求购贴");
        SwipeRecyclerView buy = posts.findViewById(R.id.buy_post_srv);
        waitUntil(() -> shown(buy).size() == mine(2));
        // Post 20 in the buy list is expected to show the rejected mark.
        assertEquals(View.VISIBLE, row(buy, 20).findViewById(R.id.my_collection_post_jj).getVisibility());

        tap(posts.getWindow().getDecorView(), "供应贴");

        row(supply, 4).performClick();
        Intent detail = waitForStarted(FriendsInteractionInfoActivity.class);
        // The detail screen gets the post as a serializable under data inside the friends bundle,
        // and its invitationId holds the post id as a string.
        assertEquals("4", ((FriendsInteraction) detail.getBundleExtra("friends").getSerializable("data")).getInvitationId());
    }

    @Test
    public void pinAPostNow() {
        MyCollectionActivity posts = openMyPosts(this);
        SwipeRecyclerView supply = posts.findViewById(R.id.supply_post_srv);
        waitUntil(() -> shown(supply).size() > 0);
        row(supply, 4).findViewById(R.id.my_collection_post_zd).performClick();
        // "立即置顶" is chosen first
        dialogView().findViewById(R.id.topping_method_dialog_submit).performClick();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The pin request runs asynchronously, so the table is polled until a row for post 4
        // appears before find reads it.
        waitUntil(() -> server.store().table("pins").stream().map(JSONObject.class::cast)
                .anyMatch(p -> p.getIntValue("invitationId") == 4));
        JSONObject pin = server.store().find("pins", "invitationId", 4);
        // topTime is parsed with the pattern above. abs allows the gap in either direction: a
        // topTime 30 seconds old gives 30 seconds and passes.
        Duration off = Duration.between(LocalDateTime.parse(pin.getString("topTime"), time), LocalDateTime.now());
        assertTrue(off.abs().getSeconds() < 60);
    }
}
