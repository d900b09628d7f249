/*
 * Seeds extra VIP orders into the store, walks home, the me tab, the member screen and then the
 * purchase records, and checks that the list pages 30 orders at a time. It also checks that only
 * the user's own orders appear and that the last row is the oldest order with its paid state.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.member.MemberActivity;
import cn.ixlemex.im.ui.member.VipPurchaseRecordsActivity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** H2: the VIP purchase records list the user's orders, a page at a time. */
public class PurchaseRecordsTest extends AppTestBase {

    @Test
    public void ordersListedNewestFirstWithPaging() {
        // 33 more orders of user 1 besides the seed's two, and one of another user
        for (int i = 1; i <= 34; i++) {
            JSONObject order = new JSONObject();
            order.put("id", 100 + i);
            order.put("userId", i == 34 ? 2 : 1);
            order.put("goodName", "月卡");
            order.put("orderNo", "ORDER" + i);
            order.put("orderPrice", 30.0);
            order.put("payType", 2);
            order.put("status", 0);
            // i % 28 + 1 keeps days in 1 to 28. For example, i = 28 gives day 01 and i = 34 gives
            // day 07.
            order.put("createTime", String.format("2024-07-%02d 10:00:00", i % 28 + 1));
            order.put("payTime", "");
            server.store().table("vipOrders").add(order);
        }
        HomeActivity home = home("13900139000");
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(((TextView) home.findViewById(R.id.my_nickname)).getText().toString()));
        tap(home.getWindow().getDecorView(), "我的会员");
        click(follow(MemberActivity.class), R.id.member_purchase);
        VipPurchaseRecordsActivity records = follow(VipPurchaseRecordsActivity.class);

        RecyclerView list = records.findViewById(R.id.vip_purchase_records_srv);
        // The first page holds 30 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 30);
        ((SmartRefreshLayout) records.findViewById(R.id.vip_purchase_records_srfl)).autoLoadMore();
        // Loading more adds the remaining 5, making 35. The other user's order is left out, or the
        // count would be 36.
        waitUntil(() -> list.getAdapter().getItemCount() == 35);
        // Position 34 is the last of 35, which is where the oldest order goes when the newest are
        // listed first.
        list.scrollToPosition(34);
        waitUntil(() -> list.findViewHolderForAdapterPosition(34) != null);
        // the oldest: the seed's paid month card of March 2024
        TextView order = list.findViewHolderForAdapterPosition(34).itemView.findViewById(R.id.vip_purchase_records_item_order);
        assertEquals("订单号：20240301101500000001", order.getText().toString());
        TextView state = list.findViewHolderForAdapterPosition(34).itemView.findViewById(R.id.vip_purchase_records_item_state);
        assertEquals("交易成功", state.getText().toString());
    }
}
