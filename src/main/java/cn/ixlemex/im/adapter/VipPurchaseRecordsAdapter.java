/*
 * Binds one purchase record per row: goods name, creation time, price and order number, with a
 * status label coloured by outcome; setDatas swaps in a new list.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.VipPurchaseRecords;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 购买列表
 */

public class VipPurchaseRecordsAdapter extends CommonAdapter<VipPurchaseRecords> {

    public VipPurchaseRecordsAdapter(Context context, int layoutId, List<VipPurchaseRecords> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipPurchaseRecords item, int position) {
        holder.setText(R.id.vip_purchase_records_item_name, item.getGoodName());
        holder.setText(R.id.vip_purchase_records_item_time, item.getCreateTime());
        // Status 0 shows as failed in red; any other value shows as successful in green.
        holder.setText(R.id.vip_purchase_records_item_state, item.getStatus() == 0 ? "交易失败" : "交易成功");
        holder.setTextColor(R.id.vip_purchase_records_item_state, Color.parseColor(item.getStatus() == 0 ? "#B74646" : "#73BF7A"));
        holder.setText(R.id.vip_purchase_records_item_price, "￥" + item.getOrderPrice());
        holder.setText(R.id.vip_purchase_records_item_order, "订单号：" + item.getOrderNo());
    }

    /**
     * Clears and refills the same list, then redraws; datas must not be null.
     */
    public void setDatas(List<VipPurchaseRecords> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
