/*
 * Binds each withdrawal record into a list row showing the amount, the time and the review status,
 * and lets the owner replace all rows at once.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.Withdrawal;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyWalletAdapter extends CommonAdapter<Withdrawal> {

    public MyWalletAdapter(Context context, int layoutId, List<Withdrawal> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, Withdrawal withdrawal, int position) {
        String drawAmount = "提现"+withdrawal.getBalance()+"元";
        holder.setText(R.id.my_wallet_list_item_balance, drawAmount);
        holder.setText(R.id.my_wallet_list_item_time, withdrawal.getCreateTime());
        // Status 1 and 2 have their own labels, and every other value shows as failed. A non-empty
        // examine description replaces the label. Only status 2 gets the green colour, so pending
        // rows are red as well.
        String status = withdrawal.getStatus() == 1 ? "待审核" : withdrawal.getStatus() == 2 ? "提现成功" : "提现失败";
        holder.setText(R.id.my_wallet_list_item_status, StringUtils.isEmpty(withdrawal.getExamineDesc())?status:withdrawal.getExamineDesc());
        holder.setTextColor(R.id.my_wallet_list_item_status,Color.parseColor(withdrawal.getStatus() == 2 ? "#79B589" : "#B74646"));
    }

    public void setDatas(List<Withdrawal> records) {
        // Clears and refills the list the base adapter holds, then redraws every row.
        mDatas.clear();
        mDatas.addAll(records);
        notifyDataSetChanged();
    }
}
