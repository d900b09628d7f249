/*
 * Opens two screens from the me tab of home for user 100001. The invitation record is checked for
 * invitee count, points and members in order. The share screen's banner posters must each show the
 * server's QR code, and saving one must write a file. meTab logs in and switches to the me tab;
 * both tests wait for asynchronous loads before asserting.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.InvitationRecordActivity;
import cn.ixlemex.im.ui.me.MyShareActivity;

import com.youth.banner.Banner;

import java.io.File;
import java.util.stream.IntStream;

import org.junit.Test;

/** F9: the invitation record's totals and members. F10: my share's poster with QR code; save writes a file. */
public class InvitationAndShareTest extends AppTestBase {

    private HomeActivity meTab() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        return home;
    }

    private static String text(InvitationRecordActivity record, int id) {
        return ((TextView) record.findViewById(id)).getText().toString();
    }

    @Test
    public void invitationRecordShowsTotalsAndInvitedMembers() {
        click(meTab(), R.id.me_sel_invitation);
        InvitationRecordActivity record = follow(InvitationRecordActivity.class);
        RecyclerView members = record.findViewById(R.id.invitation_record_srlv);
        // The member list and the count text fill in asynchronously, so both are waited for.
        waitUntil(() -> members.getChildCount() == 2 && text(record, R.id.invitation_record_invitees).contains("2人"));
        // 40 points equals two invitees at the 20 points each row reports.
        assertEquals("已获得\n40积分", text(record, R.id.invitation_record_integral));
        // latest invitation first
        assertEquals("张伟", ((TextView) members.getChildAt(0).findViewById(R.id.mibri_name)).getText().toString());
        assertEquals("获得20积分奖励", ((TextView) members.getChildAt(0).findViewById(R.id.mibri_jf)).getText().toString());
        assertEquals("李晓梅", ((TextView) members.getChildAt(1).findViewById(R.id.mibri_name)).getText().toString());
    }

    @Test
    public void shareShowsPostersWithQrCodeAndSavesOne() {
        HomeActivity home = meTab();
        tap(home.getWindow().getDecorView(), "我的分享");
        MyShareActivity share = follow(MyShareActivity.class);
        Banner<?, ?> banner = share.findViewById(R.id.my_share_banner);
        // the posters shown have the server's QR code drawn in
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> banner.getRealCount() == 3 && pages.getChildCount() > 0 && IntStream.range(0, pages.getChildCount())
                .allMatch(i -> ((ImageView) pages.getChildAt(i).findViewById(R.id.my_share_img_scan)).getDrawable() != null));

        click(share, R.id.my_share_weixin);
        // No WeChat client is installed under Robolectric, so sharing there only shows the
        // not-installed toast.
        assertEquals("您的设备未安装微信客户端", latestToast());
        click(share, R.id.my_share_save);
        waitUntil(() -> "图片保存成功".equals(latestToast()));
        // Saving writes into the LS folder under the app's external files, and exactly one
        // non-empty file is expected.
        File[] saved = share.getExternalFilesDir("LS").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }
}
