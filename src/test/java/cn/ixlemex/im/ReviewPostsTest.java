/*
 * A reviewer opens the review screen from the me tab and works through its supply and buy pages.
 * Approving a supply post sets its status to 1 and removes it from the list; rejecting one with a
 * reason sets status 2, stores the reason and leaves the empty view. openReview fills audit, which
 * page needs, and page looks up an attached fragment by class.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AuditPostActivity;
import cn.ixlemex.im.ui.me.ReviewPurchaseFragment;
import cn.ixlemex.im.ui.me.ReviewSupplyFragment;

import org.junit.Test;

/** G5: a reviewer approves and rejects posts that wait for review. */
public class ReviewPostsTest extends AppTestBase {
    /**
     * Set by openReview. page uses it, so openReview must run first.
     */
    private AuditPostActivity audit;

    /** Home → me tab → the review row, shown to auditors. */
    private void openReview() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        // The review row is shown only to auditors and becomes visible after the profile loads, so
        // the click waits for it.
        waitUntil(() -> home.findViewById(R.id.me_sel_sh).getVisibility() == View.VISIBLE);
        click(home, R.id.me_sel_sh);
        audit = follow(AuditPostActivity.class);
    }

    private View page(Class<? extends Fragment> page) {
        // Takes the first attached fragment of this class. get throws if none is attached, which
        // is why the buy test taps its tab before looking.
        return audit.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }

    private static String shown(View row) {
        return ((TextView) row.findViewById(R.id.review_supply_etv)).getText().toString();
    }

    private int status(int post) {
        return server.store().find("posts", "id", post).getIntValue("status");
    }

    @Test
    public void approveOneRejectAnotherWithReason() {
        openReview();
        RecyclerView supply = page(ReviewSupplyFragment.class).findViewById(R.id.review_supply_srv);
        // the waiting supply posts, newest first: 19, then 17
        waitUntil(() -> supply.getChildCount() == 2);
        assertEquals(server.store().find("posts", "id", 19).getString("content"), shown(supply.getChildAt(0)));

        supply.getChildAt(0).findViewById(R.id.subject_to_audit).performClick();
        waitUntil(() -> status(19) == 1);
        // The approved post drops off the list, so 17 moves up to child 0.
        waitUntil(() -> supply.getChildCount() == 1);
        assertEquals(server.store().find("posts", "id", 17).getString("content"), shown(supply.getChildAt(0)));

        supply.getChildAt(0).findViewById(R.id.reject_audit).performClick();
        field(dialogView()).setText("图片不清晰");
        // The typed reason is saved as examineDesc together with status 2.
        tap(dialogView(), "确认");
        waitUntil(() -> status(17) == 2);
        assertEquals("图片不清晰", server.store().find("posts", "id", 17).getString("examineDesc"));
        waitUntil(() -> page(ReviewSupplyFragment.class).findViewById(R.id.review_supply_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyPageListsTheWaitingBuyPost() {
        openReview();
        // Tapping the tab makes the purchase fragment attach, so page can find it.
        tap(audit.getWindow().getDecorView(), "求购贴");
        RecyclerView buy = page(ReviewPurchaseFragment.class).findViewById(R.id.review_supply_srv);
        waitUntil(() -> buy.getChildCount() == 1);
    }
}
