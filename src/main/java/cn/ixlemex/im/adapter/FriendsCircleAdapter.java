/*
 * Binds each PostEntity to a feed row: avatar, author details, post text, place, time, like and
 * comment states, a nested comment list and an image grid. Share, comment, like and follow clicks
 * become Message objects whose what field is a FindFragments constant. They are passed straight to
 * the shared Handler through handleMessage, so the owning screen does the follow-up work. Report
 * and avatar clicks navigate with ARouter instead. setDatas replaces the whole list, updatePlDatas
 * swaps one row's comments, and updateFabulous flips a post's like state in place without
 * notifying the adapter.
 */
package cn.ixlemex.im.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.DownUpLayout;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.image.WeChatFriendsCircleImageLayout;
import cn.ixlemex.im.ui.find.FindFragments;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.universalimageloader.UniversalImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class FriendsCircleAdapter extends CommonAdapter<PostEntity> {
    /**
     * Image viewer opened when a thumbnail in a row's picture grid is tapped.
     */
    private Transferee transferee;

    /**
     * Kept separately because super receives the application context; the single-image viewer
     * builds its loader from this Activity.
     */
    private Activity mActivity;

    /**
     * Receives every row action message; supplied by the owning screen.
     */
    private Handler mHandler;

    /**
     * Shows the error prompt when a post does not allow comments.
     */
    private PromptDialog mDialog;

    /**
     * Holds the comment adapter of the most recently bound row only, since every bind with
     * comments creates a new one.
     */
    private FindBodySquarePlAdapter bodyAdapter;

    public FriendsCircleAdapter(Activity activity, int layoutId, List<PostEntity> datas,Transferee transferee,  Handler handler, PromptDialog dialog) {
        // CommonAdapter gets the application context, so mContext is not an Activity.
        super(activity.getApplicationContext(), layoutId, datas);
        mActivity = activity;
        this.transferee = transferee;
        this.mHandler = handler;
        this.mDialog = dialog;

    }

    @Override
    protected void convert(ViewHolder holder, final PostEntity info, final int position) {
        // A null item returns early, leaving the recycled row with whatever was last bound to it.
        if (info == null){
            return;
        }
        //用户头像
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.circleOptions()).load(info.getIcon()).into((ImageView) holder.getView(R.id.find_body_square_one_icon));
        //用户昵称
        holder.setText(R.id.find_body_square_one_nickname, info.getNickname());
        //认证状态
        holder.setImageResource(R.id.find_body_square_one_auth_status, (info.getAuthStatus() == 2 ? R.mipmap.certified : R.mipmap.certified_def));
        //用户身份
        holder.setText(R.id.find_body_square_one_identity_name, info.getIdentityName());
        //关注用户
        holder.setImageResource(R.id.find_body_square_one_iv_gz, (info.isFollowStatus() ? R.mipmap.attention : R.mipmap.no_attention));
        //发布类型
        holder.setImageResource(R.id.find_body_square_tz_img, (info.getType() == 1 ? R.mipmap.supply_post : R.mipmap.buy_post));
        //发布内容
        ExpandableTextView etv = holder.getView(R.id.find_body_square_etv);
        // Null or empty content hides the text view; the else branch must make it visible again
        // because rows are recycled.
        if (StringUtils.isEmpty(info.getContent())){
            etv.setVisibility(View.GONE);
        }else {
            etv.setVisibility(View.VISIBLE);
            etv.setContent(info.getContent());
        }
        //显示地址
        holder.setText(R.id.find_body_square_one_address, info.getAddress());
        //显示时间
        holder.setText(R.id.find_body_square_one_time, (StringUtils.isEmpty(info.getCreateTime()) ? info.getCreateTimeText() :ToolUtils.getDate(info.getCreateTime())));
        //显示点赞
        holder.setText(R.id.find_body_square_dz_num, info.getPraiseNumber() + "");
        holder.setImageResource(R.id.find_body_square_dz_iv,(info.isPraiseStatus() ? R.mipmap.fabulous : R.mipmap.fabulous_def));
        //是否允许评论
        holder.setImageResource(R.id.find_body_square_pl_input_iv, (info.isComment() ? R.mipmap.comment : R.mipmap.comment_def));
        //转发分享
        holder.setOnClickListener(R.id.find_body_square_fx_ll, v-> {
            // handleMessage is called directly, so the screen's handling runs synchronously inside
            // the click rather than being queued on a looper.
            Message msg = new Message();
            msg.what = FindFragments.fxCount;
            mHandler.handleMessage(msg);
        });
        //评论事件
        holder.setOnClickListener(R.id.find_body_square_pl_input_ll, v-> {
            // When comments are off, only the prompt is shown and no message reaches the handler.
            if (!info.isComment()){
                mDialog.showError("\u7981\u6b62\u8bc4\u8bba");
            }else {
                Message msg = new Message();
                msg.what = FindFragments.plCount;
                msg.obj = info;
                // The position captured when the row was bound travels in arg1, with the post in
                // obj.
                msg.arg1 = position;
                mHandler.handleMessage(msg);
            }
        });
        //点击点赞按钮
        holder.setOnClickListener(R.id.find_body_square_dz_ll, v-> {
            // Shows the count as it will be after the toggle, without changing info: 5 with
            // praiseStatus true shows 4, and 5 with praiseStatus false shows 6.
            String number =  (info.isPraiseStatus() ? info.getPraiseNumber() -1 : info.getPraiseNumber() + 1) + "";
            holder.setText(R.id.find_body_square_dz_num, number);
            // Uses the opposite of the current praiseStatus, matching the predicted count above.
            holder.setImageResource(R.id.find_body_square_dz_iv,(info.isPraiseStatus() ? R.mipmap.fabulous_def : R.mipmap.fabulous));
            Message msg = new Message();
            msg.what = FindFragments.dzCount;
            msg.arg1 = position;
            msg.obj = info;
            mHandler.handleMessage(msg);
        });
        //点击关注用户
        holder.setOnClickListener(R.id.find_body_square_one_iv_gz,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = FindFragments.gzCount;
                msg.obj = info;
                mHandler.handleMessage(msg);
            }
        });
        //点击举报
        holder.setOnClickListener(R.id.find_body_square_pl_report_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives report_type 0 and the whole post as a Serializable
                // extra.
                ARouter.getInstance()
                        .build("/app/find/ReportActivity")
                        .withInt("report_type",0)
                        .withSerializable("post_info",info)
                        .navigation();
            }
        });
        //点击用户头像
        holder.setOnClickListener(R.id.find_body_square_one_icon,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile, keyed by the post's user id.
                ARouter.getInstance()
                        .build("/app/friends/FriendsBodyActivity")
                        .withInt("user_id",info.getUserId())
                        .navigation();
            }
        });

        //评论列表，超过4条时先只显示前4条
        RecyclerView rv = holder.getView(R.id.find_body_square_pl_rv);
        LinearLayout ll = holder.getView(R.id.find_body_square_pl_ll);
        DownUpLayout square_see_more = holder.getView(R.id.find_body_square_pl_see);
        // Reset on every bind because an earlier binding of this recycled row may have hidden it.
        ll.setVisibility(View.VISIBLE);
        List<CommentDetails> comments = info.getComments();
        if (comments != null){
            if (comments.size() > 0){
                // A fresh layout manager and comment adapter are made on every bind; the nested
                // adapter also gets the handler, the post and its position.
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                bodyAdapter = new FindBodySquarePlAdapter(mContext, R.layout.find_body_square_pl, new ArrayList<>(), mHandler, info, position);
                rv.setAdapter(bodyAdapter);
                // All comments are set first; when there are more than four, the branch below
                // replaces them with the first four. For example, 6 comments show rows 0 to 3 and
                // make see-more visible.
                bodyAdapter.setDatas(comments);
                if (comments.size() > 4){
                    square_see_more.setVisibility(View.VISIBLE);
                    List<CommentDetails> details = new ArrayList<>();
                    // Only reached when size exceeds 4, so indexes 0 to 3 exist.
                    for (int i = 0; i <4; i++) {
                        details.add(comments.get(i));
                    }
                    bodyAdapter.setDatas(details);
                }else{
                    square_see_more.setVisibility(View.GONE);
                }
                //每一行使用自己的评论适配器
                final FindBodySquarePlAdapter rowAdapter = bodyAdapter;
                square_see_more.setOnClickListener(v -> {
                    // A true flag expands to the full captured list; false collapses to the first
                    // four.
                    if (square_see_more.getFlag()){
                        rowAdapter.setDatas(comments);
                    }else {
                        List<CommentDetails> details = new ArrayList<>();
                        for (int i = 0; i <4; i++) {
                            details.add(comments.get(i));
                        }
                        rowAdapter.setDatas(details);
                    }
                    // Passes true when four or fewer are now shown, false when expanded. For
                    // example, 6 comments after expanding give size 6, so false.
                    square_see_more.setDownUpShow(rowAdapter.getDatas().size() <= 4 ? true : false);
                });

            }else {
                // A non-null but empty list hides the whole comment block, just like a null list
                // below.
                ll.setVisibility(View.GONE);
            }
        }else {
            ll.setVisibility(View.GONE);
        }
        WeChatFriendsCircleImageLayout wc = holder.getView(R.id.find_body_square_wechat);
        wc.setImageUrls(info.getPic());
        wc.setOnWeChatFriendsCircleListener((origin, thumb, index) -> {
            // Several images open the gallery at the tapped index with all thumbnails and original
            // views. A single image binds just that view to its thumbnail URL.
            if (origin.size() > 1){
                transferee.apply(ToolUtils.getBuilder(mContext).setNowThumbnailIndex(index)//进入时显示的图片的下标
                        .setSourceUrlList(thumb)//缩略图
                        .setOriginImageList(origin)//原图控件列表
                        .create()).show();
            }else {
                transferee.apply(
                        TransferConfig.build()
                                .setImageLoader(UniversalImageLoader.with(mActivity))//设置图片加载器
                                .bindImageView(origin.get(0), thumb.get(0)))//参数一：原图控件,参数二:缩略图
                        .show();//开始显示.
            }
        });

    }

    public void setDatas(List<PostEntity> postList) {
        mDatas.clear();
        mDatas.addAll(postList);
        notifyDataSetChanged();
    }

    public void updatePlDatas(int position, List<CommentDetails> commentDetails) {
        // Replaces the post's comments and rebinds only that row, which rebuilds its nested
        // adapter and starts it collapsed again.
        mDatas.get(position).setComments(commentDetails);
        notifyItemChanged(position);
    }

    public void setPlData(int position) {
        // Only logs the post at this position under tag "dbg"; nothing is updated.
        LogUtils.iTag("dbg",mDatas.get(position));
    }

    public void updateFabulous(PostEntity info) {
        // The count is adjusted from the old status before the status flips: 3 likes while liked
        // becomes 2 and not liked. There is no notify call, so the row changes on its next bind.
        info.setPraiseNumber(info.isPraiseStatus() ? info.getPraiseNumber() - 1 : info.getPraiseNumber() + 1);
        info.setPraiseStatus(!info.isPraiseStatus());

    }
}
