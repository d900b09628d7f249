/*
 * Binds interaction notices to rows with avatar, nickname, text, the time string as received, an
 * unread dot and the first picture of the item's list when it has one. setDatas replaces the whole
 * list and redraws every row. No click handling is attached here.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendsInteractionAdapter extends CommonAdapter<FriendsInteraction> {

    public FriendsInteractionAdapter(Context context, int layoutId, List<FriendsInteraction> friendsActItems) {
        super(context, layoutId, friendsActItems);
    }

    /**
     * Clears and refills the adapter's list, then redraws every row.
     */
    public void setDatas(List<FriendsInteraction> friendsActItems) {
        mDatas.clear();
        mDatas.addAll(friendsActItems);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, FriendsInteraction interaction, int position) {
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(interaction.getIcon()).into((ImageView) holder.getView(R.id.friends_interaction_icon));
        holder.setText(R.id.friends_interaction_name, interaction.getNickname());
        holder.setText(R.id.friends_interaction_body, interaction.getContent());
        // The time string is shown unformatted, with no date conversion.
        holder.setText(R.id.friends_interaction_time, interaction.getCreateTime());
        ImageView iv = holder.getView(R.id.friends_interaction_dot);
        // The dot is visible only while the notice is unread.
        iv.setVisibility((interaction.isReadStatus() ? View.GONE : View.VISIBLE));
        // Only the first picture is shown; a null or empty list takes the else branch.
        if (interaction.getPicList() != null && interaction.getPicList().size() > 0){
            Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(interaction.getPicList().get(0)).into((ImageView) holder.getView(R.id.friends_interaction_pic));
        } else {
            // A recycled row may still show, or be loading, an earlier row's picture.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.friends_interaction_pic));
            ((ImageView) holder.getView(R.id.friends_interaction_pic)).setImageDrawable(null);
        }
    }
}
