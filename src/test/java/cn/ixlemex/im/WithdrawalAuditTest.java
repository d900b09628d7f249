/*
 * Opens the withdrawal review list from the me tab. It checks the five rows and the 330.0
 * withdrawn total, and that the two newest rows wait for handling. It opens one detail to check
 * the applicant shown. Then it approves row 1 and rejects row 0. Each review opens the detail,
 * clicks a button, waits for it to finish, and hands its result back to the list. The test checks
 * both the stored status and the row's new label.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.wallet.WithdrawalAuditDetailedActivity;
import cn.ixlemex.im.ui.wallet.WithdrawalAuditListActivity;

import org.junit.Test;

/** H5: a reviewer's list of withdrawals with totals; approve one, reject another. */
public class WithdrawalAuditTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not laid
     * out; then it waits until the row exists.
     */
    private static String type(RecyclerView list, int n) {
        list.scrollToPosition(n);
        waitUntil(() -> list.findViewHolderForAdapterPosition(n) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.withdrawal_audit_list_item_type)).getText().toString();
    }

    /** Opens row n's detail, reviews it with the button, and returns to the list. */
    private void review(WithdrawalAuditListActivity audit, int n, int button) {
        RecyclerView list = audit.findViewById(R.id.withdrawal_audit_list_srv);
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        Intent request = waitForStarted(WithdrawalAuditDetailedActivity.class);
        WithdrawalAuditDetailedActivity detail = launch(WithdrawalAuditDetailedActivity.class, request);
        // The button is clicked only after the detail has loaded the applicant, which shows the
        // record has arrived.
        waitUntil(() -> !text(detail, R.id.withdrawal_audit_detailed_phone).isEmpty());
        click(detail, button);
        waitUntil(detail::isFinishing);
        // Handing the result back to the list is what lets its row labels be awaited afterwards.
        shadowOf(audit).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private int status(int id) {
        return server.store().find("withdrawals", "id", id).getIntValue("status");
    }

    @Test
    public void listWithTotalsThenApproveOneAndRejectAnother() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        // The review entry is clicked only once it is shown on the me tab.
        waitUntil(() -> home.findViewById(R.id.me_sel_withdrawal_audit).isShown());
        click(home, R.id.me_sel_withdrawal_audit);
        WithdrawalAuditListActivity audit = follow(WithdrawalAuditListActivity.class);
        RecyclerView list = audit.findViewById(R.id.withdrawal_audit_list_srv);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // The header total over the list is checked before any review changes it.
        assertEquals("已提现￥330.0", text(audit, R.id.withdrawal_audit_list_price));
        // newest first: withdrawal 3 (张伟, 30) waits, then 1 (李晓梅, 50)
        assertEquals("去处理", type(list, 0));
        assertEquals("去处理", type(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        WithdrawalAuditDetailedActivity detail = follow(WithdrawalAuditDetailedActivity.class);
        waitUntil(() -> "13800138000".equals(text(detail, R.id.withdrawal_audit_detailed_phone)));
        assertEquals("李晓梅", text(detail, R.id.withdrawal_audit_detailed_nickname));
        assertEquals("50.0元", text(detail, R.id.withdrawal_audit_detailed_balance));
        // This first visit only inspects the applicant; finishing without a button leaves the
        // withdrawal untouched.
        detail.finish();

        review(audit, 1, R.id.withdrawal_audit_detailed_submit);
        // Approving withdrawal 1, at row 1, stores status 2.
        assertEquals(2, status(1));
        waitUntil(() -> "已同意".equals(type(list, 1)));

        review(audit, 0, R.id.withdrawal_audit_detailed_close);
        // Rejecting withdrawal 3, at row 0, stores status 3.
        assertEquals(3, status(3));
        waitUntil(() -> "已拒绝".equals(type(list, 0)));
    }
}
