/*
 * Seeds a stored user with a token the fake server does not know, then stacks the identity screen
 * over login. The server's rejection must finish both screens, open a fresh login and empty the
 * stored token.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.ChooseIdentityActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import org.junit.Test;

/** A6: an answer with code 1003 clears the token, closes every screen and shows log-in. */
public class ExpiredTokenTest extends AppTestBase {

    @Test
    public void unknownTokenLogsOut() {
        // The token keeps the stored head prefix, as after a real login, so only its unknown value
        // causes the refusal.
        MmkvUtils.INSTANCE.encodeJson("user", new User("13800138000", "Bearer expired", "Bearer ", 0));
        LoginActivity below = launch(LoginActivity.class);
        ChooseIdentityActivity screen = launch(ChooseIdentityActivity.class);
        follow(LoginActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(below.isFinishing());
        assertEquals("", MmkvUtils.INSTANCE.decodeObj("user", User.class).getToken());
    }
}
