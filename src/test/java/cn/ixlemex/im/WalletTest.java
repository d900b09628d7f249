/*
 * Opens the wallet from the me tab and checks the balance, bonus, subsidy and withdrawn totals and
 * the two records the server holds. It then withdraws 10 to a card. An empty amount must be
 * refused without a request; a real one must store exactly one new withdrawal row. After the
 * withdrawal screen finishes, the wallet is paused and resumed so it reloads, and must show the
 * lower balance and the new record first.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.wallet.MyWalletActivity;
import cn.ixlemex.im.ui.wallet.WithdrawalActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** H3: the wallet shows the server's balances and withdrawals; withdraw 10 to an account. */
public class WalletTest extends AppTestBase {

    /**
     * Reads the text of a TextView by id; the cast fails if the id names another kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balancesAndRecordsThenWithdrawTen() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(text(home, R.id.my_nickname)));
        tap(home.getWindow().getDecorView(), "钱包");
        // The wallet is built with its own ActivityController from the intent home started, rather
        // than through follow, so the test can later pause and resume this same instance.
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class, waitForStarted(MyWalletActivity.class)).setup();
        MyWalletActivity wallet = controller.get();
        RecyclerView records = wallet.findViewById(R.id.my_wallet_srlv);
        waitUntil(() -> "185.5".equals(text(wallet, R.id.my_wallet_balance)) && records.getAdapter().getItemCount() == 2);
        assertEquals("55.0", text(wallet, R.id.my_wallet_bonus_tv));
        assertEquals("230.5", text(wallet, R.id.my_wallet_subsidy_tv));
        assertEquals("100.0", text(wallet, R.id.my_wallet_withdrawal_tv));

        click(wallet, R.id.my_wallet_withdrawal_btn);
        WithdrawalActivity withdrawal = follow(WithdrawalActivity.class);
        assertEquals("可用余额￥185.5", text(withdrawal, R.id.withdrawal_show_balance));
        ((EditText) withdrawal.findViewById(R.id.withdrawal_account)).setText("6222020000000001");
        ((EditText) withdrawal.findViewById(R.id.withdrawal_name)).setText("王建国");
        click(withdrawal, R.id.withdrawal_submit);
        assertEquals("请输入提现金额", latestToast());
        // Still five rows: the refused submit sent nothing to the server.
        assertEquals(5, server.store().table("withdrawals").size());

        ((EditText) withdrawal.findViewById(R.id.withdrawal_balance)).setText("10");
        click(withdrawal, R.id.withdrawal_submit);
        // a second tap a moment later sends nothing
        tap(withdrawal.getWindow().getDecorView(), "确认提现");
        waitUntil(() -> server.store().find("withdrawals", "account", "6222020000000001") != null);
        JSONObject row = server.store().find("withdrawals", "account", "6222020000000001");
        assertEquals(1, row.getIntValue("userId"));
        assertEquals(10.0, row.getDoubleValue("amount"), 0);
        // Status 1 is how this withdrawal is stored on creation; WithdrawalAuditTest later sees
        // approval set 2 and rejection set 3.
        assertEquals(1, row.getIntValue("status"));
        waitUntil(withdrawal::isFinishing);
        // Six rows, one more than before, shows that the confirm tap added no second request.
        assertEquals(6, server.store().table("withdrawals").size());

        // back on the wallet, which reloads when it shows again
        controller.pause().resume();
        // 185.5 minus the 10 withdrawn gives 175.5, and the records grow from two to three.
        waitUntil(() -> "175.5".equals(text(wallet, R.id.my_wallet_balance)) && records.getAdapter().getItemCount() == 3);
        waitUntil(() -> records.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the newest record, so it must be the withdrawal just made.
        TextView first = records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_wallet_list_item_balance);
        assertEquals("提现10.0元", first.getText().toString());
    }
}
