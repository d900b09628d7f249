/*
 * The wallet opens the same BonusSubsidyActivity from three entries: bonuses, subsidies and
 * withdrawals. Each list is checked for its header count, total and first row. The bonus list is
 * then filtered to one month through a dialog of NumberPickers. open waits for the header before
 * reading rows, and row scrolls until a holder exists.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.wallet.BonusSubsidyActivity;
import cn.ixlemex.im.ui.wallet.MyWalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** H4: the wallet's bonus, subsidy and withdrawal records, each its own list, filtered by month. */
public class RecordsTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens one record list from the wallet and waits for its header. */
    private static BonusSubsidyActivity open(MyWalletActivity wallet, int entry, String size) {
        click(wallet, entry);
        BonusSubsidyActivity records = follow(BonusSubsidyActivity.class);
        waitUntil(() -> size.equals(text(records, R.id.bonus_subsidy_page)));
        return records;
    }

    /**
     * Scrolls first, since holders exist only for laid-out rows, then reads the TextView with this
     * id from row n.
     */
    private static String row(BonusSubsidyActivity records, int n, int id) {
        RecyclerView list = records.findViewById(R.id.bonus_subsidy_srlv);
        list.scrollToPosition(n);
        waitUntil(() -> list.findViewHolderForAdapterPosition(n) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Unlike a full tree walk, this stops at a NumberPicker and does not search its children, so
     * pickers are collected in layout order.
     */
    private static void numberPickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) numberPickers(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void eachTypeListsItsOwnRecordsAndFiltersByMonth() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(text(home, R.id.my_nickname)));
        tap(home.getWindow().getDecorView(), "钱包");
        MyWalletActivity wallet = follow(MyWalletActivity.class);

        // Three bonus records totalling 55.0. After the June filter, two records totalling 35.0
        // remain, so the excluded record is 20.0.
        BonusSubsidyActivity bonuses = open(wallet, R.id.my_wallet_bonus, "共3条记录");
        assertEquals("邀请奖金记录", text(bonuses, R.id.bonus_subsidy_title));
        assertEquals("￥55.0", text(bonuses, R.id.bonus_subsidy_page_size));
        assertEquals("李晓梅", row(bonuses, 0, R.id.bonus_subsidy_list_item_name));
        assertEquals("15.0元", row(bonuses, 0, R.id.bonus_subsidy_list_item_price));

        BonusSubsidyActivity subsidies = open(wallet, R.id.my_wallet_subsidy, "共2条记录");
        assertEquals("￥230.5", text(subsidies, R.id.bonus_subsidy_page_size));
        assertEquals("2024年6月上半月代理补贴", row(subsidies, 0, R.id.bonus_subsidy_list_item_name));

        BonusSubsidyActivity withdrawals = open(wallet, R.id.my_wallet_withdrawal, "共2条记录");
        assertEquals("提现记录", text(withdrawals, R.id.bonus_subsidy_title));
        assertEquals("王建国", row(withdrawals, 0, R.id.bonus_subsidy_list_item_name));
        assertEquals("30.0元", row(withdrawals, 0, R.id.bonus_subsidy_list_item_price));

        // bonuses of June 2024 only
        click(bonuses, R.id.bonus_subsidy_select);
        // "选择日期" must be tapped before the pickers are collected, so the year and month wheels
        // exist in the dialog by then.
        tap(dialogView(), "选择日期");
        List<NumberPicker> fields = new ArrayList<>();
        numberPickers(dialogView(), fields);
        // The first picker is the year and the second the month.
        fields.get(0).setValue(2024);
        fields.get(1).setValue(6);
        tap(dialogView(), "确定");
        waitUntil(() -> "共2条记录".equals(text(bonuses, R.id.bonus_subsidy_page)));
        assertEquals("￥35.0", text(bonuses, R.id.bonus_subsidy_page_size));
        // The adapter count agrees with the filtered header, so the list holds only the filtered
        // records.
        assertEquals(2, ((RecyclerView) bonuses.findViewById(R.id.bonus_subsidy_srlv)).getAdapter().getItemCount());
    }
}
