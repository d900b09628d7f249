/*
 * Shows one post with its comment list and lets the user praise, comment, reply, delete, report
 * and share it. initView reads the post reference from the launch intent, connects the comment
 * adapter to mHandler and loads comments through initPlData. initData fetches the post details,
 * and its callback calls initView(PostDetails) to fill the header views and store mPostDetails.
 * MyHandler turns hfCount and delCount messages into addComments and delComments calls.
 * mPostDetails stays null until the details request succeeds, so the actions that need it return
 * early before then. Praise and comment changes re-run initData or initPlData, so the screen is
 * redrawn from server state.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.FriendsInteractionInfoPlAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.DownUpLayout;
import cn.ixlemex.im.dialog.DdvertisementDialog;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.PostDetails;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.image.WeChatFriendsCircleImageLayout;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.universalimageloader.UniversalImageLoader;

import inputDialog.ReplyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/friends/FriendsInteractionInfoActivity")
public class FriendsInteractionInfoActivity extends BaseActivity {

    /**
     * Message codes that MyHandler switches on. Shift binds tighter than OR, so hfCount is 65537
     * and delCount is 65538.
     */
    public static final int hfCount= 1<<16|1;
    public static final int delCount= 1<<16|2;

    /**
     * Created during field initialisation, so the no-arg Handler constructor binds it to the
     * looper of the thread that builds the activity. It is handed to the comment adapter.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Full comment list from the last non-empty initPlData result. The adapter may hold only its
     * first three entries.
     */
    private List<CommentDetails> mCommentDetails;
    /**
     * Null until getDetails succeeds. The praise, comment, profile and delete actions read it.
     */
    private PostDetails mPostDetails;
    /**
     * Post reference from the launch intent. Its invitation id keys the detail, praise,
     * comment-list and report requests.
     */
    private FriendsInteraction mFriends;
    private FriendsInteractionInfoPlAdapter mFriendsInteractionInfoPlAdapter;


    @BindView(R.id.interaction_icon)
    RoundImageView icon;
    @BindView(R.id.interaction_nickname)
    TextView nickname;
    @BindView(R.id.interaction_tz_img)
    ImageView pType;
    @BindView(R.id.interaction_etv)
    ExpandableTextView etv;
    @BindView(R.id.interaction_wechat)
    WeChatFriendsCircleImageLayout mWeChat;
    @BindView(R.id.interaction_address)
    TextView address;
    @BindView(R.id.interaction_time)
    TextView time;
    @BindView(R.id.interaction_dz_num)
    TextView dzNum;
    @BindView(R.id.interaction_pl_ll)
    LinearLayout plLl;
    @BindView(R.id.interaction_pl_rv)
    RecyclerView plRv;
    @BindView(R.id.interaction_pl_see)
    DownUpLayout seeAll;
    @BindView(R.id.interaction_dz_iv)
    ImageView dzImg;
    @BindView(R.id.interaction_pl_iv)
    ImageView plImg;
    @BindView(R.id.interaction_desc_ll)
    LinearLayout descLl;
    @BindView(R.id.interaction_desc_examine_desc)
    TextView examineDescTv;


    @Override
    protected int initLayout() {
        return R.layout.friends_interaction_info;
    }

    @Override
    protected void initView() {
        // The intent must carry a "friends" bundle whose "data" entry is a FriendsInteraction;
        // getBundleExtra returns null when the bundle is absent, which throws here.
        mFriends = (FriendsInteraction) getIntent().getBundleExtra("friends").getSerializable("data");
        // Image viewer that the picture click listener set up in initView(PostDetails) applies its
        // configuration to.
        mTransferee = Transferee.getDefault(this);
        plRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by initPlData. It receives mHandler, the target
        // of hfCount and delCount messages.
        mFriendsInteractionInfoPlAdapter = new FriendsInteractionInfoPlAdapter(this, R.layout.friends_interaction_info_pl, new ArrayList<>(), mHandler);
        plRv.setAdapter(mFriendsInteractionInfoPlAdapter);
        initPlData();
    }

    @OnClick(R.id.interaction_back)
    public void onBack(){
        finish();
    }

    @OnClick(R.id.interaction_pl_see)
    public void onSeeAll(){
        // Toggles between the collapsed and the full list. With ten comments the adapter holds
        // three after loading; a tap shows all ten, and the next tap sees 10 > 3 and cuts back to
        // the first three.
        if (mFriendsInteractionInfoPlAdapter.getDatas().size() > 3) {
            List<CommentDetails> comment = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                comment.add(mCommentDetails.get(i));
            }
            mFriendsInteractionInfoPlAdapter.setDatas(comment);
            seeAll.setDownUpShow(true);
        } else {
            mFriendsInteractionInfoPlAdapter.setDatas(mCommentDetails);
            seeAll.setDownUpShow(false);
        }
    }

    @OnClick(R.id.interaction_dz_ll)
    public void onDzClick(){
        // Needs mPostDetails from a finished getDetails call; a tap before it does nothing.
        if (mPostDetails == null) return;
        // Flips the praise icon before the request. Status 0 shows fabulous here, which is the
        // icon initView(PostDetails) uses for a post with non-zero status.
        dzImg.setImageResource(mPostDetails.getPraiseStatus() == 0 ? R.mipmap.fabulous : R.mipmap.fabulous_def);
        Observable<ResponseEntity<String>> responseEntityObservable;
        // Status 0 adds a praise and any other status goes to addOrDelPraise.
        if (mPostDetails.getPraiseStatus() == 0) {
            responseEntityObservable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addPraise(Integer.parseInt(mFriends.getInvitationId()));
        } else {
            responseEntityObservable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addOrDelPraise(Integer.parseInt(mFriends.getInvitationId()));
        }
        responseEntityObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread)).subscribe(new BaseObserver<ResponseEntity<String>>() {
            @Override
            public void onSuccess(ResponseEntity<String> response) {
                // mPostDetails still holds the status from before the tap, because initData
                // replaces it only after its own request. So the message shows only when a praise
                // was added.
                if (mPostDetails.getPraiseStatus() == 0) {
                    mDialog.showSuccess("点赞成功");
                }
                // Reloads the details so the icon and praise count come from the server.
                initData();
            }
        });
    }

    @OnClick(R.id.interaction_pl_input_ll)
    public void onPlClick() {
        addComments(0, null);
    }

    /**
     * userid 0 with null details posts a top-level comment. For a reply, the parameter is
     * overwritten with the id of the replied-to user.
     */
    private void addComments(int userid, CommentDetails details) {
        if (mPostDetails == null) return;
        String text = "";
        if (details == null) {
            text = "点赞是喜欢，评论是真爱";
        } else if (!StringUtils.isEmpty(details.getReplyUserId())) {
            userid = Integer.valueOf(details.getReplyUserId());
            text = "回复" + details.getReplyNickName() + ":";
        } else {
            userid = details.getUserId();
            text = "回复" + details.getNickname() + ":";
        }
        final ReplyDialog dialog = new ReplyDialog(this);
        // Copied into a final local because the lambda cannot capture the reassigned parameter.
        final int finalUserid = userid;
        dialog
                .setHintText(text)
                .setOnBtnCommitClickListener(v -> {
                    dialog.dismiss();
                    // Html.fromHtml(...).toString() turns the dialog content into plain text,
                    // dropping markup before it is sent.
                    String replyContent = Html.fromHtml(dialog.getContent()).toString();
                    RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addComment(mPostDetails.getId(), replyContent, finalUserid).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread)).subscribe(new BaseObserver<ResponseEntity<String>>() {
                        @Override
                        public void onSuccess(ResponseEntity<String> response) {
                            // Reloads the whole list, which returns it to the collapsed three-item
                            // view when there are more than three comments.
                            initPlData();
                        }
                    });
                })
                .show();
    }

    private void delComments(CommentDetails details) {
        // One-item action sheet. Choosing 删除 deletes the comment by its id and then reloads the
        // list.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .addSheetItem("删除", null, (which) -> RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).deleteComment(details.getId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread)).subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        initPlData();
                    }
                }));
        dialog.show();
    }



    @OnClick(R.id.interaction_jb_ll)
    public void onJbClick(){
        // Only the id is set on the PostEntity passed to the report screen, with report_type 0.
        // Integer.valueOf throws if the invitation id is not numeric.
        PostEntity details = new PostEntity();
        details.setId(Integer.valueOf(mFriends.getInvitationId()));
        ARouter.getInstance()
                .build("/app/find/ReportActivity")
                .withInt("report_type", 0)
                .withSerializable("post_info", details)
                .navigation();
    }

    @OnClick(R.id.interaction_fx_ll)
    public void onFxClick(){
        mDialog.showLoading("正在加载...");
        // Results are delivered on the UI thread of the activity held by ApiContent rather than on
        // this activity directly.
        Observable<ResponseEntity<ShareQrCode>> observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getMyQrCode(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)));
        // Each of the three poster backgrounds is paired with the same QR code, giving the share
        // dialog three images.
        int[] posters = new int[]{
                R.drawable.promotion_poster_1,
                R.drawable.promotion_poster_2,
                R.drawable.promotion_poster_3
        };
        observable.subscribe(new BaseObserver<ResponseEntity<ShareQrCode>>() {
            @Override
            public void onSuccess(ResponseEntity<ShareQrCode> response) {
                mDialog.dismiss();
                List<ShareQrCode> pics = new ArrayList<>();
                for (int i = 0; i < posters.length; i++) {
                    ShareQrCode info = new ShareQrCode();
                    info.setDefBack(posters[i]);
                    info.setQrCode(response.getData().getQrCode());
                    pics.add(info);
                }
                new DdvertisementDialog.Builder(FriendsInteractionInfoActivity.this).create(pics).show();
            }
        });

    }

    private void initView(PostDetails details) {
        mPostDetails = details;
        // Ownership compares the post's user id with the cached user's jyNumber. The menu is
        // hidden only for another user's post and stays visible when no user is cached.
        UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        if ((userInfo!=null)&&(mPostDetails.getUserId()!=userInfo.getJyNumber())){
            findViewById(R.id.interaction_menu).setVisibility(View.GONE);
        }
        descLl.setVisibility(StringUtils.isEmpty(mPostDetails.getExamineDesc())? View.GONE:View.VISIBLE);
        examineDescTv.setText(mPostDetails.getExamineDesc());
        // Status 0 means not praised and shows fabulous_def. onDzClick uses the opposite mapping
        // for its early toggle.
        dzImg.setImageResource(mPostDetails.getPraiseStatus()==0 ? R.mipmap.fabulous_def : R.mipmap.fabulous);
        plImg.setImageResource(mPostDetails.getComment()==0 ? R.mipmap.comment_def : R.mipmap.comment);
        Glide.with(this).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(mPostDetails.getIcon()).into(icon);
        nickname.setText(mPostDetails.getNickname());
        // Type 1 shows the supply badge; any other value shows the buy badge.
        pType.setImageResource(mPostDetails.getType()==1 ?R.mipmap.supply_post : R.mipmap.buy_post);
        etv.setContent(mPostDetails.getContent());
        // pic holds a JSON array of image URL strings.
        List<String> images = JSON.parseArray(mPostDetails.getPic(), String.class);
        mWeChat.setImageUrls(images);
        mWeChat.setOnWeChatFriendsCircleListener((originList, sourceUrls, position) -> {
            // Several images open a gallery starting at the tapped position. A single image is
            // bound to its own view.
            if (originList.size() > 1) {
                mTransferee.apply(ToolUtils.getBuilder(this)
                        .setNowThumbnailIndex(position)
                        .setSourceUrlList(sourceUrls)
                        .setOriginImageList(originList)
                        .create()
                ).show();
            } else {
                mTransferee.apply(TransferConfig.build()
                        .setImageLoader(UniversalImageLoader.with(this))
                        .bindImageView(originList.get(0), sourceUrls.get(0)))
                        .show();
            }
        });
        address.setText(details.getAddress());
        time.setText(details.getCreateTime());
        dzNum.setText(details.getPraiseNumber()+"");
    }

    @Override
    protected void initData() {
        // Fetches post details by the numeric invitation id. On success, initView(PostDetails)
        // fills the header.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getDetails(Integer.parseInt(mFriends.getInvitationId())).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread)).subscribe(new BaseObserver<ResponseEntity<PostDetails>>() {
            @Override
            public void onSuccess(ResponseEntity<PostDetails> response) {
                initView(response.getData());
            }
        });
    }

    final void initPlData() {
        Map<String, Object> params = new HashMap<>();
        // Requests only page 1 with a page size of 40, so comments beyond the fortieth are not
        // loaded.
        params.put("curPage", 1);
        params.put("pageSize", 40);
        params.put("invitationId", mFriends.getInvitationId());
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getPostPlList(params).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread)).subscribe(new BaseObserver<ResponseEntity<List<CommentDetails>>>() {
            @Override
            public void onSuccess(ResponseEntity<List<CommentDetails>> response) {
                List<CommentDetails> list = response.getData();
                // A null or empty result hides the comment section, and mCommentDetails keeps its
                // previous value.
                if (list != null && list.size() > 0) {
                    plLl.setVisibility(View.VISIBLE);
                    mCommentDetails = list;
                    // Up to three comments are shown in full with the toggle hidden. With five,
                    // the toggle appears and the adapter gets the first three.
                    if (mCommentDetails.size() <= 3) {
                        seeAll.setVisibility(View.GONE);
                        mFriendsInteractionInfoPlAdapter.setDatas(mCommentDetails);
                    } else {
                        seeAll.setVisibility(View.VISIBLE);
                        List<CommentDetails> comments = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            comments.add(mCommentDetails.get(i));
                        }
                        mFriendsInteractionInfoPlAdapter.setDatas(comments);
                    }
                } else {
                    plLl.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick(R.id.interaction_icon)
    public void toFriendsBody(){
        // Requires mPostDetails, so a tap before the details have loaded does nothing.
        if (mPostDetails == null) return;
        ARouter.getInstance().build("/app/friends/FriendsBodyActivity").withInt("user_id",mPostDetails.getUserId()).navigation();
    }

    @OnClick(R.id.interaction_menu)
    public void openMenu(){
        // Delete asks for confirmation first. Only the positive button calls delPost; the negative
        // button does nothing further.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, (which) ->
                        new MyAlertDialog(FriendsInteractionInfoActivity.this).builder()
                                .setTitle("确认吗？")
                                .setMsg("删除内容")
                                .setPositiveButton("确认", (v) -> delPost())
                                .setNegativeButton("取消", v -> {
                                })
                                .show()
                );
        dialog.show();
    }

    private void delPost() {
        if (mPostDetails == null) return;
        // Deletes by the server id taken from the loaded details.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).postDelete(mPostDetails.getId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // Announces the deletion through two broadcast actions for any registered
                        // receivers.
                        sendBroadcast(new Intent("cn.ixlemex.im.ui.UPDATE_MY_COLLECTION"));
                        sendBroadcast(new Intent("cn.ixlemex.im.ADD_UPDATE_FIND"));
                        mDialog.showSuccess("删除成功");
                        // finish runs 400 ms after the success message is shown.
                        new Handler().postDelayed(() -> {
                            finish();
                        }, 400);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Handles reply and delete requests posted by the comment adapter.
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the CommentDetails the action applies to. Other what values are
            // ignored.
            switch (msg.what) {
                case hfCount: {
                    // With a non-null comment, addComments replaces this 0 with the id of the
                    // replied-to user.
                    addComments(0, (CommentDetails) msg.obj);
                    break;
                }
                case delCount: {
                    delComments((CommentDetails) msg.obj);
                    break;
                }
            }
        }
    }
}
