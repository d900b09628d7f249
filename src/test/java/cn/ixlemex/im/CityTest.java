/*
 * Tests the city picker reached from home's feed. The chosen city comes back as an activity
 * result, which home must show as its label before loading only posts whose address contains that
 * city. A second test checks that back from the city list returns to the provinces instead of
 * closing.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.adapter.FriendsCircleAdapter;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AddressSelectionActivity;

import org.junit.Test;

/** B6: pick a province, then a city; the feed shows that city's posts. */
public class CityTest extends AppTestBase {

    @Test
    public void pickedCityFiltersTheFeed() {
        HomeActivity home = home("13900139000");
        RecyclerView feed = home.findViewById(R.id.find_rv);
        click(home, R.id.find_city);
        Intent request = waitForStarted(AddressSelectionActivity.class);
        AddressSelectionActivity pick = pickCity(request, "南京市");

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to home with receiveResult.
        shadowOf(home).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("南京市", ((TextView) home.findViewById(R.id.find_city)).getText().toString());
        waitUntil(() -> feed.getAdapter().getItemCount() > 0
                && ((FriendsCircleAdapter) feed.getAdapter()).getDatas().stream().allMatch(p -> p.getAddress().contains("南京")));
    }

    @Test
    public void backFromCitiesReturnsToProvinces() {
        signedIn("13900139000");
        AddressSelectionActivity pick = launch(AddressSelectionActivity.class);
        RecyclerView list = pick.findViewById(R.id.as_rv);
        waitUntil(() -> withText(list, "浙江省") != null);
        tap(list, "浙江省");
        waitUntil(() -> withText(list, "杭州市") != null);
        click(pick, R.id.as_back);
        waitUntil(() -> withText(list, "浙江省") != null);
        // Back only swapped the list's contents back to provinces; the picker itself stays open.
        assertEquals(false, pick.isFinishing());
    }
}
