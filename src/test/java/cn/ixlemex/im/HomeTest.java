package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** B1: home's four tabs and the unread badges on the messages and friends tabs. */
public class HomeTest extends AppTestBase {

    /** The number badge the navigation bar shows on a tab, or null when hidden. */
    static String badge(HomeActivity home, String tab) {
        View badge = ((ViewGroup) withText(home, tab).getParent()).getChildAt(2);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
    }

    @Test
    public void tabsSwitchPagesAndBadgesCountUnread() {
        signedIn("13900139000");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewPager pager = ((EasyNavigationBar) home.findViewById(R.id.navigationBar)).getViewPager();
        withText(home, "我的").performClick();
        assertEquals(3, pager.getCurrentItem());
        withText(home, "好友").performClick();
        assertEquals(2, pager.getCurrentItem());

        // 1 unseen fan and 2 unread comments on user 100001's posts in the seed; home asks on each
        // return to it (onResume), once the friends page exists
        waitUntil(() -> withText(home, "动态") != null);
        controller.pause().resume();
        waitUntil(() -> "3".equals(badge(home, "好友")));

        // home logs in to the IM (and listens for messages) once it has cached the profile
        waitUntil(() -> MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class) != null
                && "100001".equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager.getInstance().sendC2CTextMessage("100002", "100001", "在吗");
        waitUntil(() -> "1".equals(badge(home, "消息")));
    }

    /** After the user has once denied the camera, home's permission check still asks the system again. */
    @Test
    public void permissionsAreAskedAgainAfterAnEarlierDenial() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home("13900139000");
        UtilsTransActivity request = launch(UtilsTransActivity.class, waitForStarted(UtilsTransActivity.class));
        assertNotNull(shadowOf(request).getLastRequestedPermission());
    }
}
