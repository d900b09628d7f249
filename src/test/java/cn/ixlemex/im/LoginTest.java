/*
 * Drives login by phone and SMS code against the fake server. requestCode opens login, types a
 * number and asks for a code, which swaps the phone panel for the code panel. The tests then read
 * the code the server issued and type it into the code panel's inner input. A correct code stores
 * the user under user and routes by identity, and bad numbers, wrong codes, the resend countdown
 * and back are checked separately.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.ChooseIdentityActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import java.time.Duration;

import org.junit.Test;

/** A3: log in with phone number and SMS code. */
public class LoginTest extends AppTestBase {

    /**
     * The code view is a container; its first EditText child is the input, and the test fails if
     * there is none.
     */
    private static EditText codeInput(LoginActivity login) {
        ViewGroup verifyCode = login.findViewById(R.id.login_verify_code);
        for (int i = 0; i < verifyCode.getChildCount(); i++) {
            if (verifyCode.getChildAt(i) instanceof EditText) return (EditText) verifyCode.getChildAt(i);
        }
        throw new AssertionError("no code input");
    }

    private LoginActivity requestCode(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(phone);
        click(login, R.id.login_get_ver_code);
        return login;
    }

    private static User storedUser() {
        return MmkvUtils.INSTANCE.decodeObj("user", User.class);
    }

    @Test
    public void logInWithSmsCodeAsNewUserLeadsToChooseIdentity() {
        LoginActivity login = requestCode("13800138000");
        assertEquals(View.VISIBLE, login.findViewById(R.id.vercode_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_rl).getVisibility());
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.vercode_phone_tv)).getText().toString());
        // The server issues the code asynchronously, so the test waits for it before typing.
        waitUntil(() -> server.smsCode("13800138000") != null);

        codeInput(login).setText(server.smsCode("13800138000"));
        click(login, R.id.vercode_login_btn);
        follow(ChooseIdentityActivity.class);
        User user = storedUser();
        assertEquals("13800138000", user.getPhone());
        // The stored token starts with the head prefix, so that is cut off before looking the user
        // up on the server.
        String token = user.getToken().substring(user.getTokenHead().length());
        assertEquals("13800138000", server.store().userByToken(token).getString("phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void userWithIdentityTakesTheHomeRoute() {
        LoginActivity login = requestCode("13900139000");
        waitUntil(() -> server.smsCode("13900139000") != null);
        codeInput(login).setText(server.smsCode("13900139000"));
        click(login, R.id.vercode_login_btn);
        waitUntil(login::isFinishing);
        // This seeded user's stored identity is 2, and login finishes and opens home instead of
        // the picker.
        assertEquals(2, storedUser().getIdentityStatus());
        waitForStarted(HomeActivity.class);
    }

    @Test
    public void badNumberIsRefusedWithToast() {
        // A ten-digit number is refused with a toast, and the phone panel stays shown.
        LoginActivity login = requestCode("1380013800");
        assertEquals("请输入正确的手机号码", latestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_rl).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.vercode_ll).getVisibility());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = requestCode("13800138000");
        waitUntil(() -> server.smsCode("13800138000") != null);
        codeInput(login).setText("000000");
        click(login, R.id.vercode_login_btn);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        // A rejected code leaves no stored user, and login stays open.
        assertNull(storedUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void countdownThenResendAndBack() {
        LoginActivity login = requestCode("13800138000");
        waitUntil(() -> server.smsCode("13800138000") != null);
        String first = server.smsCode("13800138000");
        TextView time = login.findViewById(R.id.vercode_time_tv);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.vercode_num_tv).getVisibility());

        // Advancing the looper clock by 61 seconds lets the countdown run out, after which the
        // resend text replaces the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.vercode_num_tv).getVisibility());

        click(login, R.id.vercode_num_tv);
        // Resending makes the server issue a different code and restarts the timer.
        waitUntil(() -> !first.equals(server.smsCode("13800138000")));
        assertEquals(View.VISIBLE, time.getVisibility());
        assertNotEquals(first, server.smsCode("13800138000"));

        // Partial input is typed so that back can be shown to clear it.
        codeInput(login).setText("123");
        click(login, R.id.vercode_back);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_rl).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.vercode_ll).getVisibility());
        assertEquals("", codeInput(login).getText().toString());
    }
}
