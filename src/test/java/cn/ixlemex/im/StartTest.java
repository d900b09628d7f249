/*
 * Checks three routes out of the splash screen. With nothing stored, it starts the guide and
 * finishes. With the guide flag set but a stored user whose token is empty, it starts login. With
 * the flag set and a signed-in user, it finishes and starts home.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertTrue;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.GuideActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.ui.StartUpActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import org.junit.Test;

/** A1: the splash routes by the guide flag and the stored token. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuide() {
        StartUpActivity splash = launch(StartUpActivity.class);
        follow(GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void blankTokenAfterLogOutShowsLogin() {
        MmkvUtils.INSTANCE.encode("guide", true);
        // The stored user exists but all its strings are empty, as after logging out; the splash
        // must treat this as signed out rather than only checking that a user is stored.
        MmkvUtils.INSTANCE.encodeJson("user", new User("", "", "", 0));
        launch(StartUpActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void storedTokenTakesTheHomeRoute() {
        MmkvUtils.INSTANCE.encode("guide", true);
        signedIn("13900139000");
        StartUpActivity splash = launch(StartUpActivity.class);
        waitUntil(splash::isFinishing);
        waitForStarted(HomeActivity.class);
    }
}
