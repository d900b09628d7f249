/*
 * Covers the points screen and the points-details screen for the user with store id 1. signedDays
 * counts the day cells whose check mark is visible, and shownList finds the ViewPager page at the
 * current item's offset and returns its record list. row reads one text from a list row, and the
 * tests poll all three through waitUntil. The tests sign in and switch the details tabs, seed
 * eight past sign-ins, and seed enough records that two tabs need a second page.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.LocalDate;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.MyPointsActivity;
import cn.ixlemex.im.ui.me.PointsDetailsActivity;

import org.junit.Test;

/** F8: my points: balance and streak, sign in, and the points details tabs. */
public class MyPointsTest extends AppTestBase {

    private static int signedDays(RecyclerView days) {
        int signed = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            // Only laid-out children are counted, which is why callers first wait for all seven
            // cells to exist.
            if (days.getChildAt(i).findViewById(R.id.mpqd_item_img_ll).getVisibility() == View.VISIBLE) signed++;
        }
        return signed;
    }

    /** The record list of the tab selected. */
    private static RecyclerView shownList(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too, so child order does not give the
            // selected one; the page laid out at currentItem × width is the one on screen. For
            // example, with width 1080 and item 2, the child whose left edge is 2160 is chosen.
            // Before layout no child matches and null is returned, so callers check for null.
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) return pages.getChildAt(i).findViewById(R.id.fpd_rv);
        }
        return null;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void signInAddsPointsAndTheDetailsTabsListTheServersRecords() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_jf);
        MyPointsActivity points = follow(MyPointsActivity.class);
        TextView balance = points.findViewById(R.id.my_jf_num);
        RecyclerView days = points.findViewById(R.id.my_ps_qd_rv);
        // 120 is the starting balance, and the strip must hold all seven cells before the marks
        // are counted.
        waitUntil(() -> "120".equals(balance.getText().toString()) && days.getChildCount() == 7);
        assertEquals(0, signedDays(days));

        click(points, R.id.my_jf_qd_btn);
        // Signing in adds 10, so 120 becomes 130 and exactly one day is marked.
        waitUntil(() -> "130".equals(balance.getText().toString()) && signedDays(days) == 1);
        assertNotNull(withText(dialogView(), "签到成功"));
        assertEquals(130, server.store().userById(1).getIntValue("integral"));
        assertFalse(points.findViewById(R.id.my_jf_qd_btn).isEnabled());

        click(points, R.id.mp_mx_ll);
        PointsDetailsActivity details = follow(PointsDetailsActivity.class);
        ViewPager pages = details.findViewById(R.id.pd_vp);
        // The first tab lists nine records, which is the later gain tab's eight plus the use tab's
        // one, so it holds both kinds.
        waitUntil(() -> shownList(pages) != null && shownList(pages).getAdapter().getItemCount() == 9);
        assertEquals("每日签到", row(shownList(pages), 0, R.id.points_details_item_title));
        assertEquals("+10", row(shownList(pages), 0, R.id.points_details_item_num));

        tap(details.getWindow().getDecorView(), "使用");
        // The title is tapped by its text; waiting for item 2 confirms that the pager itself
        // moved.
        waitUntil(() -> pages.getCurrentItem() == 2 && shownList(pages) != null && shownList(pages).getAdapter().getItemCount() == 1);
        assertEquals("积分抵扣置顶", row(shownList(pages), 0, R.id.points_details_item_title));
        assertEquals("-10", row(shownList(pages), 0, R.id.points_details_item_num));

        tap(details.getWindow().getDecorView(), "获得");
        waitUntil(() -> pages.getCurrentItem() == 1 && shownList(pages) != null && shownList(pages).getAdapter().getItemCount() == 8);
    }

    @Test
    public void aStreakOfEightDaysFlagsAllSevenDays() {
        // Eight consecutive past days are one more than the strip holds, so all seven cells should
        // be marked.
        for (int day = 1; day <= 8; day++) {
            JSONObject signIn = new JSONObject();
            signIn.put("id", 100 + day);
            signIn.put("userId", 1);
            // minusDays(day) covers yesterday back to eight days ago; no sign-in is dated today.
            signIn.put("date", LocalDate.now().minusDays(day).toString());
            server.store().table("signIns").add(signIn);
        }
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_jf);
        RecyclerView days = follow(MyPointsActivity.class).findViewById(R.id.my_ps_qd_rv);
        waitUntil(() -> days.getChildCount() == 7 && signedDays(days) == 7);
    }

    @Test
    public void aTabLoadsItsLaterPagesAfterAnotherTabReachedItsEnd() {
        // 35 more gains of user 1: 43 records in all, 42 gained, a page being 30
        for (int i = 1; i <= 35; i++) {
            JSONObject record = new JSONObject();
            record.put("id", 100 + i);
            record.put("userId", 1);
            record.put("tradeType", 1);
            record.put("typeText", "每日签到");
            record.put("number", 10);
            // The day of the month cycles through 1 to 28 via i % 28 + 1: i = 28 gives day 1, i =
            // 35 gives day 8; %02d pads it to two digits.
            record.put("createTime", String.format("2024-04-%02d 08:00:00", i % 28 + 1));
            server.store().table("pointRecords").add(record);
        }
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_jf);
        click(follow(MyPointsActivity.class), R.id.mp_mx_ll);
        PointsDetailsActivity details = follow(PointsDetailsActivity.class);
        ViewPager pages = details.findViewById(R.id.pd_vp);
        SmartRefreshLayout more = details.findViewById(R.id.refreshLayout);
        // The first page shows 30 of the 43 records.
        waitUntil(() -> shownList(pages) != null && shownList(pages).getAdapter().getItemCount() == 30);
        more.autoLoadMore();
        // 43 is 30 plus 13. Waiting for state None means the load finished, so the tab switch
        // below does not overlap a running load.
        waitUntil(() -> shownList(pages).getAdapter().getItemCount() == 43 && more.getState() == RefreshState.None);

        tap(details.getWindow().getDecorView(), "获得");
        // The gain tab starts again from its first page with 30 of 42, even though the all tab has
        // already reached its end.
        waitUntil(() -> pages.getCurrentItem() == 1 && shownList(pages) != null && shownList(pages).getAdapter().getItemCount() == 30);
        more.autoLoadMore();
        // The remaining 12 load, so the gain tab keeps its own page position.
        waitUntil(() -> shownList(pages).getAdapter().getItemCount() == 42);
    }
}
