/*
 * Binds withdrawal requests showing amount, time and a status label whose text, colour and arrow
 * image depend on the status; setDatas swaps in a new list.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.Withdrawal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 提现申请列表
 */

public class WithdrawalAuditListAdapter extends CommonAdapter<Withdrawal> {

    public WithdrawalAuditListAdapter(Context context, int layoutId, List<Withdrawal> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Clears and refills the same list, then redraws; datas must not be null.
     */
    public void setDatas(List<Withdrawal> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Withdrawal item, int position) {
        holder.setText(R.id.withdrawal_audit_list_item_price, "提现" + item.getBalance() + "元");
        holder.setText(R.id.withdrawal_audit_list_item_time, item.getCreateTime());
        // Status 1 shows as pending, 2 as agreed, and any other value as refused.
        holder.setText(R.id.withdrawal_audit_list_item_type, item.getStatus() == 1 ? "去处理" : item.getStatus() == 2 ? "已同意" : "已拒绝");
        holder.setTextColor(R.id.withdrawal_audit_list_item_type, item.getStatus() == 1 ? Color.parseColor("#CBAA6C") : Color.parseColor(item.getStatus() == 2 ? "#777777" : "#B74646"));
        // Only pending requests (status 1) show the extra image; the others hide it without
        // keeping its space.
        holder.getView(R.id.withdrawal_audit_list_item_type_img).setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

}
