/*
 * Shows the discovery feed: a banner carousel, a two-tab selector and a paged post list with
 * pull-to-refresh and load-more, followed by a delayed version check. Every post request goes
 * through FindHttpData with the shared state topType, page and cityBody, and results come back
 * through postInfoListener. Row actions from FriendsCircleAdapter arrive as Messages on MyHandler
 * and tab taps on TopHandler, both on the main thread. Network calls run on the io scheduler and
 * deliver their results by posting to an activity's UI thread.
 */
package cn.ixlemex.im.ui.find;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.FindBodySquareTopAdapter;
import cn.ixlemex.im.adapter.FindTopImgAdapter;
import cn.ixlemex.im.adapter.FriendsCircleAdapter;
import cn.ixlemex.im.dialog.DownloadAppDialog;
import cn.ixlemex.im.dialog.UpdateAppDialog;
import cn.ixlemex.im.entity.CheckVersion;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.FindTopImg;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import inputDialog.ReplyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FindFragments extends Fragment implements OnRefreshLoadMoreListener, OnBannerListener<FindTopImg> {

    @BindView(R.id.find_city)
    TextView city;
    @BindView(R.id.find_empty)
    LinearLayout emptyLl;

    private ConsecutiveScrollerLayout scrollerLayout;
    private Banner banner;
    private SmartRefreshLayout srl;
    private RecyclerView bodyRv, topRv;

    /* body内容数据请求，数据刷新================= */
    private FriendsCircleAdapter mFriendsCircleAdapter;
    private FindHttpData findHttpData;
    /**
     * Called with the loaded posts; an empty list shows emptyLl and hides bodyRv, e.g. 0 posts
     * gives emptyLl VISIBLE and bodyRv GONE, while 3 posts give the reverse.
     */
    private FindHttpData.onRefreshPostInfoListener postInfoListener = new FindHttpData.onRefreshPostInfoListener() {
        @Override
        public void onRefreshPostInfo(List<PostEntity> datas) {
            emptyLl.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
            bodyRv.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
            mFriendsCircleAdapter.setDatas(datas);
        }
    };

    /* body评论列表展示================= */
    private FindHttpData.OnRefreshPostPlListener mOnRefreshPostPlListener = new FindHttpData.OnRefreshPostPlListener() {
        @Override
        public void refreshPostPl(int index, List<CommentDetails> comRs) {
            // index is the row passed along from the action message, so only that row's comments
            // are replaced.
            mFriendsCircleAdapter.updatePlDatas(index, comRs);
        }
    };

    /* top标签数据填充 ================= */
    private final String[] titles = {"广场", "关注"};
    //判断哪个Top 被选中
    private List<Boolean> topFlag = new ArrayList<>();
    /**
     * Built in initData from the titles and topFlag, which hold one Boolean per title with only
     * the selected one true.
     */
    private FindBodySquareTopAdapter findBodySquareTopAdapter;
    //top被选中类型
    private int topType = 0;    // 0 广场; 1 关注
    /**
     * Page of posts last requested, starting at 1; refresh, a tab change and a new city reset it
     * to 1, and load-more increments it before requesting.
     */
    private int page = 1;

    /* 顶部轮播图开始================== */
    private FindTopImgAdapter findTopImgAdapter;
    /**
     * A MyHandler created in onCreateView and handed to the adapter, so row actions come back
     * here.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Empty until refreshData receives a nonempty city; it is sent as-is with every post request.
     */
    private String cityBody = "";
    private Transferee transferee;
    /* promptDialog 加载 */
    private PromptDialog mDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDialog = new PromptDialog(getActivity());
        transferee = Transferee.getDefault(getContext());
        mContext = getContext();
        // The no-argument Handler binds to the current thread's Looper; onCreateView runs on the
        // main thread, so MyHandler handles its messages there.
        mHandler = new MyHandler();
        View view = inflater.inflate(R.layout.fragment_finds, container, false);
        // Binding must happen before city and emptyLl are touched by refreshData or
        // postInfoListener.
        ButterKnife.bind(this, view);
        initView(view);
        // initData needs topRv from initView, and autoRefresh needs findHttpData from initData, so
        // these steps must stay in this order.
        initData();
        // Starts a refresh that ends in onRefresh, which loads the banner and page 1.
        srl.autoRefresh();

        //检测版本更新
        updateApp();
        return view;
    }


    private void initView(View view) {
        scrollerLayout = view.findViewById(R.id.find_scrollerLayout);
        /*顶部轮播图开始=====================*/
        banner = view.findViewById(R.id.find_banner);
        //初始化adapter时传入空的数据
        findTopImgAdapter = new FindTopImgAdapter(mContext, null);
        // 设置适配器
        banner.setAdapter(findTopImgAdapter);
        banner.setBannerGalleryEffect(10, 10);
        // 设置翻页效果
        banner.addPageTransformer(new AlphaPageTransformer());
        // 添加轮播监听
        banner.setOnBannerListener(this);
        topRv = view.findViewById(R.id.find_top_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRv.setLayoutManager(linearLayoutManager);

        srl = view.findViewById(R.id.find_srl);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setBackgroundColor(Color.parseColor("#20222A"));
        srl.setRefreshHeader(classicsHeader);
        srl.setRefreshFooter(new ClassicsFooter(mContext));
        //内容不满一页时关闭加载更多
        srl.setEnableLoadMoreWhenContentNotFull(false);
        srl.setOnRefreshLoadMoreListener(this);

        bodyRv = view.findViewById(R.id.find_rv);
        bodyRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets mHandler and mDialog so that row taps reach MyHandler as Messages.
        mFriendsCircleAdapter = new FriendsCircleAdapter(getActivity(), R.layout.find_body_item, new ArrayList<>(), transferee, mHandler, mDialog);
        bodyRv.setAdapter(mFriendsCircleAdapter);
    }

    private void initData() {
        //数据请求加载top
        List<String> titlesList = Arrays.asList(titles);
        // One flag per title with the first one selected: the two titles give [true, false], which
        // matches the initial topType 0.
        for (int i = 0; i < titlesList.size(); i++) {
            if (i == 0) {
                topFlag.add(true);
            } else {
                topFlag.add(false);
            }
        }
        findBodySquareTopAdapter = new FindBodySquareTopAdapter(mContext, titlesList, topFlag, new TopHandler());
        topRv.setAdapter(findBodySquareTopAdapter);

        // Post results reach postInfoListener; srl is handed over as well.
        findHttpData = new FindHttpData(mContext, srl, postInfoListener);
    }

    //搜索
    @OnClick(R.id.find_search)
    public void onSearch() {
        ARouter.getInstance().build("/app/find/FindSearcActivity").navigation();
    }


    /**
     * Dispatches row actions by message.what: obj must be a PostEntity for dzCount, plCount and
     * gzCount, arg1 carries the row index for plCount, and hfCount carries a Bundle; other codes
     * are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message message) {
            PostEntity postInfo;
            super.handleMessage(message);
            switch (message.what) {
                case dzCount:
                    //点赞
                    postInfo = (PostEntity) message.obj;
                    setFabulous(postInfo);
                    break;
                case plCount:
                    //评论
                    int index = message.arg1;
                    postInfo = (PostEntity) message.obj;
                    // replyId 0 and an empty name mean a comment on the post itself rather than a
                    // reply.
                    replyMsg(postInfo, index, 0, "");
                    break;
                case fxCount:
                    //分享
                    weiXinShare();
                    break;
                case gzCount:
                    //关注
                    postInfo = (PostEntity) message.obj;
                    addFollow(postInfo);
                    break;
                case hfCount:
                    //回复评论
                    Bundle bundle = message.getData();
                    postReply(bundle);
                    break;
            }
        }
    }

    /**
     * Message codes shared with the senders of row actions; each value must match what they put in
     * Message.what.
     */
    public static final int dzCount = 0x00010001;
    public static final int plCount = 0x00010002;
    public static final int fxCount = 0x00010003;
    public static final int gzCount = 0x00010004;
    public static final int hfCount = 0x00010005;

    /* 顶部轮播图请求开始================== */
    private void refreshLbt() {
        //缓存
        MmkvUtils.INSTANCE.decodeList("carousel_map_cache", FindTopImg.class);
        // On success, a non-null list is cached under carousel_map_cache and shown in the banner;
        // null data leaves the banner as it was.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .loadBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); }))
                .subscribe(new BaseObserver<ResponseEntity<List<FindTopImg>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<FindTopImg>> response) {
                        if (response.getData() != null) {
                            MmkvUtils.INSTANCE.encodeJson("carousel_map_cache", response.getData());
                            findTopImgAdapter.setData(response.getData());
                        }
                    }
                });
    }

    /* 定位刷新 根据城市=================== */
    public void refreshData(String city) {
        // A nonempty city replaces cityBody and the label and restarts at page 1; a null or empty
        // city keeps both, so after page 3 has loaded, such a call requests page 3 again.
        if (!StringUtils.isEmpty(city)) {
            this.cityBody = city;
            this.city.setText(city);
            page = 1;
        }
        findHttpData.refreshPostInfo(topType, page, cityBody);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: after page 1 this requests page 2, and page keeps the new value however
        // the request ends.
        findHttpData.refreshPostInfo(topType, ++page, cityBody);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //轮播图集合图片更新
        refreshLbt();
        // Pull-to-refresh reloads the banner and restarts the list at page 1 with the current tab
        // and city.
        this.page = 1;
        MmkvUtils.INSTANCE.decodeList("post_cache", PostEntity.class);
        findHttpData.refreshPostInfo(topType, page, cityBody);
    }

    /* 选择城市 activity跳入 =========================== */
    @OnClick(R.id.find_select_address)
    public void selectAddress() {
        //选择城市
        ARouter.getInstance().build("/app/me/AddressSelectionActivity").navigation(getActivity(), ToolUtils.addressCode);
    }


    //点赞
    private void setFabulous(@NonNull PostEntity infoBean) {
        Observable<ResponseEntity<String>> baseObservable;
        // A post already praised calls addOrDelPraise, otherwise addPraise; the success text reads
        // isPraiseStatus before updateFabulous runs, so it reflects the state the tap started
        // from.
        if (infoBean.isPraiseStatus()) {
            baseObservable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addOrDelPraise(infoBean.getId());
        } else {
            baseObservable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addPraise(infoBean.getId());
        }
        baseObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); }))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                        mDialog.showSuccess(infoBean.isPraiseStatus() ? "取消点赞" : "点赞成功");
                        mFriendsCircleAdapter.updateFabulous(infoBean);
                    }
                });
    }

    //评论
    private void replyMsg(@NonNull PostEntity infoBean, final int index, final int replyId, String name) {
        ReplyDialog dialog = new ReplyDialog(mContext);
        dialog.setHintText(replyId == 0 ? "点赞是喜欢，评论是真爱" : "回复" + name + ":").
                setOnBtnCommitClickListener(view -> {
                    dialog.dismiss();
                    // Html.fromHtml turns the dialog's markup into plain text, so tags are dropped
                    // and entities decoded before sending.
                    String strFromHtml = Html.fromHtml(dialog.getContent()).toString();
                    RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addComment(infoBean.getId(), strFromHtml, replyId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); }))
                            .subscribe(new BaseObserver<ResponseEntity<String>>() {
                                @Override
                                public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                                    // Only this row's comments are reloaded, not the whole list.
                                    findHttpData.refreshPl(infoBean, index, mOnRefreshPostPlListener);
                                }
                            });
                }).show();
    }

    //微信分享
    private void weiXinShare() {
        // Sharing is handed to TxImAction together with the prompt dialog.
        TxImAction.shareImg(mContext, mDialog);
    }

    //关注
    private void addFollow(@NonNull PostEntity infoBean) {
        Observable<ResponseEntity<String>> observable;
        // A user not yet followed is followed with addFollow, otherwise removed with deleteFollow;
        // the success text uses the status from before the call, and then the current tab, page
        // and city are requested again.
        if (!infoBean.isFollowStatus()) {
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addFollow(infoBean.getUserId());
        } else {
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).deleteFollow(infoBean.getUserId());
        }
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> { if (getActivity() != null) getActivity().runOnUiThread(runnable); })).subscribe(new BaseObserver<ResponseEntity<String>>() {
            @Override
            public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                mDialog.showSuccess(!infoBean.isFollowStatus() ? "关注成功" : "取消关注成功");
                //重新请求列表数据
                findHttpData.refreshPostInfo(topType, page, cityBody);
            }
        });
    }

    /**
     * Expects a Bundle with post, comm and index; without a cached user_info nothing happens.
     * Whether or not the comment has a replyUserId, the same author test decides: the user's own
     * comment gets a delete sheet, and anyone else's opens a reply dialog addressed to that
     * author's id and nickname.
     */
    private void postReply(@NonNull Bundle bundle) {
        PostEntity postInfo = (PostEntity) bundle.getSerializable("post");
        CommentDetails commentDetails = (CommentDetails) bundle.getSerializable("comm");
        int index = bundle.getInt("index");
        UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        if (userInfo != null) {
            if (StringUtils.isEmpty(commentDetails.getReplyUserId())) {
                //是自己发的 删除 否则是回复别人
                if (commentDetails.getUserId() != userInfo.getJyNumber()) {
                    replyMsg(postInfo, index, commentDetails.getUserId(), commentDetails.getNickname());
                } else {
                    new ActionSheetDialog(mContext).builder().addSheetItem("删除", null, which -> {
                        deleteComment(commentDetails.getId(), postInfo, index);
                    }).show();
                }
            } else {
                if (commentDetails.getUserId() == userInfo.getJyNumber()) {
                    new ActionSheetDialog(mContext).builder().addSheetItem("删除", null, which -> deleteComment(commentDetails.getId(), postInfo, index)).show();
                } else {
                    replyMsg(postInfo, index, commentDetails.getUserId(), commentDetails.getNickname());
                }
            }
        }
    }

    private void deleteComment(int commentId, PostEntity infoBean, int index) {
        // Deletes the comment and then reloads that row's comments; results are posted through
        // ApiContent's activity rather than this fragment's.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                        findHttpData.refreshPl(infoBean, index, mOnRefreshPostPlListener);
                    }
                });

    }

    @Override
    public void OnBannerClick(FindTopImg data, int position) {
        // Only links containing type are handled: the text after the first colon is cut at its
        // last equals sign. For a link shaped like a:b?type=1 the value is 1 and the
        // AttractInvestmentActivity route opens; any other value does nothing. With no colon,
        // indexOf gives -1 and the whole link is used.
        String url = data.getSkipLocation();
        //url 中包含 type
        if (url != null && url.contains("type")) {
            int colonIndex = url.indexOf(":");
            String afterColon = url.substring(colonIndex + 1);
            int equalsIndex = afterColon.lastIndexOf("=");
            String typeValue = afterColon.substring(equalsIndex + 1);
            if ("1".equals(typeValue)) {
                ARouter.getInstance().build("/app/wallet/AttractInvestmentActivity").navigation();
            }
        }
    }


    private class TopHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // message.what is the tab index and must be 0 or 1 here, since it indexes topFlag;
            // e.g. 1 clears both flags, marks the second, and requests page 1 of that tab.
            topType = message.what;
            page = 1;
            for (int i = 0; i < topFlag.size(); i++) {
                topFlag.set(i, false);
            }
            topFlag.set(topType, true);
            List<String> titlesList = Arrays.asList(titles);
            findBodySquareTopAdapter.setDatas(titlesList, topFlag);
            //请求关注
            findHttpData.refreshPostInfo(topType, page, cityBody);
        }
    }

    /*释放 transferee 资源*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Transferee obtained in onCreateView.
        transferee.destroy();
    }

    /* app 更新=================================================================== */
    private UpdateAppDialog.UpdateAppDialogListener mUpdateAppDialogListener = (fileUrl, fileName) -> {
        //创建下载dialog
        DownloadAppDialog.Builder builder = new DownloadAppDialog.Builder(mContext);
        // Runs with the file URL and name from the update dialog: it shows a progress dialog,
        // downloads to a fixed path in the cache dir, then either installs or reports the failure.
        DownloadAppDialog downloadDialog = builder.create();
        downloadDialog.show();
        //准备路径
        String filePath = mContext.getCacheDir() + File.separator + "jyb.apk";
        // 开始下载
        RetrofitFactory.INSTANCE.downloadFile(getActivity(), fileUrl, fileName, filePath, new RetrofitFactory.OnDownloadFileListener() {
            @Override
            public void onProgrss(int progrss) {
                //下载百分比
                builder.setProgress(progrss);
            }

            @Override
            public void onCompleted() {
                //下载完成进行安装
                builder.dismiss();
                // Installs from the same filePath the download was written to.
                AppUtils.installApp(filePath);
            }

            @Override
            public void onError(Throwable e) {
                //下载失败
                builder.dismiss();
                mDialog.showError("下载失败");
            }
        });
    };

    private void updateApp() {
        // Waits 1500 ms on the main thread before asking for the version check, which sends the
        // current app version name.
        new Handler().postDelayed(() -> {
            //检查版本
            RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).checkVersion(1, AppUtils.getAppVersionName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<CheckVersion>>() {
                        @Override
                        public void onSuccess(ResponseEntity<CheckVersion> responseEntity) {
                            // A null CheckVersion shows no dialog; otherwise the dialog gets the
                            // entity and mUpdateAppDialogListener, which runs the download.
                            CheckVersion entity = responseEntity.getData();
                            if (entity != null) {
                                new UpdateAppDialog.Builder(mContext).setBody(entity).
                                        create(mUpdateAppDialogListener).show();
                            }
                        }
                    });
        }, 1500);

    }
}
