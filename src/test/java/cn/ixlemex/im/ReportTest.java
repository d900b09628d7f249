/*
 * Reports the first feed post and checks that submitting without a reason is refused with no row
 * stored. It then chooses a reason once the server has delivered the list, adds text and one
 * gallery picture, and checks the single stored report.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.find.ReportActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** C4: report a post from the feed with a reason, text and a picture. */
public class ReportTest extends AppTestBase {

    @Test
    public void reportWithReasonAndPictureNeedsAReason() throws Exception {
        // Permissions and the gallery picture are set up before the report screen needs them.
        grantAll();
        gallery(picture("evidence.jpg", Color.YELLOW));
        HomeActivity home = home("13800138000");
        RecyclerView feed = home.findViewById(R.id.find_rv);
        waitUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.find_body_square_pl_report_ll).performClick();
        // The started intent is captured and then launched explicitly, so the report screen
        // actually runs with the extras the feed gave it.
        Intent intent = waitForStarted(ReportActivity.class);
        ReportActivity report = launch(ReportActivity.class, intent);

        // Submitting before a reason is chosen only shows a toast, and postReports stays empty.
        click(report, R.id.report_submit_tv);
        assertEquals("请选择举报理由", latestToast());
        assertEquals(0, server.store().table("postReports").size());

        // the reasons arrive from the server after the screen opens
        waitUntil(() -> {
            // The selector is reopened on each poll until the reasons have arrived and "虚假信息" is
            // listed.
            click(report, R.id.report_select_ll);
            return withText(dialogView(), "虚假信息") != null;
        });
        tap(dialogView(), "虚假信息");
        ((EditText) report.findViewById(R.id.report_et)).setText("图文不符");
        click(report, R.id.report_add_pic);
        pick(report, 0);
        click(report, R.id.report_submit_tv);
        waitUntil(() -> server.store().table("postReports").size() == 1);
        // The only row, since the wait above saw exactly one.
        JSONObject row = server.store().table("postReports").getJSONObject(0);
        assertEquals("虚假信息", row.getString("reason"));
        assertEquals(1, row.getJSONArray("pic").size());
    }
}
