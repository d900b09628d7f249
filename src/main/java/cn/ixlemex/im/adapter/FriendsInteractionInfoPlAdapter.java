/*
 * Binds comments on a post to rows, prefixing replies with the reply target's name in colour
 * through HTML. A row tap sends the Handler an hfCount message, or delCount when the author is the
 * stored user, with the comment in obj. The stored user is read from MMKV under key "user_info" on
 * each tap.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.friends.FriendsInteractionInfoActivity;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.MmkvUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendsInteractionInfoPlAdapter extends CommonAdapter<CommentDetails> {

    private Handler mHandler;

    public FriendsInteractionInfoPlAdapter(Context context, int layoutId, List<CommentDetails> datas, Handler mHandler) {
        super(context, layoutId, datas);
        this.mHandler = mHandler;
    }

    public void setDatas(List<CommentDetails> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, CommentDetails comment, int position) {
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(comment.getIcon()).into((ImageView) holder.getView(R.id.interaction_info_pl_icon));
        // An empty or null replyUserId marks a top-level comment, shown as plain text. Otherwise
        // the body is built as HTML.
        if (StringUtils.isEmpty(comment.getReplyUserId())){
            holder.setText(R.id.interaction_info_pl_name, comment.getNickname());
            holder.setText(R.id.interaction_info_pl_body, comment.getContent());
        }else {
            holder.setText(R.id.interaction_info_pl_name, comment.getNickname());
            // Builds a fixed prefix, then the reply target's nickname in colour #1A6B9F followed
            // by a colon, then the comment content.
            String source = "\u56de\u590d<font color='#1A6B9F'> "+ comment.getReplyNickName() +": </font>" + comment.getContent();
            TextView tv_body = holder.getView(R.id.interaction_info_pl_body);
            // Html.fromHtml turns the font tag into coloured spans; the plain setText above would
            // show the tags literally.
            tv_body.setText(Html.fromHtml(source));
        }
        holder.setText(R.id.interaction_info_pl_time, comment.getCreateTime());
        holder.itemView.setOnClickListener(v -> {
            if (comment != null){
                Message msg = new Message();
                msg.what = FriendsInteractionInfoActivity.hfCount;
                // Read fresh on every tap, so the check uses whichever user is stored at that
                // moment.
                UserInfo info = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
                // When the author id equals the stored user's jyNumber, the code changes from
                // hfCount to delCount.
                if (comment.getUserId().intValue() == info.getJyNumber()){
                    msg.what = FriendsInteractionInfoActivity.delCount;
                }
                // The comment goes in obj whichever code was chosen.
                msg.obj = comment;
                mHandler.handleMessage(msg);
            }
        });
    }
}
