/*
 * Binds posts from a search result into feed rows: author, follow and praise state, text, time,
 * images and a short list of comments. Taps on share, comment, praise and follow become Message
 * objects that go straight to the shared Handler through handleMessage, so that work runs at once
 * on the tapping thread. Report and avatar taps navigate with ARouter instead. Each bind also
 * requests the post's comments and fills a nested list when they arrive. setDatas replaces the
 * whole list, and updateFabulous flips one entity's praise state and count.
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
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.find.FindSearcActivity;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.universalimageloader.UniversalImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

/**
 * 朋友搜索 适配器
 */

public class FriendsSearchAdapter extends CommonAdapter<PostEntity> {

    /**
     * Opens pictures from the image grid full screen; the owner supplies it and every row shares
     * it.
     */
    private Transferee transferee;
    /**
     * The base adapter gets the Activity's application context, while this Activity is kept for
     * the single-image loader.
     */
    private Activity mActivity;
    /**
     * Receives every action message. Its handleMessage is called directly, not through
     * sendMessage, so the handler's work runs synchronously inside the click.
     */
    private Handler mHandler;
    /**
     * Shows the prompt when someone taps the comment entry of a post that forbids comments.
     */
    private PromptDialog mDialog;
    private FindBodySquarePlAdapter bodyAdapter;

    public FriendsSearchAdapter(Activity mActivity, int layoutId, List<PostEntity> datas, final Transferee transferee, Handler mHandler, PromptDialog mDialog) {
        super(mActivity.getApplicationContext(), layoutId, datas);
        this.mActivity = mActivity;
        this.transferee = transferee;
        this.mHandler = mHandler;
        this.mDialog = mDialog;
    }

    @Override
    protected void convert(final ViewHolder holder, final PostEntity info, final int position) {
        // A null entry binds nothing, so the recycled row keeps whatever it showed before.
        if (info != null) {
            //用户头像
            Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.circleOptions()).load(info.getIcon()).into((ImageView) holder.getView(R.id.find_body_square_one_icon));
            //用户昵称
            holder.setText(R.id.find_body_square_one_nickname, info.getNickname());
            //是否认证
            holder.setImageResource(R.id.find_body_square_one_auth_status, info.getAuthStatus() == 2 ? R.mipmap.certified : R.mipmap.certified_def);
            //身份显示
            holder.setText(R.id.find_body_square_one_identity_name,info.getIdentityName());
            //关注状态
            holder.setImageResource(R.id.find_body_square_one_iv_gz, info.isFollowStatus() ? R.mipmap.attention : R.mipmap.no_attention);
            //类型
            holder.setImageResource(R.id.find_body_square_tz_img, info.getType() == 1 ? R.mipmap.supply_post : R.mipmap.buy_post);
            //文字
            ExpandableTextView contentTextView = holder.getView(R.id.find_body_square_etv);
            contentTextView.setContent(info.getContent());
            //时间
            holder.setText(R.id.find_body_square_one_time, info.getCreateTimeText());
            //点赞个数
            holder.setText(R.id.find_body_square_dz_num, info.getPraiseNumber() + "");
            //是否点赞
            holder.setImageResource(R.id.find_body_square_dz_iv, info.isPraiseStatus() ? R.mipmap.fabulous : R.mipmap.fabulous_def);
            //是否评论
            LinearLayout plInputLl = holder.getView(R.id.find_body_square_pl_input_ll);
            // The comment entry is enabled only when the post carries a comments list, and its
            // icon follows isComment. A tap that gets through is still checked against isComment
            // in the listener below.
            plInputLl.setEnabled(info.getComments() != null);
            holder.setImageResource(R.id.find_body_square_pl_input_iv, info.isComment() ? R.mipmap.comment : R.mipmap.comment_def);
            //点击分享
            holder.setOnClickListener(R.id.find_body_square_fx_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享贴子
                    Message message = new Message();
                    // Only the action code goes to the handler, with no post or position.
                    message.what = FindSearcActivity.fxCount;
                    mHandler.handleMessage(message);
                }
            });
            //点击输入评论
            holder.setOnClickListener(R.id.find_body_square_pl_input_ll, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts that disallow comments stop here with a prompt. Other posts send
                    // plCount with the post, so the handler can open input for that post.
                    if (!info.isComment()) {
                        mDialog.showError("禁止评论");
                    } else {
                        //弹出评论输入框
                        Message message = new Message();
                        message.what = FindSearcActivity.plCount;
                        message.obj = info;
                        mHandler.handleMessage(message);
                    }
                }
            });
            //点赞
            holder.setOnClickListener(R.id.find_body_square_dz_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row changes at once from the entity's current state, but the entity
                    // itself is not changed here. With 10 praises and isPraiseStatus true, the row
                    // shows 9 and the unpraised icon; only updateFabulous flips the entity.
                    int num = info.isPraiseStatus() ? info.getPraiseNumber() - 1 : info.getPraiseNumber() + 1;
                    holder.setText(R.id.find_body_square_dz_num, num + "");
                    holder.setImageResource(R.id.find_body_square_dz_iv, info.isPraiseStatus() ? R.mipmap.fabulous_def : R.mipmap.fabulous);
                    Message message = new Message();
                    message.what = FindSearcActivity.dzCount;
                    // The position and the post go with the message so the handler can find both
                    // the row and the entity.
                    message.arg1 = position;
                    message.obj = info;
                    mHandler.handleMessage(message);
                }
            });
            //举报贴子
            holder.setOnClickListener(R.id.find_body_square_pl_report_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends report_type 0 together with the whole post as a Serializable extra.
                    ARouter.getInstance().build("/app/find/ReportActivity")
                            .withInt("report_type", 0)
                            .withSerializable("post_info", info)
                            .navigation();
                }
            });
            //关注状态
            holder.setOnClickListener(R.id.find_body_square_one_iv_gz, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //执行关注状态
                    Message message = new Message();
                    // The message carries the post so the handler knows whose follow state to
                    // change.
                    message.what = FindSearcActivity.gzCount;
                    message.obj = info;
                    mHandler.handleMessage(message);
                }
            });
            //跳转好友主页
            holder.setOnClickListener(R.id.find_body_square_one_icon, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ARouter.getInstance().build("/app/friends/FriendsBodyActivity")
                            .withInt("user_id", info.getUserId())
                            .navigation();
                }
            });

            RecyclerView plRv = holder.getView(R.id.find_body_square_pl_rv);
            LinearLayout plLl = holder.getView(R.id.find_body_square_pl_ll);
            final DownUpLayout seeDul = holder.getView(R.id.find_body_square_pl_see);
            // The comment area is shown again on every bind, because an earlier post in this
            // recycled row may have hidden it. It is hidden only when the response has no
            // comments.
            plLl.setVisibility(View.VISIBLE);
            // Each bind fetches page 1, with up to 40 comments, for this post. Scrolling a row
            // back into view requests it again. The list is tagged with its post, so a response
            // that lands after the row was bound to another post is dropped.
            plRv.setTag(info);
            // Requests the first page, with a page size of 40, for this post's id.
            Map<String, Object> params = new HashMap<>();
            params.put("curPage", 1);
            params.put("pageSize", 40);
            params.put("invitationId", info.getId());
            // The request runs on the io scheduler. Results come back on the UI thread of the
            // activity held by ApiContent, because the handling code touches views.
            RetrofitFactory.INSTANCE
                    .isToken(true)
                    .create(HttpService.class)
                    .getPostPlList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<List<CommentDetails>>>() {
                        @Override
                        public void onSuccess(ResponseEntity<List<CommentDetails>> responseEntity) {
                            if (plRv.getTag() != info) return;
                            //判断是否有评论数据
                            final List<CommentDetails> data = responseEntity.getData();
                            if (data != null) {
                                if (data.size() > 0) {
                                    //向适配器赋值
                                    List<CommentDetails> tempDatas = new ArrayList<>();
                                    // Three comments or fewer are shown in full, with no toggle.
                                    // More than three show only the first three, with the toggle
                                    // in its expand state; for 5 comments the row starts with
                                    // comments 0 to 2.
                                    if (data.size() <= 3) {
                                        seeDul.setVisibility(View.GONE);
                                        tempDatas = data;
                                    } else {
                                        seeDul.setVisibility(View.VISIBLE);
                                        seeDul.setDownUpShow(true);
                                        for (int i = 0; i < 3; i++) {
                                            tempDatas.add(data.get(i));
                                        }
                                    }
                                    // Each response gets a fresh layout manager and comment
                                    // adapter. The adapter takes the handler, the post and the row
                                    // position so comment actions can be routed.
                                    plRv.setLayoutManager(new LinearLayoutManager(mContext));
                                    final FindBodySquarePlAdapter commentAdapter = new FindBodySquarePlAdapter(mContext, R.layout.find_body_square_pl, new ArrayList<>(), mHandler, info, position);
                                    plRv.setAdapter(commentAdapter);
                                    // The comments go in through setDatas after setAdapter, not
                                    // through the constructor list.
                                    commentAdapter.setDatas(tempDatas);

                                    // The toggle switches between the first three comments and all
                                    // the comments from this response, and it tests the adapter's
                                    // current size. With 5 comments, one tap shows 5 and calls
                                    // setDownUpShow(false); a second tap shows 3 and calls
                                    // setDownUpShow(true).
                                    seeDul.setOnClickListener(view -> {
                                        if (commentAdapter.getDatas().size() > 3) {
                                            List<CommentDetails> collapsed = new ArrayList<>();
                                            for (int i = 0; i < 3; i++) {
                                                collapsed.add(data.get(i));
                                            }
                                            commentAdapter.setDatas(collapsed);
                                        } else {
                                            commentAdapter.setDatas(data);
                                        }
                                        seeDul.setDownUpShow(commentAdapter.getDatas().size() > 3 ? false : true);
                                    });
                                } else {
                                    // An empty list or a null list hides the whole comment area.
                                    plLl.setVisibility(View.GONE);
                                }
                            } else {
                                plLl.setVisibility(View.GONE);
                            }
                        }
                    });


            //微信效果图
            WeChatFriendsCircleImageLayout wfciLayout = holder.getView(R.id.find_body_square_wechat);
            wfciLayout.setImageUrls(info.getPic());
            wfciLayout.setOnWeChatFriendsCircleListener(new WeChatFriendsCircleImageLayout.WeChatFriendsCircleListener() {
                @Override
                public void onItmeClick(List<ImageView> views, List<String> urls, int position) {
                    // A single image opens a plain viewer bound to the first view and URL. Two or
                    // more open a gallery over all the URLs, starting at the tapped image. Here
                    // position is the image index, and it hides the row position.
                    if (views.size() <= 1)
                        transferee.apply(TransferConfig.build()
                                .setImageLoader(UniversalImageLoader.with(mActivity))
                                .bindImageView(views.get(0), urls.get(0))).show();
                    else
                        transferee.apply(ToolUtils.getBuilder(mContext)
                                .setNowThumbnailIndex(position)
                                .setSourceUrlList(urls)
                                .setOriginImageList(views)
                                .create()).show();
                }
            });
        }
    }

    /*-----------------------------------通信功能-----------------------------------*/

    public void setDatas(List<PostEntity> datas) {
        // Clears the adapter's own list, copies the given items into it and redraws every row.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /*-----------------------------------修改点赞-----------------------------------*/

    public void updateFabulous(PostEntity info) {
        // The count is computed from the old status before the status flips; swapping these two
        // lines would move the count the wrong way. For example, 10 and not praised becomes 11 and
        // praised.
        info.setPraiseNumber(info.isPraiseStatus() ? info.getPraiseNumber() - 1 : info.getPraiseNumber() + 1);
        info.setPraiseStatus(!info.isPraiseStatus());
    }

}
