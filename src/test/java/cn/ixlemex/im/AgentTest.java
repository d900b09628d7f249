/*
 * Tests the agent application flow in ApplyAgentActivity against the test server. The first test
 * walks the form's validation toasts in field order, fills name, city, phone and category,
 * submits, then checks the stored application and the switch to the pending progress view. Two
 * others sign in with accounts whose stored application is approved or refused and check the
 * dashboard or the refusal text. The last taps feed banners: the one without a link must do
 * nothing, while the agent link opens AttractInvestmentActivity, whose submit starts the
 * application screen and finishes itself.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.entity.FindTopImg;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AddressSelectionActivity;
import cn.ixlemex.im.ui.me.ApplyAgentActivity;
import cn.ixlemex.im.ui.wallet.AttractInvestmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Objects;

import org.junit.Test;

/** G6, G7: applying to be an agent, the states of an application, and the way in from the feed. */
public class AgentTest extends AppTestBase {

    /** Home → me tab → "申请成为代理商". */
    private ApplyAgentActivity openFromMe(String phone) {
        HomeActivity home = home(phone);
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_apply_agent);
        return follow(ApplyAgentActivity.class);
    }

    private static String text(ApplyAgentActivity agent, int id) {
        return ((TextView) agent.findViewById(id)).getText().toString();
    }

    /**
     * Checks the toast right after the click, so validation must raise it synchronously without a
     * network call.
     */
    private void submitExpecting(ApplyAgentActivity agent, String toast) {
        click(agent, R.id.apply_agent_btn);
        assertEquals(toast, latestToast());
    }

    @Test
    public void applyWithCategoryNameCityAndPhoneThenPending() {
        ApplyAgentActivity agent = openFromMe("13800138000");
        // The edit form appears only after the application status has loaded.
        waitUntil(() -> agent.findViewById(R.id.apply_edit_ll).getVisibility() == View.VISIBLE);
        // Expected validation order: name, address, phone, category; each toast appears once the
        // fields before it are filled.
        submitExpecting(agent, "请输入帖子标题");
        ((TextView) agent.findViewById(R.id.apply_agent_name)).setText("李晓梅");
        submitExpecting(agent, "请选择地址");

        click(agent, R.id.apply_agent_address);
        Intent request = waitForStarted(AddressSelectionActivity.class);
        // The picker is launched by hand from the captured intent, and its result is delivered
        // back through the shadow.
        AddressSelectionActivity pick = launch(AddressSelectionActivity.class, request);
        RecyclerView list = pick.findViewById(R.id.as_rv);
        // Cities appear only after the province has been tapped, so each level is waited for.
        waitUntil(() -> withText(list, "浙江省") != null);
        tap(list, "浙江省");
        waitUntil(() -> withText(list, "杭州市") != null);
        tap(list, "杭州市");
        shadowOf(agent).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("杭州市", text(agent, R.id.apply_agent_address));
        submitExpecting(agent, "请输入手机号码");
        ((TextView) agent.findViewById(R.id.apply_agent_phone)).setText("13800138000");
        submitExpecting(agent, "请输入产品类别");

        click(agent, R.id.apply_agent_type);
        // Category 设计 is expected to be stored as categoryId 3.
        tap(dialogView(), "设计");
        tap(dialogView(), "确定");
        assertEquals("设计", text(agent, R.id.apply_agent_type));
        click(agent, R.id.apply_agent_btn);

        // The application is looked up under userId 2, the id this account has in the test store.
        waitUntil(() -> server.store().find("agentApplications", "userId", 2) != null);
        JSONObject application = server.store().find("agentApplications", "userId", 2);
        // The fields are compared as one string, so a mismatch shows all of them at once.
        assertEquals("李晓梅 13800138000 杭州市 3", application.getString("name") + " " + application.getString("mobile")
                + " " + application.getString("address") + " " + application.getIntValue("categoryId"));
        // pending: the invitation progress toward the target
        waitUntil(() -> "已邀请0人 还差10人".equals(text(agent, R.id.apply_agent_ok_size)));
        // The pending state shows the progress section and hides the form.
        assertEquals(View.VISIBLE, agent.findViewById(R.id.apply_agent_pro_ll).getVisibility());
        assertEquals(View.GONE, agent.findViewById(R.id.apply_edit_ll).getVisibility());
    }

    @Test
    public void approvedAgentSeesDashboardAndSubsidies() {
        ApplyAgentActivity agent = openFromMe("13900139000");
        waitUntil(() -> "1 级代理".equals(text(agent, R.id.agent_name)));
        assertEquals("代理商", text(agent, R.id.apply_agent_title));
        SwipeRecyclerView subsidies = agent.findViewById(R.id.agent_srlv);
        // Two subsidy rows are expected in the store for this account.
        waitUntil(() -> subsidies.getOriginAdapter().getItemCount() == 2);
        waitUntil(() -> withText(subsidies, "2024年6月上半月代理补贴") != null);
    }

    @Test
    public void refusedApplicationShown() {
        ApplyAgentActivity agent = openFromMe("13600136000");
        waitUntil(() -> agent.findViewById(R.id.apply_sh_ll).getVisibility() == View.VISIBLE);
        assertEquals("审核失败，地址填不准确", text(agent, R.id.apply_sh_txt));
    }

    @Test
    public void feedAgentBannerLeadsToApply() {
        // the other banner has no link: a tap on it leads nowhere
        server.store().find("banners", "id", 2).remove("skipLocation");
        HomeActivity home = home("13900139000");
        Banner<FindTopImg, ?> banner = home.findViewById(R.id.find_banner);
        waitUntil(() -> banner.getRealCount() == 2);
        // The ViewPager2's first child is its internal RecyclerView, whose children are the pages
        // on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Both pages must be laid out before they can be clicked.
        waitUntil(() -> page(pages, null) != null && page(pages, "jyb://agent?type=1") != null);
        page(pages, null).performClick();
        page(pages, "jyb://agent?type=1").performClick();
        AttractInvestmentActivity attract = follow(AttractInvestmentActivity.class);
        click(attract, R.id.attract_investment_submit);
        waitForStarted(ApplyAgentActivity.class);
        // Submitting starts the application screen and closes the attract page.
        assertEquals(true, attract.isFinishing());
    }

    /** The shown banner page with this link. */
    @SuppressWarnings("unchecked")
    private static View page(RecyclerView pages, String link) {
        // Searches only the children laid out at the moment; Objects.equals lets a null link find
        // the page with no link.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            FindTopImg data = ((BannerAdapter<FindTopImg, ?>) pages.getAdapter()).getRealData(pages.getChildAdapterPosition(page));
            if (Objects.equals(link, data.getSkipLocation())) return page;
        }
        return null;
    }
}
