/*
 * Exercises AccountManagementActivity, opened from the me tab, against the test server's store.
 * One test picks an album image as the avatar and checks that the stored icon path, the cached
 * user_info icon and the served file agree, then that a later gender change keeps that icon.
 * Another sets gender, identity and city through pickers, checks each in the store, then logs out
 * and expects an empty cached token. The last opens the screen with no cached profile and checks
 * that saves still land without a toast.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.AccountManagementActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.ui.me.AddressSelectionActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/** F1: account management from the me tab: avatar, gender, identity, city, log out. */
public class AccountManagementTest extends AppTestBase {

    /**
     * Waits until the me tab shows the expected nickname, so the profile has loaded, before
     * opening account management.
     */
    private AccountManagementActivity open(String phone, String nickname) {
        HomeActivity home = home(phone);
        withText(home, "我的").performClick();
        waitUntil(() -> nickname.equals(((TextView) home.findViewById(R.id.my_nickname)).getText().toString()));
        click(home, R.id.my_manage);
        AccountManagementActivity account = follow(AccountManagementActivity.class);
        assertNotNull(withText(account, nickname));
        return account;
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        // Sets up permissions and a red gallery picture before the album is opened.
        grantAll();
        gallery(picture("avatar.jpg", Color.RED));
        AccountManagementActivity account = open("13900139000", "王建国");
        click(account, R.id.am_bsl_icon);
        tap(dialogView(), "从相册中选择");
        pick(account, 0);

        JSONObject user = server.store().userByPhone("13900139000");
        // The stored icon is a server path ending in the picked file's name; the cached profile
        // holds that path prefixed with the server's base URL.
        waitUntil(() -> user.getString("icon").endsWith("/avatar.jpg"));
        String url = server.baseUrl() + user.getString("icon");
        waitUntil(() -> url.equals(MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class).getIcon()));
        // Reading the URL shows that the uploaded file reached the server and is not empty.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // the me tab loads the profile again too (REFRESH_USER_INFO): its answer lands first
        server.awaitQuiet(300);
        // A further 200 ms by wall clock lets the UI apply that reloaded profile before the gender
        // change starts.
        long settled = System.currentTimeMillis() + 200;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // a gender picked next is saved onto the refreshed profile, which keeps the new avatar
        click(account, R.id.am_bsl_gender);
        tap(dialogView(), "女");
        tap(dialogView(), "确定");
        waitUntil(() -> MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class).getGender() == 2);
        // The icon must still be the uploaded URL, so the gender save did not overwrite it.
        assertEquals(url, MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class).getIcon());
    }

    @Test
    public void pickersSaveGenderIdentityAndCityThenLogOut() {
        AccountManagementActivity account = open("13800138000", "李晓梅");
        JSONObject user = server.store().userByPhone("13800138000");
        click(account, R.id.am_bsl_gender);
        tap(dialogView(), "男");
        tap(dialogView(), "确定");
        waitUntil(() -> user.getIntValue("gender") == 1);

        // Clicks repeatedly until a dialog appears, since the first click may not open the
        // identity picker.
        waitUntil(() -> {
            click(account, R.id.am_select_sign);
            return dialogView() != null;
        });
        tap(dialogView(), "设计师");
        tap(dialogView(), "确定");
        // Choosing 设计师 is expected to store identityStatus 2.
        waitUntil(() -> user.getIntValue("identityStatus") == 2);

        pickSuzhou(account);
        waitUntil(() -> "苏州市".equals(user.getString("city")));
        assertNotNull(withText(account, "苏州市"));

        click(account, R.id.am_bsl_exit);
        follow(LoginActivity.class);
        // After logging out, a user is still cached, but its token is empty.
        assertEquals("", MmkvUtils.INSTANCE.decodeObj("user", User.class).getToken());
    }

    /**
     * Opens the city picker, picks the city from the captured request and hands the picker's
     * result back to the account screen through the shadow.
     */
    private static void pickSuzhou(AccountManagementActivity account) {
        click(account, R.id.am_bsl_city);
        Intent request = waitForStarted(AddressSelectionActivity.class);
        AddressSelectionActivity pick = pickCity(request, "苏州市");
        shadowOf(account).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void genderAndCityAreSavedWhenNoProfileIsCachedYet() {
        // opened before home has cached the profile: the server's answers are taken without error
        signedIn("13800138000");
        // The screen is launched directly, without home running first.
        AccountManagementActivity account = launch(AccountManagementActivity.class);
        JSONObject user = server.store().userByPhone("13800138000");
        click(account, R.id.am_bsl_gender);
        tap(dialogView(), "女");
        tap(dialogView(), "确定");
        waitUntil(() -> user.getIntValue("gender") == 2);
        pickSuzhou(account);
        waitUntil(() -> "苏州市".equals(user.getString("city")));
        // Gives any toast up to one second to appear before asserting that none did.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> latestToast() != null || System.currentTimeMillis() > answered);
        assertNull(latestToast());
    }
}
