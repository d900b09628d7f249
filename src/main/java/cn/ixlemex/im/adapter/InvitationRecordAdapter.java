/*
 * Binds invitation records into rows showing the reward points, the nickname, the time and a
 * circular avatar. setDatas replaces the whole list and redraws.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.InviteMembers;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 邀请记录适配器
 */

public class InvitationRecordAdapter extends CommonAdapter<InviteMembers> {

    public InvitationRecordAdapter(Context context, int layoutId, List<InviteMembers> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final InviteMembers item, final int position) {
        // The points go into fixed text, so 50 gives "获得50积分奖励". No null check is made, so every
        // entry must be non-null.
        holder.setText(R.id.mibri_jf, "获得" + item.getIntegral() + "积分奖励");
        holder.setText(R.id.mibri_name, item.getNickname());
        holder.setText(R.id.mibri_time, item.getCreateTime());
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.circleOptions()).load(item.getIcon()).into((ImageView) holder.getView(R.id.mibri_img));

    }


    /*-----------------------------------通信功能-----------------------------------*/

    public void setDatas(List<InviteMembers> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

}
