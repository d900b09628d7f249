package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.add.PostActivity;
import cn.ixlemex.im.ui.me.MissionCenterActivity;
import cn.ixlemex.im.ui.me.MyShareActivity;
import cn.ixlemex.im.ui.me.RealNameActivity;

import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;

/** F7: the mission centre shows today's tasks from the server; each task's button opens its screen. */
public class MissionCenterTest extends AppTestBase {

    private HomeActivity home;
    private MissionCenterActivity mission;

    private RecyclerView open() {
        click(home, R.id.me_sel_task);
        mission = follow(MissionCenterActivity.class);
        RecyclerView list = mission.findViewById(R.id.mission_center_rv);
        waitUntil(() -> list.getChildCount() > 0 && progress(list, R.id.mission_center_top_progress_ok) > 0);
        return list;
    }

    private static int progress(RecyclerView list, int id) {
        return ((ProgressBar) list.getChildAt(0).findViewById(id)).getProgress();
    }

    /** The button of the task with this title, in the section at this position of the list. */
    private static View button(RecyclerView list, int section, String title) {
        list.scrollToPosition(section);
        waitUntil(() -> list.findViewHolderForAdapterPosition(section) != null
                && withText(list.findViewHolderForAdapterPosition(section).itemView, title) != null);
        View row = withText(list.findViewHolderForAdapterPosition(section).itemView, title);
        while (row.findViewById(R.id.mci_txt_ll) == null) row = (View) row.getParent();
        return row.findViewById(R.id.mci_txt_ll);
    }

    @Test
    public void tasksShowProgressAndOpenTheirScreens() {
        home = home("13800138000");
        withText(home, "我的").performClick();
        // signed in today and a bound phone: two tasks of seven are done
        click(home, R.id.my_qd_ll);
        waitUntil(() -> !home.findViewById(R.id.my_qd_ll).isEnabled());
        RecyclerView list = open();
        assertEquals(28, progress(list, R.id.mission_center_top_progress_ok));
        assertEquals(71, progress(list, R.id.mission_center_top_progress_err));
        assertFalse(button(list, 2, "连续签到，积分递增").isEnabled());
        assertFalse(button(list, 1, "绑定手机号码").isEnabled());

        button(list, 1, "实名认证").performClick();
        waitForStarted(RealNameActivity.class);
        button(list, 2, "发布一条供求信息").performClick();
        waitForStarted(PostActivity.class);
        button(list, 3, "邀请好友注册").performClick();
        waitForStarted(MyShareActivity.class);

        // the friends and comment tasks close the centre and turn home to the friends tab, or the feed
        ViewPager pages = ((EasyNavigationBar) home.findViewById(R.id.navigationBar)).getViewPager();
        button(list, 2, "新增一个好友").performClick();
        waitUntil(() -> mission.isFinishing() && pages.getCurrentItem() == 2);
        button(open(), 2, "发表一条评论").performClick();
        waitUntil(() -> mission.isFinishing() && pages.getCurrentItem() == 0);
    }
}
