/*
 * Renders the comments under one square post: a circular avatar, nickname, body and time. A
 * comment that replies to another user shows its body as "回复 name: content", with the replied-to
 * name coloured. Tapping a row bundles the post, the comment and the post's index. It then passes
 * them straight to the Handler's handleMessage with what set to FindFragments.hfCount, so the
 * receiver can start a reply.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.ui.find.FindFragments;
import cn.ixlemex.im.utils.GlideOptions;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FindBodySquarePlAdapter extends CommonAdapter<CommentDetails> {
    private Handler mHandler;
    private int mPosition;
    private PostEntity mPost;
    /**
     * handler receives the row clicks. post and index describe the parent post and travel
     * unchanged in every click bundle.
     */
    public FindBodySquarePlAdapter(Context context, int layoutId, List<CommentDetails> datas ,Handler handler,PostEntity post,int index) {
        super(context, layoutId, datas);
        mHandler=handler;
        mPosition=index;
        mPost=post;
    }
    public void setDatas(List<CommentDetails> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(ViewHolder holder, CommentDetails comment, int position) {
        if (null !=comment){

            Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.circleOptions())
                    .load(comment.getIcon())
                    .into((ImageView) holder.getView(R.id.find_body_square_pl_item_icon));
            // An empty reply user id marks a plain comment. Any other value switches to the HTML
            // reply form below.
            if(StringUtils.isEmpty(comment.getReplyUserId())){
                holder.setText(R.id.find_body_square_pl_item_name, comment.getNickname());
                holder.setText(R.id.find_body_square_pl_item_body, comment.getContent());
            }else {
                holder.setText(R.id.find_body_square_pl_item_name, comment.getNickname());
                // Both the reply nickname and the content go through htmlEncode, so markup inside
                // them shows as text rather than formatting. String.valueOf turns a null into the
                // text "null".
                String content = "回复"+"<font color='#1A6B9F'> "+TextUtils.htmlEncode(String.valueOf(comment.getReplyNickName()))+": </font>"+TextUtils.htmlEncode(String.valueOf(comment.getContent()));
                TextView contentTv =holder.getView(R.id.find_body_square_pl_item_body);
                contentTv.setText(Html.fromHtml(content));
            }

            holder.setText(R.id.find_body_square_pl_item_time, comment.getCreateTime());
            holder.itemView.setOnClickListener( view-> {
                Bundle bundle =new Bundle();
                bundle.putSerializable("post", mPost);
                bundle.putSerializable("comm",comment);
                bundle.putInt("index",mPosition);
                Message msg = new Message();
                msg.what=FindFragments.hfCount;
                msg.setData(bundle);
                // handleMessage is called directly, so the receiver runs synchronously on the
                // click's thread instead of through the message queue. The keys "post", "comm" and
                // "index" must match what the receiver reads.
                mHandler.handleMessage(msg);
            });
        }
    }
}
