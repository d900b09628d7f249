/*
 * Steps through the first-run guide that StartUpActivity opens. The pager's page decides which dot
 * is enabled, and the last page hides the dots and skip button and shows the open button. Open and
 * skip both lead to login, and a second start in the same test goes straight to login.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.ixlemex.im.ui.GuideActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.ui.StartUpActivity;

import org.junit.Test;

/** A2: four guide pages, dots follow, the last shows "open"; skip or open → login, once only. */
public class GuideTest extends AppTestBase {

    @Test
    public void swipeToLastPageAndOpen() {
        launch(StartUpActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        LinearLayout dots = guide.findViewById(R.id.guide_points);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        // setCurrentItem runs the page-change handling at once, so dot and button states are
        // asserted right after it.
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_open_ll).getVisibility());

        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_open_ll).getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_jump).getVisibility());

        // Leaving the last page must bring the dots back and hide the open button again.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_open_ll).getVisibility());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(3).isEnabled());

        pager.setCurrentItem(3);
        // The open button is visible only on the last page, so the pager is moved there first.
        click(guide, R.id.guide_open_ll);
        follow(LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void skipGoesToLoginAndGuideIsNotShownAgain() {
        launch(StartUpActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        click(guide, R.id.guide_jump);
        follow(LoginActivity.class);

        // The second start skips the guide, so the shown-once state was saved when skip was
        // tapped.
        launch(StartUpActivity.class);
        follow(LoginActivity.class);
    }
}
