/*
 * Binds membership goods cards and tracks which one is selected through each entry's flag. An
 * entry with id -1 shows a description and the yh view in place of the price button. The flagged
 * card is scaled up and drawn with the highlighted backgrounds; selectIndexData clears every flag
 * and sets one, so after it exactly one card is highlighted.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.VipGoods;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 会员商品列表
 */

public class VipGoodsAdapter extends CommonAdapter<VipGoods> {

    public VipGoodsAdapter(Context context, int layoutId, List<VipGoods> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipGoods item, int position) {
        holder.setText(R.id.vip_goods_list_item_name, item.getGoodName());
        holder.setText(R.id.vip_goods_list_item_date, item.getDay() + "天");
        // Id -1 marks an entry that is shown with its description rather than a price button.
        if (-1 == item.getId()) {
            holder.getView(R.id.vip_goods_list_item_btn).setVisibility(View.GONE);
            holder.getView(R.id.vip_goods_list_item_desc).setVisibility(View.VISIBLE);
            holder.getView(R.id.vip_goods_list_item_yh).setVisibility(View.VISIBLE);
            holder.setText(R.id.vip_goods_list_item_desc, item.getDesc());
        } else {
            holder.getView(R.id.vip_goods_list_item_btn).setVisibility(View.VISIBLE);
            holder.getView(R.id.vip_goods_list_item_desc).setVisibility(View.GONE);
            holder.getView(R.id.vip_goods_list_item_yh).setVisibility(View.GONE);
            // Price label reads the currency sign, the total price, a slash and the unit.
            holder.setText(R.id.vip_goods_list_item_btn, "￥" + item.getTotalPrice() + "/" + item.getUnit());
        }
        if (item.isFlag()) {
            // The animation runs on every bind, from the view's current scale to 1.05 over 200 ms;
            // the else branch animates back to 1, so changing the selection shrinks the old card
            // and enlarges the new one.
            holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
            holder.setBackgroundRes(R.id.vip_goods_list_item_btn, R.drawable.vip_goods_list_btn_start_sh);
            holder.setTextColor(R.id.vip_goods_list_item_btn, Color.parseColor("#FFFFFF"));
            holder.setBackgroundRes(R.id.vip_goods_list_item_ll, R.drawable.vip_goods_start_sh);
        } else {
            holder.itemView.animate().scaleX(1).scaleY(1).setDuration(200).start();
            holder.setBackgroundRes(R.id.vip_goods_list_item_btn, R.drawable.vip_goods_list_btn_end_sh);
            holder.setTextColor(R.id.vip_goods_list_item_btn, Color.parseColor("#CC6C4C25"));
            holder.setBackgroundRes(R.id.vip_goods_list_item_ll, R.drawable.vip_goods_end_sh);
        }
    }

    /**
     * Replaces the contents in place; datas must not be null, as addAll would throw.
     */
    public void setDatas(List<VipGoods> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * position must be within the list; flags are cleared first, so only that entry ends up
     * selected.
     */
    public void selectIndexData(int position) {
        for (VipGoods data : mDatas) {
            data.setFlag(false);
        }
        mDatas.get(position).setFlag(true);
        notifyDataSetChanged();
    }
}
