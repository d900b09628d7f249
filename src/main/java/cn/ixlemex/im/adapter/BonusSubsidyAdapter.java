/*
 * Lists Withdrawal records as rows of name, date and a price ending in 元. The type fixed at
 * construction decides which fields fill the row. Type 3 shows name and balance. Type 1 adds an
 * avatar icon and shows nickname and amount. Type 2 shows title and amount. setDatas replaces the
 * rows and redraws the list.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.Withdrawal;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BonusSubsidyAdapter extends CommonAdapter<Withdrawal> {
    /**
     * The row-layout selector: 1, 2 and 3 each pick their own fields in convert; any other value
     * sets no text.
     */
    private int bonusSubsidyType;

    public BonusSubsidyAdapter(Context context, int layoutId, List<Withdrawal> datas, int type) {
        super(context, layoutId, datas);
        bonusSubsidyType = type;
    }

    @Override
    protected void convert(ViewHolder holder, Withdrawal bonusSubsidy, int position) {
        // The icon is visible only for type 1, which is the only branch that loads an image into
        // it, so rows of other types never show an empty icon slot.
        holder.getView(R.id.bonus_subsidy_list_item_icon).setVisibility(bonusSubsidyType == 1 ? View.VISIBLE : View.GONE);
        if (3 == bonusSubsidyType) {
            holder.setText(R.id.bonus_subsidy_list_item_name, bonusSubsidy.getName());
            holder.setText(R.id.bonus_subsidy_list_item_date, bonusSubsidy.getCreateTime());
            // The price text is the value's string form followed by 元, so a balance of 12.5 shows
            // as "12.5元".
            holder.setText(R.id.bonus_subsidy_list_item_price, bonusSubsidy.getBalance()+"元");
        } else if(1 == bonusSubsidyType){
            Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions())
                    .load(bonusSubsidy.getIcon())
                    .into((ImageView) holder.getView(R.id.bonus_subsidy_list_item_icon));
            holder.setText(R.id.bonus_subsidy_list_item_name, bonusSubsidy.getNickname());
            holder.setText(R.id.bonus_subsidy_list_item_date, bonusSubsidy.getCreateTime());
            holder.setText(R.id.bonus_subsidy_list_item_price, bonusSubsidy.getAmount()+"元");
        } else if(2 == bonusSubsidyType){
            holder.setText(R.id.bonus_subsidy_list_item_name, bonusSubsidy.getTitle());
            holder.setText(R.id.bonus_subsidy_list_item_date, bonusSubsidy.getCreateTime());
            holder.setText(R.id.bonus_subsidy_list_item_price, bonusSubsidy.getAmount()+"元");
        }
    }
    /**
     * Clears the backing list in place and fills it from list, so the adapter keeps its own list
     * instance. A null list makes addAll throw NullPointerException.
     */
    public void setDatas(List<Withdrawal> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
