/*
 * Shows keyword search results for posts in a paged list and lets the user like, comment on, share
 * or follow from each row. refreshData sends the current keyword and page. On the UI thread it
 * then replaces or extends mPostInfos and hands it to the adapter, or swaps in an empty-state
 * fragment. Pull-to-refresh, load-more and the keyboard search action only set page before calling
 * refreshData. Messages sent to mHandler, which the adapter is given, are routed by MyHandler to
 * the matching network call; comment and follow then reload from page 1.
 */
package cn.ixlemex.im.ui.find;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.FriendsSearchAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.dialog.DdvertisementDialog;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.friends.SearchFriendsEmptyFragment;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import inputDialog.ReplyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/find/FindSearcActivity")
public class FindSearcActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Message codes for mHandler. msg.what picks the action in MyHandler, and for every code
     * except the share code msg.obj must be the PostEntity to act on.
     */
    public static final int dzCount = 0x10001;//点赞
    public static final int plCount = 0x10002;//回复评论
    public static final int fxCount = 0x10003;//分享
    public static final int gzCount = 0x10004;//关注用户
    @BindView(R.id.find_search_et)
    EditText searchEt;
    @BindView(R.id.find_searc_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.find_searc_rv)
    RecyclerView rv;
    @BindView(R.id.find_searc_fl)
    FrameLayout emptyFl;
    /**
     * Passed to the adapter; messages it receives are handled by MyHandler.handleMessage.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Results shown so far. Page 1 replaces it with the answer's list, and later pages append to
     * it.
     */
    private List<PostEntity> mPostInfos = new ArrayList<>();
    private FriendsSearchAdapter mFriendsSearchAdapter;
    /**
     * The 1-based page that refreshData requests. Refresh, search, comment and follow reset it to
     * 1, and load-more raises it by one.
     */
    private int page = 1;
    /**
     * Search page size; a load-more answer shorter than this ends paging.
     */
    private final int pageSize = 20;

    @Override
    protected int initLayout() {
        return R.layout.activity_find_searc;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarType(false, Color.parseColor("#20222A"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The header and footer supply the pull-to-refresh and load-more indicators. Load-more
        // stays off while the list does not fill the screen, and both gestures are reported to
        // this activity.
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setEnableLoadMoreWhenContentNotFull(false);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is given the handler for row actions; the first refreshData
        // call fills it.
        mFriendsSearchAdapter = new FriendsSearchAdapter(this, R.layout.find_body_item, new ArrayList<PostEntity>(), mTransferee, mHandler, mDialog);
        rv.setAdapter(mFriendsSearchAdapter);
        // Runs with whatever the search box holds at start, which is an empty keyword if nothing
        // was entered.
        refreshData();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query, and returning true consumes it. A
                // new search starts again from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    refreshData();
                    KeyboardUtils.hideSoftInput(FindSearcActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void refreshData() {
        // Trimmed, so a keyword of only spaces is sent as an empty string.
        String keyword = searchEt.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("keyword", keyword);
        params.put("pageSize", pageSize);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                loginSearch(params).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> {
                    runOnUiThread(command);
                }))
                .subscribe(new BaseObserver<ResponseEntity<List<PostEntity>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<PostEntity>> listResponseEntity) {
                        List<PostEntity> postInfos = listResponseEntity.getData();
                        if (postInfos != null && postInfos.size() > 0) {
                            srl.setVisibility(View.VISIBLE);
                            emptyFl.setVisibility(View.GONE);
                            // page is read when the answer arrives, not when the request was sent.
                            // Page 1 takes the answer's list as mPostInfos and ends the refresh
                            // spinner.
                            if (page == 1) {
                                mPostInfos = postInfos;
                                srl.finishRefresh();
                            } else {
                                mPostInfos.addAll(postInfos);
                                // Example: page 3 returning 7 results against a page size of 20
                                // marks the end, so load-more stops asking.
                                if (postInfos.size() < pageSize) {
                                    srl.finishLoadMoreWithNoMoreData();
                                } else {
                                    srl.finishLoadMore();
                                }
                            }
                            // The adapter is always given the full accumulated list, not just the
                            // new page.
                            mFriendsSearchAdapter.setDatas(mPostInfos);
                        } else {
                            // An empty first page hides the list and shows
                            // SearchFriendsEmptyFragment in its frame. commitAllowingStateLoss
                            // lets the swap go through even if the answer arrives after the
                            // activity saved its state. An empty later page only ends paging.
                            if (page == 1) {
                                srl.setVisibility(View.GONE);
                                emptyFl.setVisibility(View.VISIBLE);
                                getSupportFragmentManager().beginTransaction().
                                        replace(R.id.find_searc_fl, new SearchFriendsEmptyFragment()).commitAllowingStateLoss();
                            } else {
                                srl.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }
                });
    }

    @OnClick(R.id.find_search_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before fetching, so both the request and the answer handling see the
        // new page.
        page += 1;
        refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, so the answer replaces the list instead of appending to it.
        page = 1;
        refreshData();
    }

    /*-------------------------------------------点赞相关  开始------------------------------------------------*/
    private void setFabulous(PostEntity info) {
        // Toggles the like on a post: a post already liked goes to addOrDelPraise, and any other
        // post goes to addPraise. The success text is chosen from isPraiseStatus as it stands
        // before updateFabulous is called.
        Observable<ResponseEntity<String>> observable;
        if (info.isPraiseStatus()) {
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                    addOrDelPraise(info.getId());
        } else {
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                    addPraise(info.getId());
        }
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(command -> {
            runOnUiThread(command);
        }))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                        mDialog.showSuccess(info.isPraiseStatus() ? "取消点赞" : "点赞成功");
                        mFriendsSearchAdapter.updateFabulous(info);
                    }
                });
    }

    /*-------------------------------------------点赞相关  结束------------------------------------------------*/

    /*-------------------------------------------回复相关  开始------------------------------------------------*/
    private void replyMsg(PostEntity info) {
        // Opens a reply dialog for one post. On commit it closes the dialog, turns the entered
        // text from HTML into plain text and posts it as a comment on the post's id.
        ReplyDialog replyDialog = new ReplyDialog(this);
        replyDialog.setHintText("点赞是喜欢，评论是真爱")
                .setOnBtnCommitClickListener(v -> {
                    replyDialog.dismiss();
                    // Html.fromHtml(...).toString() drops markup and decodes entities, so only the
                    // visible text is sent.
                    String pl = Html.fromHtml(replyDialog.getContent()).toString();
                    RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                            addComment(info.getId(), pl, 0).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.from(command -> {
                                runOnUiThread(command);
                            }))
                            .subscribe(new BaseObserver<ResponseEntity<String>>() {
                                @Override
                                public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                                    // Reloads from page 1 so the new comment shows, as a follow
                                    // does; reloading a later page would append it again.
                                    page = 1;
                                    refreshData();
                                }
                            });
                })
                .show();
    }
    /*-------------------------------------------回复相关  结束------------------------------------------------*/

    /*-------------------------------------------微信分享  开始------------------------------------------------*/
    private void weiXinShare() {
        // Loads the user's QR code. On success it closes the loading dialog and shows a
        // DdvertisementDialog with three share posters, each pairing one poster drawable with that
        // same QR code.
        mDialog.showLoading("正在加载...");
        int[] images = new int[]{R.drawable.promotion_poster_1,
                R.drawable.promotion_poster_2,
                R.drawable.promotion_poster_3
        };
        // Results come back on the UI thread of the activity that ApiContent holds, rather than
        // through this activity's runOnUiThread as in the other calls here.
        Observable<ResponseEntity<ShareQrCode>> observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).
                getMyQrCode(1).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> {
                    ApiContent.INSTANCE.getActivity().runOnUiThread(command);
                }));
        observable.subscribe(new BaseObserver<ResponseEntity<ShareQrCode>>() {
            @Override
            public void onSuccess(ResponseEntity<ShareQrCode> responseEntity) {
                mDialog.dismiss();
                List<ShareQrCode> list = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    ShareQrCode shareQrCode = new ShareQrCode();
                    shareQrCode.setDefBack(images[i]);
                    shareQrCode.setQrCode(responseEntity.getData().getQrCode());
                    list.add(shareQrCode);
                }
                DdvertisementDialog ddvertisementDialog = new DdvertisementDialog.Builder(FindSearcActivity.this).create(list);
                ddvertisementDialog.show();
            }
        });
    }
    /*-------------------------------------------微信分享  结束------------------------------------------------*/

    /*-------------------------------------------关注好友  开始------------------------------------------------*/
    private void addFollow(PostEntity info) {
        // Follows the post's author when not yet followed and unfollows otherwise, keyed by
        // getUserId. On success the message uses the follow status the post still holds. The list
        // then reloads from page 1 so the rows show the follow state from the server.
        Observable<ResponseEntity<String>> observable;
        if (!info.isFollowStatus()) {
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .addFollow(info.getUserId());
        } else {//已关注
            observable = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .deleteFollow(info.getUserId());
        }
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(command -> {
            runOnUiThread(command);
        }))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> stringResponseEntity) {
                        mDialog.showSuccess(!info.isFollowStatus() ? "关注成功" : "取消关注成功");
                        page = 1;
                        refreshData();
                    }
                });
    }

    /*-------------------------------------------关注好友  结束------------------------------------------------*/

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Routes each row action by msg.what to its method and ignores any other code. msg.obj
            // is cast to PostEntity, so senders must attach the post for the like, comment and
            // follow codes.
            switch (msg.what) {
                case dzCount:
                    setFabulous((PostEntity) msg.obj);
                    break;
                case plCount:
                    replyMsg((PostEntity) msg.obj);
                    break;
                case fxCount:
                    weiXinShare();
                    break;
                case gzCount:
                    addFollow((PostEntity) msg.obj);
                    break;
            }
        }
    }

}
