/*
 * Changes the signed-in phone number in two steps on one screen. The first step asks for a code
 * for the old number; a wrong code is refused and keeps the new-number section hidden. The right
 * code reveals the new-number section. The same send button and code field then serve the new
 * number. Success must move user 1 to the new number and leave no user on the old one.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixlemex.im.ui.AccountManagementActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.UpdatePhoneActivity;

import org.junit.Test;

/** F3: change the phone number: a code to the old number, then one to the new number. */
public class UpdatePhoneTest extends AppTestBase {

    @Test
    public void codesToOldThenNewNumberChangeThePhone() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        click(home, R.id.my_manage);
        click(follow(AccountManagementActivity.class), R.id.am_bsl_phone);
        UpdatePhoneActivity update = follow(UpdatePhoneActivity.class);
        assertEquals("13900139000", ((TextView) update.findViewById(R.id.up_old_phone_tv)).getText().toString());
        EditText code = update.findViewById(R.id.up_old_voce_et);

        click(update, R.id.up_old_voce_tv);
        waitUntil(() -> server.smsCode("13900139000") != null);
        // Sets a code that is sure to differ from the one issued: 111111 when the server's code is
        // 000000, otherwise 000000.
        code.setText(server.smsCode("13900139000").equals("000000") ? "111111" : "000000");
        click(update, R.id.up_next_ll);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertEquals(View.GONE, update.findViewById(R.id.up_new_phone_ll).getVisibility());

        code.setText(server.smsCode("13900139000"));
        click(update, R.id.up_next_ll);
        waitUntil(() -> update.findViewById(R.id.up_new_phone_ll).getVisibility() == View.VISIBLE);
        ((EditText) update.findViewById(R.id.up_new_phone_et)).setText("15000150000");
        // Once the new-number section is visible, the same send button sends the code to the
        // number typed there, as the wait on 15000150000 shows.
        click(update, R.id.up_old_voce_tv);
        waitUntil(() -> server.smsCode("15000150000") != null);
        code.setText(server.smsCode("15000150000"));
        click(update, R.id.up_next_ll);
        waitUntil(() -> "修改成功".equals(latestToast()));
        assertEquals("15000150000", server.store().userById(1).getString("phone"));
        // The row keeps id 1 and only its phone changes, so looking up the old number must now
        // find nothing.
        assertNull(server.store().userByPhone("13900139000"));
        waitUntil(update::isFinishing);
    }
}
