/*
 * Opens the membership screen from the me tab and checks its goods and payment choices against the
 * test server's vipOrders table. openMembership waits until the goods list holds four entries, and
 * choose waits for a row's view holder before clicking it. lastOrder reads the newest order, so
 * each assertion follows a submit that wrote one. The first test covers an unpaid order, the
 * not-installed toast and the sharing offer of good 0. The second marks the user VIP in the store,
 * then answers a payment as successful.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.member.MemberActivity;
import cn.ixlemex.im.wxapi.WXPayEntryActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

/** H1: membership shows the goods and the VIP state; Alipay answers unpaid, WeChat is not installed, the gift plan shares. */
public class MembershipTest extends AppTestBase {

    private static String text(MemberActivity member, int id) {
        return ((TextView) member.findViewById(id)).getText().toString();
    }

    /** Taps row n of a list once it is laid out. */
    private static void choose(RecyclerView list, int n) {
        // A RecyclerView has holders only for laid-out rows, so clicking without this wait would
        // dereference null.
        waitUntil(() -> list.findViewHolderForAdapterPosition(n) != null);
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
    }

    private MemberActivity openMembership() {
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(((TextView) home.findViewById(R.id.my_nickname)).getText().toString()));
        tap(home.getWindow().getDecorView(), "我的会员");
        MemberActivity member = follow(MemberActivity.class);
        RecyclerView goods = member.findViewById(R.id.member_vip_date);
        // Waiting for all four goods keeps the later choose calls at positions 0 to 2 from running
        // before the list is filled.
        waitUntil(() -> goods.getAdapter().getItemCount() == 4);
        return member;
    }

    private JSONObject lastOrder() {
        JSONArray orders = server.store().table("vipOrders");
        // Orders are appended, so the last element belongs to the latest submit; on an empty table
        // size() - 1 is -1 and the read throws.
        return orders.getJSONObject(orders.size() - 1);
    }

    @Test
    public void alipayStaysUnpaidWeChatIsNotInstalledAndTheGiftPlanShares() {
        MemberActivity member = openMembership();
        assertEquals("未开通VIP", text(member, R.id.member_vip_open));
        assertNotNull(withText(member, "￥80.0/季"));
        // The count is taken before any submit, so the wait below detects exactly one new order.
        int orders = server.store().table("vipOrders").size();

        choose(member.findViewById(R.id.member_vip_date), 2);
        assertEquals("立即开通", text(member, R.id.member_vip_pay_submit));
        choose(member.findViewById(R.id.member_pay_srv), 1);
        click(member, R.id.member_vip_pay_submit);
        waitUntil(() -> server.store().table("vipOrders").size() == orders + 1);
        assertEquals(2, lastOrder().getIntValue("goodId"));
        assertEquals(1, lastOrder().getIntValue("payType"));
        // Status 0 is the unpaid state the class comment names: no payment answer reaches the
        // server in this test.
        assertEquals(0, lastOrder().getIntValue("status"));

        choose(member.findViewById(R.id.member_pay_srv), 0);
        click(member, R.id.member_vip_pay_submit);
        waitUntil(() -> "您的设备未安装微信客户端".equals(latestToast()));
        // This is read only after the toast has appeared, by which time the latest order carries
        // payType 2.
        assertEquals(2, lastOrder().getIntValue("payType"));
        assertEquals("未开通VIP", text(member, R.id.member_vip_open));
        assertEquals(0, server.store().userByPhone("13900139000").getIntValue("vip"));

        choose(member.findViewById(R.id.member_vip_date), 0);
        assertEquals("立即分享", text(member, R.id.member_vip_pay_submit));
        click(member, R.id.member_vip_pay_submit);
        waitUntil(() -> dialogView() != null && withText(dialogView(), "微信好友") != null);
    }

    @Test
    public void aPaidOrderRefreshesTheProfile() {
        MemberActivity member = openMembership();
        // what the server would record once WeChat told it of the payment
        JSONObject user = server.store().userByPhone("13900139000");
        // The user record is changed directly in the store, so the profile reload that the paid
        // answer triggers reads VIP data.
        user.put("vip", 1);
        user.put("vipEndDay", 30);
        user.put("vipUseDay", -10);
        user.put("vipEndTime", "2027-01-16 10:00:00");

        choose(member.findViewById(R.id.member_vip_date), 1);
        click(member, R.id.member_vip_pay_submit);
        waitUntil(() -> "您的设备未安装微信客户端".equals(latestToast()));
        // only here does WeChat answer, and it answers paid
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // onResp is called directly with an ERR_OK response; the member screen must then reload
        // and show the VIP label.
        launch(WXPayEntryActivity.class).onResp(paid);
        waitUntil(() -> "已开通VIP".equals(text(member, R.id.member_vip_open)));
        assertEquals("VIP会员", text(member, R.id.member_vip_type_name));
        assertEquals(1, lastOrder().getIntValue("goodId"));
    }
}
