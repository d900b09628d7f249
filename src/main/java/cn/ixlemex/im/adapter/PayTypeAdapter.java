/*
 * Shows payment options with an icon, a name and a selection dot, keeping a single choice through
 * each entry's flag.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.PayEntity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PayTypeAdapter extends CommonAdapter<PayEntity> {

    public PayTypeAdapter(Context context, int layoutId, List<PayEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PayEntity payEntity, int position) {
        holder.setImageResource(R.id.member_pay_type_item_icon, payEntity.getPayIcon());
        holder.setText(R.id.member_pay_type_item_name, payEntity.getPayName());
        holder.setImageResource(R.id.member_pay_type_item_sel, payEntity.isFlag() ? R.mipmap.dot_select : R.mipmap.dot_unnchecked);
    }

    public void selectIndexData(int index) {
        // Clears every flag before setting one, so exactly one option is marked. An index outside
        // the list throws from get after the flags are already cleared.
        for (PayEntity datum : mDatas) {
            datum.setFlag(false);
        }
        mDatas.get(index).setFlag(true);
        notifyDataSetChanged();
    }
}
