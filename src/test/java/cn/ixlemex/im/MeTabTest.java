/*
 * Drives the me tab for one seeded account. It waits for the profile and the not-yet-signed label,
 * then checks the account number and that the review entry is shown. It then signs in and checks
 * that the server credits ten points and the sign-in row ends up disabled. The text helper reads a
 * TextView by id so waitUntil conditions can poll it.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.ixlemex.im.ui.HomeActivity;

import org.junit.Test;

/** B10: the me tab shows the profile, the entries the server allows, and the daily sign-in. */
public class MeTabTest extends AppTestBase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndSignInOncePerDay() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(text(home, R.id.my_nickname)) && "立即签到".equals(text(home, R.id.my_qd_txt)));
        assertEquals("家友号：100001", text(home, R.id.my_jyNumber));
        // user 100001 is an auditor: the review entries show
        waitUntil(() -> home.findViewById(R.id.me_sel_sh).getVisibility() == View.VISIBLE);
        // The balance is read before signing in, so the check below compares a difference of ten
        // and does not depend on the seeded amount.
        int points = server.store().userByPhone("13900139000").getIntValue("integral");

        click(home, R.id.my_qd_ll);
        waitUntil(() -> dialogView() != null && withText(dialogView(), "签到成功，获得10积分") != null);
        assertEquals(points + 10, server.store().userByPhone("13900139000").getIntValue("integral"));
        waitUntil(() -> "已签到".equals(text(home, R.id.my_qd_txt)));
        assertEquals(false, home.findViewById(R.id.my_qd_ll).isEnabled());
    }
}
