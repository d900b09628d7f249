/*
 * Covers searching for people, another user's profile, their posts and brands, against the test
 * server's store. rows counts the store rows that match a predicate, so follows can be awaited.
 * search fills the field and fires the IME search action as the keyboard would. Screens are
 * reached either by taps or by an Intent that carries an explicit user id. One test stops the
 * server to exercise the profile's offline path.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.conversation.ChatActivity;
import cn.ixlemex.im.ui.find.ReportActivity;
import cn.ixlemex.im.ui.friends.FriendsBodyActivity;
import cn.ixlemex.im.ui.friends.FriendsInteractionInfoActivity;
import cn.ixlemex.im.ui.friends.HisReleaseActivity;
import cn.ixlemex.im.ui.friends.SearchFriendsActivity;
import cn.ixlemex.im.ui.me.BrandActivity;
import cn.ixlemex.im.ui.me.BrandAddActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E1–E4: find people, their profile, their posts, brands. */
public class PeopleTest extends AppTestBase {

    private long rows(String table, Predicate<JSONObject> which) {
        return server.store().table(table).stream().map(JSONObject.class::cast).filter(which).count();
    }

    private static void search(SearchFriendsActivity screen, String keyword) {
        EditText field = screen.findViewById(R.id.search_friends_et);
        field.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH triggers the field's search listener
        // without a soft keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFriendsFollowsAndKeepsRecentSearches() {
        HomeActivity home = home("13800138000");
        withText(home, "好友").performClick();
        click(home, R.id.mail_list_sel_search);
        SearchFriendsActivity screen = follow(SearchFriendsActivity.class);
        // 张 is in 张伟 and 张晓东
        search(screen, "张");
        waitUntil(() -> withText(screen, "张伟") != null && withText(screen, "张晓东") != null);
        // Two getParent steps climb from the name text to the row that holds the follow icon; this
        // depends on the item layout's nesting.
        View row = (View) withText(screen, "张晓东").getParent().getParent();
        row.findViewById(R.id.mail_list_hy_item_gz).performClick();
        // Exactly one follow row from user 2 to user 7 must exist, so a duplicate request would
        // keep the wait from passing.
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 2 && f.getIntValue("toUserId") == 7) == 1);
        // the shown results are asked again: the followed icon is disabled
        waitUntil(() -> !((View) withText(screen, "张晓东").getParent().getParent())
                .findViewById(R.id.mail_list_hy_item_gz).isEnabled());

        // a second search with results replaces the first ones
        search(screen, "赵");
        // The first results must be gone, not just joined by the new ones.
        waitUntil(() -> withText(screen, "赵敏") != null && withText(screen, "张伟") == null);

        search(screen, "没有这个人");
        waitUntil(() -> withText(screen, "张伟") == null && withText(screen, "没有找到相关内容") != null);
        // The clear button must empty the search field.
        click(screen, R.id.search_friends_clear);
        assertEquals("", ((TextView) screen.findViewById(R.id.search_friends_et)).getText().toString());

        // the recent searches outlive the screen; tapping one searches again
        screen.finish();
        click(home, R.id.mail_list_sel_search);
        SearchFriendsActivity again = follow(SearchFriendsActivity.class);
        waitUntil(() -> withText(again, "张") != null && withText(again, "没有这个人") != null);
        // The tap is limited to the recent-search list, so it hits the history entry and not
        // another view with the same text.
        tap(again.findViewById(R.id.search_friends_lately_rv), "张");
        waitUntil(() -> withText(again, "张伟") != null);
    }

    @Test
    public void profileFollowsAndOpensChatPostsBrandsAndReport() {
        home("13900139000");
        // The IM login is awaited first, so the chat tap below runs with a logged-in user.
        waitUntil(() -> "100001".equals(com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsBodyActivity.class).putExtra("user_id", 100007);
        // The profile is launched directly with the user_id extra rather than reached through a
        // search.
        FriendsBodyActivity body = launch(FriendsBodyActivity.class, intent);
        waitUntil(() -> withText(body, "张晓东") != null);
        assertNotNull(withText(body, "ID：100007"));
        click(body, R.id.friends_body_gz_tv);
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 1 && f.getIntValue("toUserId") == 7) == 1);
        // After the follow the button turns disabled.
        waitUntil(() -> !body.findViewById(R.id.friends_body_gz_tv).isEnabled());

        click(body, R.id.friends_body_conversation_tv);
        assertNotNull(waitForStarted(ChatActivity.class).getSerializableExtra("chatInfo"));
        click(body, R.id.friends_body_his_release);
        assertEquals(100007, waitForStarted(HisReleaseActivity.class).getIntExtra("uid", 0));
        click(body, R.id.friends_body_ta_brand);
        Intent brands = waitForStarted(BrandActivity.class);
        // Brand type 1 is also what the read-only brand list at the end of this class is launched
        // with.
        assertEquals(1, brands.getIntExtra("brand_type", -1));
        click(body, R.id.friends_body_complaint);
        assertEquals(1, waitForStarted(ReportActivity.class).getIntExtra("report_type", -1));

        // with the network down the profile does not load; follow and message are still tapped
        server.stop();
        FriendsBodyActivity offline = launch(FriendsBodyActivity.class, intent);
        waitUntil(() -> "连接错误".equals(latestToast()));
        click(offline, R.id.friends_body_gz_tv);
        click(offline, R.id.friends_body_conversation_tv);
    }

    @Test
    public void theirSupplyAndBuyTabsListTheirPosts() {
        home("13900139000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisReleaseActivity.class).putExtra("uid", 100002);
        HisReleaseActivity his = launch(HisReleaseActivity.class, intent);
        // 李晓梅's published supply post 5 and buy post 15
        String supply = server.store().find("posts", "id", 5).getString("content");
        String buy = server.store().find("posts", "id", 15).getString("content");
        waitUntil(() -> withText(his, supply) != null);
        // The tap is limited to the tab indicator, so it does not hit post text that may contain
        // the same words.
        tap(his.findViewById(R.id.his_release_mag), "求购贴");
        waitUntil(() -> withText(his, buy) != null);
        View row = withText(his, buy);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        assertNotNull(waitForStarted(FriendsInteractionInfoActivity.class));
    }

    @Test
    public void addEditDeleteMyBrandAndOthersAreReadOnly() throws Exception {
        // Permissions are granted and one picture is placed in the gallery, so the icon picker has
        // an item at index 0.
        grantAll();
        gallery(picture("logo.jpg", Color.MAGENTA));
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_brand);
        BrandActivity mine = follow(BrandActivity.class);
        click(mine, R.id.brand_add);
        BrandAddActivity add = follow(BrandAddActivity.class);
        // Submitting with an empty name must be refused with a toast before any request is made.
        click(add, R.id.add_brand_btn);
        assertEquals("请输入品牌名称", latestToast());
        ((EditText) add.findViewById(R.id.add_brand_name)).setText("王氏设计");
        click(add, R.id.add_brand_icon_rl);
        pick(add, 0);
        click(add, R.id.add_brand_btn);
        waitUntil(() -> server.store().find("brands", "name", "王氏设计") != null);
        JSONObject brand = server.store().find("brands", "name", "王氏设计");
        // the icon is the URL the logo was uploaded to (the server keeps its path)
        assertNotNull(server.store().upload(brand.getString("icon")));

        click(home, R.id.me_sel_brand);
        BrandActivity list = follow(BrandActivity.class);
        waitUntil(() -> withText(list, "王氏设计") != null);
        View row = (View) withText(list, "王氏设计").getParent();
        while (row.findViewById(R.id.brand_item_edit) == null) row = (View) row.getParent();
        row.findViewById(R.id.brand_item_edit).performClick();
        BrandAddActivity edit = follow(BrandAddActivity.class);
        ((EditText) edit.findViewById(R.id.add_brand_name)).setText("王氏整装");
        click(edit, R.id.add_brand_btn);
        waitUntil(() -> "王氏整装".equals(server.store().find("brands", "id", brand.get("id")).getString("name")));
        // The delete click reuses the row view found before editing.
        row.findViewById(R.id.brand_item_delete).performClick();
        waitUntil(() -> server.store().find("brands", "id", brand.get("id")) == null);

        // Opening the list with brand type 1 and another user's id gives a list where the add
        // button is gone and no edit label appears.
        Intent others = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("brand_type", 1).putExtra("userid", 100002);
        BrandActivity theirs = launch(BrandActivity.class, others);
        waitUntil(() -> withText(theirs, "梅居地板") != null);
        assertEquals(View.GONE, theirs.findViewById(R.id.brand_add).getVisibility());
        assertNull(withText(theirs, "编辑"));
    }
}
