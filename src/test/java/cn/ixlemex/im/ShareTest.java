/*
 * Drives the share poster from the first item of the home feed. It waits for the poster dialog and
 * checks that its banner holds three pages. It then taps share-to-WeChat, which only shows the
 * not-installed toast here, and then save. The save is confirmed twice: by its toast, and by
 * exactly one non-empty file in the app's external LS folder.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;

import com.youth.banner.Banner;

import java.io.File;

import org.junit.Test;

/** B11: the share poster with the server's QR code; WeChat is absent; saving writes an image. */
public class ShareTest extends AppTestBase {

    @Test
    public void posterDialogSharesAndSaves() {
        HomeActivity home = home("13900139000");
        RecyclerView feed = home.findViewById(R.id.find_rv);
        waitUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.find_body_square_fx_ll).performClick();
        waitUntil(() -> dialogView() != null && dialogView().findViewById(R.id.dvertisement_dialog_banner) != null);
        View dialog = dialogView();
        assertEquals(3, ((Banner<?, ?>) dialog.findViewById(R.id.dvertisement_dialog_banner)).getRealCount());

        dialog.findViewById(R.id.share_weixin).performClick();
        assertEquals("您的设备未安装微信客户端", latestToast());

        dialog.findViewById(R.id.share_save).performClick();
        waitUntil(() -> "图片保存成功".equals(latestToast()));
        // listFiles gives null when the LS folder does not exist, so a save that never created it
        // fails here with an exception rather than a failed assertion.
        File[] saved = home.getExternalFilesDir("LS").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }
}
