package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.ixlemex.im.ui.BrowseWebviewActivity;
import cn.ixlemex.im.ui.LoginActivity;

import org.junit.Test;

/** A5: the user agreement and the privacy policy open in the in-app browser. */
public class BrowseTest extends AppTestBase {

    private void open(int link, String title) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, link);
        BrowseWebviewActivity browse = follow(BrowseWebviewActivity.class);
        assertEquals(title, ((TextView) browse.findViewById(R.id.bw_title)).getText().toString());
        click(browse, R.id.bw_back);
        assertTrue(browse.isFinishing());
    }

    @Test
    public void userAgreement() {
        open(R.id.login_user_agreement, "用户协议");
    }

    @Test
    public void privacyPolicy() {
        open(R.id.login_privacy_policy, "隐私政策");
    }
}
