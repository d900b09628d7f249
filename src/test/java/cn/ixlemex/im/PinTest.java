/*
 * Drives the post-pinning screens and checks what the app writes to the server store's "pins"
 * table. Each test reaches the pin dialog from the my-posts list, picks an option and follows the
 * activity it starts. The pin helper seeds rows straight into the store, and the pins helper reads
 * them back, so the assertions compare UI actions with stored rows. The row helper scrolls a
 * RecyclerView until a holder exists. The wheels helper collects a dialog's NumberPickers
 * depth-first, and planPinning indexes them as year, month, day, hour and minute.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.adapter.TopRecordListAdapter;
import cn.ixlemex.im.ui.me.MyCollectionActivity;
import cn.ixlemex.im.ui.top.PlanToTopActivity;
import cn.ixlemex.im.ui.top.TopRecordActivity;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** G3, G4: planned pinning, and the pin records by month with paging and deleting. */
public class PinTest extends AppTestBase {
    /**
     * Used both as the argument to MyPostsTest.row and as the invitationId that pins filters on,
     * so the row clicked and the rows counted must be the same post.
     */
    private static final int POST = 4;

    /** My posts → the pin button of post 4 → this option of the topping dialog → confirm. */
    private void topping(String option) {
        MyCollectionActivity posts = MyPostsTest.openMyPosts(this);
        SwipeRecyclerView supply = posts.findViewById(R.id.supply_post_srv);
        // The supply list loads asynchronously, and asking for a row before any is shown would
        // find nothing to click.
        waitUntil(() -> MyPostsTest.shown(supply).size() > 0);
        MyPostsTest.row(supply, POST).findViewById(R.id.my_collection_post_zd).performClick();
        // The option is tapped before submit; dialogView is looked up again for the submit button
        // instead of being held between the two steps.
        tap(dialogView(), option);
        dialogView().findViewById(R.id.topping_method_dialog_submit).performClick();
    }

    /**
     * Gives the topTime strings of this post's pins, sorted as plain strings, or an empty list if
     * it has none. Times are zero-padded as "yyyy-MM-dd HH:mm:ss", so string order is time order
     * and index 0 is the earliest.
     */
    private List<String> pins(int post) {
        return server.store().table("pins").stream().map(JSONObject.class::cast)
                .filter(p -> p.getIntValue("invitationId") == post).map(p -> p.getString("topTime")).sorted()
                .collect(Collectors.toList());
    }

    /**
     * Adds a pin row directly to the store, bypassing the app, with an id from the store's "id"
     * sequence, user 1 and a fixed createTime.
     */
    private void pin(int post, String topTime) {
        JSONObject pin = new JSONObject();
        pin.put("id", server.store().next("pins", "id"));
        pin.put("invitationId", post);
        pin.put("userId", 1);
        pin.put("topTime", topTime);
        pin.put("createTime", "2024-06-01 00:00:00");
        server.store().table("pins").add(pin);
    }

    /** The shown row at this position; rows above it may still grow as their own lists load. */
    private static View row(RecyclerView list, int position) {
        // The scroll is repeated on every poll, because rows above the target can grow after an
        // earlier scroll and push it off screen again. findViewHolderForAdapterPosition stays null
        // until the row is laid out.
        waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Visits views in pre-order, so pickers are added in the order they appear in the layout. It
     * also descends into a NumberPicker's own children, and returns the same list it was given.
     */
    private static List<NumberPicker> wheels(View root, List<NumberPicker> found) {
        if (root instanceof NumberPicker) found.add((NumberPicker) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            wheels(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void planPinning() {
        topping("计划置顶");
        PlanToTopActivity plan = follow(PlanToTopActivity.class);
        RecyclerView rows = plan.findViewById(R.id.plan_to_top_srv);
        waitUntil(() -> plan.findViewById(R.id.plan_to_top_add) != null);
        // Two adds and one delete leave 3 items: two rows plus the add button. That count means
        // the screen opens with a single row.
        click(plan, R.id.plan_to_top_add);
        click(plan, R.id.plan_to_top_add);
        row(rows, 0).findViewById(R.id.plan_to_top_list_item_del).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3); // two rows and the add button

        // Tomorrow, so that the planned 10:30 start is in the future whatever time the test runs.
        LocalDate day = LocalDate.now().plusDays(1);
        row(rows, 0).findViewById(R.id.plan_to_top_list_item_time).performClick();
        List<NumberPicker> wheels = wheels(dialogView(), new ArrayList<>());
        // Matched to the wheels by index. For example, if tomorrow is a day in March, the month
        // wheel gets 3, the hour wheel 10 and the minute wheel 30.
        int[] values = {day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 10, 30};
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        tap(dialogView(), "确定");
        // The shown time has an unpadded month and day, for example "2025-3-7 10:30:". Only this
        // prefix is compared, because the seconds are not set by the wheels.
        String start = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + " 10:30:";
        assertEquals(start, ((TextView) row(rows, 0).findViewById(R.id.plan_to_top_list_item_time)).getText().toString().substring(0, start.length()));
        row(rows, 0).findViewById(R.id.plan_to_top_list_item_date).performClick();
        tap(dialogView(), "3天");
        tap(dialogView(), "确定");
        assertEquals("3天", ((TextView) row(rows, 0).findViewById(R.id.plan_to_top_list_item_date)).getText().toString());

        // The first row asks for three days at 10:30 and the second for now, for one day, so four
        // pins are expected in total.
        click(plan, R.id.plan_to_top_submit);
        // the first row: 10:30 on three days from tomorrow; the second: now, one day
        waitUntil(() -> pins(POST).size() == 4);
        // After sorting, today's pin from the second row comes first. Tomorrow and the next two
        // days follow at indexes 1 to 3: i = 0 checks times[1] against tomorrow plus " 10:30".
        // LocalDate.toString is zero-padded, matching the store's format rather than the display
        // text.
        List<String> times = pins(POST);
        for (int i = 0; i < 3; i++) assertEquals(day.plusDays(i) + " 10:30", times.get(i + 1).substring(0, 16));
        assertEquals(LocalDate.now().toString(), times.get(0).substring(0, 10));
    }

    @Test
    public void pinRecordsByMonthPagingAndDeletingAPlannedOne() {
        // Next year, so every seeded pin is in the future and falls in months of their own.
        int year = LocalDate.now().getYear() + 1;
        // The "-09-0" + day form only works for single-digit days, which the bound of 7 keeps to.
        // This gives 7 pins in September and 7 in August.
        for (int day = 1; day <= 7; day++) pin(POST, year + "-09-0" + day + " 10:00:00");
        for (int day = 1; day <= 7; day++) pin(POST, year + "-08-0" + day + " 10:00:00");
        topping("置顶记录");
        TopRecordActivity records = follow(TopRecordActivity.class);
        RecyclerView months = records.findViewById(R.id.top_record_rv);
        // Two month rows: September at position 0 and August at 1, so the newest month is first.
        waitUntil(() -> months.getAdapter().getItemCount() == 2);
        // each month pages its own records: August first, then September, whose list loads first
        // so that it no longer grows above August's and pushes it off the screen
        SwipeRecyclerView september = row(months, 0).findViewById(R.id.top_record_date_srv);
        // The first page shows 5 of the month's 7 records.
        waitUntil(() -> september.getOriginAdapter().getItemCount() == 5);
        SwipeRecyclerView august = row(months, 1).findViewById(R.id.top_record_date_srv);
        waitUntil(() -> august.getOriginAdapter().getItemCount() == 5);
        tap(august, "查看全部");
        // the footer goes when the last page comes (the list may still be animating it out)
        waitUntil(() -> august.getFooterCount() == 0);
        // All 7 are now loaded, and index 0 is the 7th day, so records within a month are newest
        // first.
        assertEquals(7, august.getOriginAdapter().getItemCount());
        assertEquals(year + "-08-07 10:00:00", ((TopRecordListAdapter) august.getOriginAdapter()).getDatas().get(0).getTopTime());
        // Removing dashes lets the header match "yyyyMM" whether or not it is written with a dash.
        assertEquals(year + "09", ((TextView) row(months, 0).findViewById(R.id.top_record_date_time)).getText().toString().replace("-", ""));
        // Row 0 is fetched again after scrolling to August, since its view may have been recycled
        // and rebound. That is also why the wait for its first page of 5 is repeated.
        SwipeRecyclerView times = row(months, 0).findViewById(R.id.top_record_date_srv);
        waitUntil(() -> times.getOriginAdapter().getItemCount() == 5);
        tap(times, "查看全部");
        waitUntil(() -> times.getOriginAdapter().getItemCount() == 7);
        assertEquals(0, times.getFooterCount());

        // swipe the latest pin open and press its delete button
        assertEquals(year + "-09-07 10:00:00", ((TextView) row(times, 0).findViewById(R.id.top_record_list_item_time)).getText().toString());
        ((ViewGroup) row(times, 0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // 14 pins were seeded and one is deleted, so the post has 13 left; it had none before the
        // seeding.
        waitUntil(() -> pins(POST).size() == 13);
        // The last sorted time is the 6th, which proves the deleted pin was the 7th.
        assertEquals(year + "-09-06 10:00:00", pins(POST).get(12));
        // After the delete, the month's list reloads to its first page of 5.
        waitUntil(() -> times.getOriginAdapter().getItemCount() == 5);
    }

    @Test
    public void manyMonthsScrollToTheOldest() {
        // post 1 has pins in 2024-05 and 2024-06; ten months ahead make the month rows recycle
        int year = LocalDate.now().getYear() + 1;
        // %02d pads the month, for example "-03-01 10:00:00", so these times sort and group the
        // same way as the stored ones.
        for (int month = 1; month <= 10; month++) pin(1, year + String.format("-%02d-01 10:00:00", month));
        MyCollectionActivity posts = MyPostsTest.openMyPosts(this);
        SwipeRecyclerView supply = posts.findViewById(R.id.supply_post_srv);
        waitUntil(() -> MyPostsTest.shown(supply).size() > 0);
        MyPostsTest.row(supply, 1).findViewById(R.id.my_collection_post_zd).performClick();
        tap(dialogView(), "置顶记录");
        dialogView().findViewById(R.id.topping_method_dialog_submit).performClick();
        TopRecordActivity records = follow(TopRecordActivity.class);
        RecyclerView months = records.findViewById(R.id.top_record_rv);
        // Ten new months plus the post's two earlier months make 12 rows.
        waitUntil(() -> months.getAdapter().getItemCount() == 12);

        // The last position holds the oldest month, since months are listed newest first.
        View may = row(months, 11);
        assertEquals("2024-05", ((TextView) may.findViewById(R.id.top_record_date_time)).getText().toString());
        SwipeRecyclerView times = may.findViewById(R.id.top_record_date_srv);
        waitUntil(() -> times.getOriginAdapter().getItemCount() == 1);
        // the row view was bound for other months on the way, and keeps one spacing decoration
        assertEquals(1, times.getItemDecorationCount());
    }
}
