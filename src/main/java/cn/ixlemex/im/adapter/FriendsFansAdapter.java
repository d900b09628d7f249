/*
 * Binds follower entries to rows showing avatar, nickname, identity, city, an unread dot and a
 * follow icon. Tapping the follow icon sends the Handler a FriendsFansFragment.gzCount message
 * carrying the entry and its position, through a direct handleMessage call. The icon is disabled
 * once the fan is followed, so only unfollowed fans can trigger it. setData replaces the list, and
 * refByData rebinds a single row after its entry changes.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsFans;
import cn.ixlemex.im.ui.friends.FriendsFansFragment;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendsFansAdapter extends CommonAdapter<FriendsFans> {
    private Handler mHandler;
    public FriendsFansAdapter(Context context, int layoutId, List<FriendsFans> datas, Handler handler) {
        super(context, layoutId, datas);
        this.mHandler = handler;
    }

    /**
     * Clears and refills the adapter's list, then redraws every row.
     */
    public void setData(List<FriendsFans> fansList) {
        mDatas.clear();
        mDatas.addAll(fansList);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, FriendsFans friendsFans,  int position) {
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(friendsFans.getIcon()).into((ImageView) holder.getView(R.id.mail_list_hy_item_img));
        holder.setText(R.id.mail_list_hy_item_name, friendsFans.getNickname());
        holder.setText(R.id.mail_list_hy_item_sf, friendsFans.getIdentityName());
        holder.setText(R.id.mail_list_hy_item_city, friendsFans.getCity());
        ImageView iv_gz = holder.getView(R.id.mail_list_hy_item_gz);
        ImageView iv_dot = holder.getView(R.id.mail_list_hy_item_dot);
        // The dot is visible only while the entry is unread.
        iv_dot.setVisibility((friendsFans.isReadStatus() ? View.GONE : View.VISIBLE));
        iv_gz.setImageResource((!friendsFans.isFollowStatus() ? R.mipmap.no_attention : R.mipmap.attention));
        // Disabled when followStatus is true, so the listener below fires only for fans not yet
        // followed.
        iv_gz.setEnabled(!friendsFans.isFollowStatus());
        iv_gz.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = FriendsFansFragment.gzCount;
            msg.obj = friendsFans;
            // Position captured at bind time, for use by refByData.
            msg.arg1 = position;
            mHandler.handleMessage(msg);
        });
    }

    public void refByData(FriendsFans friendsFans, int position) {
        // Rebinds only that row, passing the entry as the change payload.
        notifyItemChanged(position,friendsFans);
    }
}
