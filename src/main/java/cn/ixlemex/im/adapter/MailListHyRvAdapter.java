/*
 * Binds people into rows showing avatar, name, identity, city and a follow icon. A tap on the icon
 * sends the row's position and entity to the Handler as gzCount. updateDataById then asks the list
 * to redraw only that row, reading it again from the stored entry and passing the given entity as
 * the change payload.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsFind;
import cn.ixlemex.im.ui.friends.FriendsFindFragment;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 好友基本信息适配器
 */

public class MailListHyRvAdapter extends CommonAdapter<FriendsFind> {

    /**
     * handleMessage is called on it directly, so the handler's work runs synchronously within the
     * tap.
     */
    private Handler mHandler;

    public MailListHyRvAdapter(Context context, int layoutId, List<FriendsFind> datas, Handler handler) {
        super(context, layoutId, datas);
        this.mHandler = handler;
    }

    /**
     * Clears the adapter's own list, copies in the new people and redraws all rows.
     */
    public void setData(List<FriendsFind> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, FriendsFind friendsFind, int position) {
        //头像
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(friendsFind.getIcon()).into((ImageView) holder.getView(R.id.mail_list_hy_item_img));
        //名字
        holder.setText(R.id.mail_list_hy_item_name, friendsFind.getNickname());
        //身份
        holder.setText(R.id.mail_list_hy_item_sf, friendsFind.getIdentityName());
        //市
        holder.setText(R.id.mail_list_hy_item_city, friendsFind.getCity());

        ImageView gzImg = holder.getView(R.id.mail_list_hy_item_gz);
        // The icon is disabled once the person is followed, so only people not yet followed can be
        // tapped.
        gzImg.setEnabled(!friendsFind.isFollowStatus());
        gzImg.setImageResource(friendsFind.isFollowStatus() ? R.mipmap.attention : R.mipmap.no_attention);
        gzImg.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = FriendsFindFragment.gzCount;
            // Position and entity go to the handler as gzCount, called directly.
            msg.arg1 = position;
            msg.obj = friendsFind;
            mHandler.handleMessage(msg);
        });
    }


    /*-----------------------------------修改关注状态-----------------------------------*/

    public void updateDataById(FriendsFind friendsFind, int position) {
        //更新列表
        notifyItemChanged(position, friendsFind);
    }

}
