/*
 * Covers the update offer that appears after home opens. Each test idles the main looper in 100 ms
 * steps until a dialog with the update button shows, then taps it. The first test waits for an
 * ACTION_VIEW intent with the APK MIME type and a non-empty jyb.apk in the cache folder. The
 * second stops the server before the tap and expects a download-failed dialog, with no
 * DownloadAppDialog left showing.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.ixlemex.im.dialog.DownloadAppDialog;
import cn.ixlemex.im.ui.HomeActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** B7: a newer version on the server offers an update that downloads and asks to install. */
public class UpdateTest extends AppTestBase {

    @Test
    public void newerVersionDownloadsAndRequestsInstall() {
        server.reset();
        HomeActivity home = home("13900139000");
        waitUntil(() -> {
            // Moving the main looper's clock forward on every check lets delayed posts run, so a
            // dialog shown after a delay can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dialogView() != null && withText(dialogView(), "立即更新") != null;
        });
        tap(dialogView(), "立即更新");
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; each check takes the next
        // started activity, so started intents that are not ACTION_VIEW are used up and skipped.
        waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(home.getCacheDir(), "jyb.apk").length() > 0);
    }

    /** A download that fails (the server is gone) closes its progress dialog and says so. */
    @Test
    public void failedDownloadClosesItsDialogAndSaysSo() {
        server.reset();
        home("13900139000");
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dialogView() != null && withText(dialogView(), "立即更新") != null;
        });
        // The server stops only after the offer is already shown, so the version check has
        // succeeded and only the download cannot connect.
        server.stop();
        tap(dialogView(), "立即更新");
        waitUntil(() -> dialogView() != null && withText(dialogView(), "下载失败") != null);
        // Every dialog ever shown is checked, so no progress dialog of any kind may still be up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof DownloadAppDialog && dialog.isShowing());
        }
    }
}
