/*
 * Opens a post's detail screen the way the interactions page does, by launching it with a
 * FriendsInteraction in a Bundle that carries only the post id. It then checks liking, commenting,
 * reporting and deleting against the server store. openFromInteractions fills home and postId, and
 * the tests rely on both later. The delete test reads home's feed after the detail screen has
 * closed. rows counts the store rows of a table that match a predicate.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.adapter.FriendsCircleAdapter;
import cn.ixlemex.im.adapter.FriendsInteractionInfoPlAdapter;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.find.ReportActivity;
import cn.ixlemex.im.ui.friends.FriendsInteractionInfoActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C1: a post's detail. */
public class PostDetailTest extends AppTestBase {
    /**
     * Kept after opening so the delete test can inspect the feed this home screen shows.
     */
    private HomeActivity home;
    private int postId;

    /** Opens post 1 (王建国's) as the friends tab's interactions page does (FriendsTabTest taps it there). */
    private FriendsInteractionInfoActivity openFromInteractions() {
        home = home("13900139000");
        postId = 1;
        FriendsInteraction interaction = new FriendsInteraction();
        interaction.setInvitationId(String.valueOf(postId));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", interaction);
        // The interaction goes under "data" inside a Bundle, and the Bundle under the "friends"
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsInteractionInfoActivity.class).putExtra("friends", bundle);
        FriendsInteractionInfoActivity detail = launch(FriendsInteractionInfoActivity.class, intent);
        String content = server.store().find("posts", "id", postId).getString("content");
        // Waiting for the shown text to equal the stored content proves the screen loaded this
        // exact post.
        waitUntil(() -> content.equals(((TextView) detail.findViewById(R.id.interaction_etv)).getText().toString()));
        return detail;
    }

    private long rows(String table, Predicate<JSONObject> which) {
        return server.store().table(table).stream().map(JSONObject.class::cast).filter(which).count();
    }

    @Test
    public void likeAndComment() {
        FriendsInteractionInfoActivity detail = openFromInteractions();
        TextView likes = detail.findViewById(R.id.interaction_dz_num);
        // Read first, so the assertion counts relative to however many likes the post already has.
        int before = Integer.parseInt(likes.getText().toString());
        click(detail, R.id.interaction_dz_ll);
        waitUntil(() -> String.valueOf(before + 1).equals(likes.getText().toString()));
        // Exactly one praise row, so a like that was sent twice would fail here.
        assertEquals(1, rows("praises", p -> p.getIntValue("invitationId") == postId && p.getIntValue("userId") == 1));

        click(detail, R.id.interaction_pl_input_ll);
        field(dialogView()).setText("详情里的评论");
        tap(dialogView(), "发送");
        waitUntil(() -> rows("comments", c -> "详情里的评论".equals(c.getString("content"))) == 1);
        // more than three comments show collapsed to the oldest three; see all lists them all
        RecyclerView comments = detail.findViewById(R.id.interaction_pl_rv);
        // The check and the expansion share one poll: while the new comment is not in the adapter
        // and see-all is visible, the poll taps see-all. Later polls then find the comment once
        // the full list has loaded.
        waitUntil(() -> {
            boolean shown = ((FriendsInteractionInfoPlAdapter) comments.getAdapter()).getDatas().stream()
                    .anyMatch(c -> "详情里的评论".equals(c.getContent()));
            if (!shown && detail.findViewById(R.id.interaction_pl_see).getVisibility() == View.VISIBLE) {
                click(detail, R.id.interaction_pl_see);
            }
            return shown;
        });
    }

    @Test
    public void reportAndDeleteOwnPost() {
        FriendsInteractionInfoActivity detail = openFromInteractions();
        click(detail, R.id.interaction_jb_ll);
        // The report screen is started with report_type 0 for a post; -1 shows that the extra was
        // missing.
        assertEquals(0, waitForStarted(ReportActivity.class).getIntExtra("report_type", -1));

        click(detail, R.id.interaction_menu);
        tap(dialogView(), "删除");
        tap(dialogView(), "确认");
        // Deleting removes the post's row from the store entirely, not just a status change.
        waitUntil(() -> server.store().find("posts", "id", postId) == null);
        // the feed hears of it and no longer shows the post
        RecyclerView feed = home.findViewById(R.id.find_rv);
        waitUntil(() -> ((FriendsCircleAdapter) feed.getAdapter()).getDatas().stream().noneMatch(p -> p.getId() == postId));
        waitUntil(detail::isFinishing);
        assertNull(server.store().find("posts", "id", postId));
    }
}
