/*
 * Binds followed users into rows showing avatar, nickname, identity name and city. setData clears
 * the list, copies in the new items and redraws every row.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsFollow;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 关注列表适配器
 */
public class HyFollowAdapter extends CommonAdapter<FriendsFollow> {


    public HyFollowAdapter(Context context, int layoutId, List<FriendsFollow> datas) {
        super(context, layoutId, datas);
    }

    public void setData(List<FriendsFollow> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }



    @Override
    protected void convert(ViewHolder holder, FriendsFollow friendsFollow, int position) {
        // No null check is made, so every entry must be non-null. The avatar uses the default
        // Glide options, not the circular ones.
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(friendsFollow.getIcon()).into((ImageView) holder.getView(R.id.hy_follow_img));
        holder.setText(R.id.hy_follow_name, friendsFollow.getNickname());
        holder.setText(R.id.hy_follow_sf, friendsFollow.getIdentityName());
        holder.setText(R.id.hy_follow_city, friendsFollow.getCity());
    }
}
