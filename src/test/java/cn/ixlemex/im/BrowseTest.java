/*
 * Drives the login screen's user-agreement link into the in-app browser. It checks the title text
 * and the URL its WebView last loaded, and that the back button finishes the browser.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import cn.ixlemex.im.ui.BrowseWebviewActivity;
import cn.ixlemex.im.ui.LoginActivity;

import org.junit.Test;

/** A5: the user agreement opens in the in-app browser (the privacy policy takes the same path). */
public class BrowseTest extends AppTestBase {

    @Test
    public void userAgreement() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_user_agreement);
        BrowseWebviewActivity browse = follow(BrowseWebviewActivity.class);
        assertEquals("用户协议", ((TextView) browse.findViewById(R.id.bw_title)).getText().toString());
        // Robolectric's shadow WebView only records the URL passed to it, so no page is actually
        // fetched.
        assertEquals("https://terms.example/agreement.html", shadowOf((WebView) browse.findViewById(R.id.bw_wv)).getLastLoadedUrl());
        click(browse, R.id.bw_back);
        assertTrue(browse.isFinishing());
    }
}
