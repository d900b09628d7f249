/*
 * Drives the me tab of HomeActivity against the test server: the about page must show the contact
 * values the server returns, and submitted feedback must reach the server's feedbacks store with
 * the entered phone and the signed-in user's id.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AboutUsActivity;
import cn.ixlemex.im.ui.me.ComplaintActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** F5: about us shows the server's contacts. F6: feedback is stored. */
public class AboutAndFeedbackTest extends AppTestBase {

    /**
     * Opens home for the given account and taps the tab labelled 我的.
     */
    private HomeActivity meTab() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        return home;
    }

    @Test
    public void aboutShowsTheServersMobileAndEmail() {
        click(meTab(), R.id.me_sel_about_us);
        AboutUsActivity about = follow(AboutUsActivity.class);
        TextView mobile = about.findViewById(R.id.about_mobile);
        // The mobile number is filled asynchronously, so the test waits for it before reading the
        // email, which should be filled by then.
        waitUntil(() -> "400-826-8899".equals(mobile.getText().toString()));
        assertEquals("service@ixlemex.cn", ((TextView) about.findViewById(R.id.about_email)).getText().toString());
    }

    @Test
    public void feedbackWithTextAndPhoneIsStored() {
        click(meTab(), R.id.me_sel_complaint);
        ComplaintActivity complaint = follow(ComplaintActivity.class);
        // Picks the proposal option before filling in the content and the phone.
        click(complaint, R.id.proposal_sel);
        ((EditText) complaint.findViewById(R.id.proposal_content)).setText("希望增加按城市筛选的收藏");
        ((EditText) complaint.findViewById(R.id.proposal_mobile)).setText("13900139000");
        click(complaint, R.id.proposal_submit);
        // The activity finishing is taken as the sign that the submit went through.
        waitUntil(complaint::isFinishing);
        JSONObject feedback = server.store().find("feedbacks", "content", "希望增加按城市筛选的收藏");
        assertEquals("13900139000", feedback.getString("mobile"));
        // The signed-in account is expected to be user 1 in the test store.
        assertEquals(1, feedback.getIntValue("userId"));
    }
}
