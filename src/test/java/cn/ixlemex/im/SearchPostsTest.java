package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.find.FindSearcActivity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.Predicate;

import org.junit.Test;

/** C2: search posts from the feed's search box; like and follow from a result. */
public class SearchPostsTest extends AppTestBase {

    private long rows(String table, Predicate<JSONObject> which) {
        return server.store().table(table).stream().map(JSONObject.class::cast).filter(which).count();
    }

    @Test
    public void keywordFindsMatchingPostsAndNoneShowsTheEmptyPage() {
        FindSearcActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.find_searc_rv);
        EditText keyword = search.findViewById(R.id.find_search_et);

        // the screen opens on every post; after a try for a further page, a keyword no post has
        // shows the empty page
        waitUntil(() -> results.getAdapter().getItemCount() > 2);
        loadMore(search);
        keyword.setText("没有这个词");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.findViewById(R.id.find_searc_fl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.find_searc_srl).getVisibility());

        // 实木 is in 求购实木地板 and 实木颗粒板定制衣柜 only
        keyword.setText("实木");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> results.getAdapter().getItemCount() == 2 && results.getChildCount() > 0);

        View first = results.getChildAt(0);
        first.findViewById(R.id.find_body_square_dz_ll).performClick();
        waitUntil(() -> rows("praises", p -> p.getIntValue("userId") == 5) == 1);
        // the author is not followed yet
        assertEquals(R.mipmap.no_attention, shadowOf(((ImageView) first.findViewById(R.id.find_body_square_one_iv_gz)).getDrawable()).getCreatedFromResId());
        first.findViewById(R.id.find_body_square_one_iv_gz).performClick();
        waitUntil(() -> rows("follows", f -> f.getIntValue("userId") == 5 && f.getIntValue("toUserId") == 2) == 1);
    }

    /** The post search, opened from the feed of 刘洋 (user row 5), who follows nobody and likes nothing. */
    private FindSearcActivity openSearch() {
        HomeActivity home = home("13500135000");
        click(home, R.id.find_search_ll);
        return follow(FindSearcActivity.class);
    }

    private static void loadMore(FindSearcActivity search) {
        SmartRefreshLayout srl = search.findViewById(R.id.find_searc_srl);
        srl.autoLoadMore();
        waitUntil(() -> srl.getState() == RefreshState.None);
    }

    @Test
    public void commentAfterAFurtherPageShowsInTheList() {
        FindSearcActivity search = openSearch();
        RecyclerView results = search.findViewById(R.id.find_searc_rv);
        waitUntil(() -> results.getAdapter().getItemCount() > 2 && results.getChildCount() > 0);
        loadMore(search);

        results.getChildAt(0).findViewById(R.id.find_body_square_pl_input_ll).performClick();
        field(dialogView()).setText("很好");
        withText(dialogView(), "发送").performClick();
        // the first post's fourth comment: its row shows three until "查看全部" is tapped
        waitUntil(() -> results.getChildAt(0).findViewById(R.id.find_body_square_pl_see).getVisibility() == View.VISIBLE);
        results.getChildAt(0).findViewById(R.id.find_body_square_pl_see).performClick();
        waitUntil(() -> withText(results.getChildAt(0), "很好") != null);
    }
}
