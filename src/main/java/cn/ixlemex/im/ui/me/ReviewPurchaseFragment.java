/*
 * Lists posts from the audit endpoint with type 2 and lets the reviewer approve or reject each
 * one. Pull-down refresh resets curPage to 1 and pull-up load-more increments it; both call
 * refreshData. Its result arrives on the UI thread and either replaces mPostInfos or goes to
 * ToolUtils.replaceDatas, after which the adapter is refilled from mPostInfos. Approving posts
 * status 1 at once; rejecting asks for a reason and posts status 2; either success reloads the
 * current page. initData sends no request, so rows appear only once refreshData runs.
 */
package cn.ixlemex.im.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.image.WeChatFriendsCircleImageLayout;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.ToolUtils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vansz.universalimageloader.UniversalImageLoader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

/**
 * 审核求购
 *
 */
public class ReviewPurchaseFragment extends BaseFragment implements
        OnRefreshLoadMoreListener {
    /**
     * The three view fields are assigned by ReviewPurchaseFragment_ViewBinding, so they stay
     * package-visible rather than private.
     */
    @BindView(R.id.review_supply_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.review_supply_srv)
    SwipeRecyclerView srv;
    @BindView(R.id.review_supply_empty)
    LinearLayout emptyLl;

    /**
     * Rows asked for per page, and the count below which a later page ends load-more.
     */
    private final int pageSize = 20;
    /**
     * Page last asked for; onSuccess reads this field, not refreshData's argument, to decide
     * between replacing and merging.
     */
    private int curPage = 1;
    private ReviewSupplyAdapter mAdapter;
    private List<PostEntity> mPostInfos = new ArrayList<>();
    private PromptDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.review_supply_fragment;
    }

    @Override
    protected void initData() {
        mDialog = new PromptDialog(mContext);

        // 下拉刷新和上拉加载时
        srl.setRefreshHeader(new ClassicsHeader(mContext));
        srl.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more stays off while the rows don't fill the screen, so a short first page can't
        // trigger a request for page 2.
        srl.setEnableLoadMoreWhenContentNotFull(false);
        srl.setOnRefreshLoadMoreListener(this); // 上拉 下拉 的监听

        srv.setLayoutManager(new LinearLayoutManager(mContext));
        srv.addItemDecoration(new DefaultItemDecoration(Color
                .parseColor("#F0F0F0")));

        mAdapter = new ReviewSupplyAdapter(mContext,
                R.layout.review_supply_item, new ArrayList<PostEntity>());
        srv.setAdapter(mAdapter);

    }

    /**
     * 上拉加载
     *
     * @param refreshLayout 刷新页面
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advancing before the request makes onSuccess see a page above 1 and merge rather than
        // replace; after a refresh, the first pull-up asks for page 2.
        curPage++;
        refreshData(curPage);  // Refresh the list
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        curPage = 1;
        refreshData(curPage);
    }

    /**
     * Sends type 2 with the page and pageSize, e.g. {type=2, curPage=3, pageSize=20} on the second
     * pull-up after a refresh. The request runs on an IO thread, and onSuccess is posted to the UI
     * thread of whatever activity ApiContent.INSTANCE.getActivity() returns at that moment.
     */
    public void refreshData(int curPage) {
        Map map = new HashMap<>();
        map.put("type", 2);
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getAuditPageByType(map).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> ApiContent.INSTANCE.getActivity().runOnUiThread(command)))
                .subscribe(new BaseObserver<ResponseEntity<List<PostEntity>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<PostEntity>> responseEntity) {
                        // A null page, as when nothing waits for review, counts as an empty one.
                        List<PostEntity> listEntities = responseEntity.getData() != null ? responseEntity.getData() : new ArrayList<>();
                        // Page 1 replaces the list and closes both the refresh header and any open
                        // load-more footer.
                        if (ReviewPurchaseFragment.this.curPage == 1) {
                            mPostInfos = listEntities;
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        } else {
                            // The return of ToolUtils.replaceDatas isn't kept, so new rows can
                            // only reach mPostInfos through the list passed in, together with the
                            // page number and size.
                            ToolUtils.replaceDatas(mPostInfos, listEntities, ReviewPurchaseFragment.this.curPage, pageSize);
                            // A short page ends load-more: 13 rows, or none, against a page size
                            // of 20 shows no more data. A full page of 20 leaves load-more open.
                            if (listEntities.size() < pageSize) {
                                srl.finishLoadMoreWithNoMoreData();
                            } else {
                                srl.finishLoadMore();
                            }
                        }
                        // setDatas clears the adapter's own list and copies mPostInfos into it, so
                        // the adapter holds a copy rather than mPostInfos itself.
                        mAdapter.setDatas(mPostInfos);
                        // No rows, as with a null page after a refresh, shows the empty view and
                        // hides the list; one row or more reverses that.
                        emptyLl.setVisibility(mPostInfos.size() > 0 ? View.GONE : View.VISIBLE);
                        srv.setVisibility(mPostInfos.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Binds one post per row; the audit_ll container is visible only when the post's status is 0
     * and hidden for any other status.
     */
    private class ReviewSupplyAdapter extends CommonAdapter<PostEntity> {
        private Activity mActivity;

        public ReviewSupplyAdapter(Activity activity, int layoutId,
                                   List<PostEntity> datas) {
            // The base adapter gets the application context; the activity itself is kept for the
            // image loader in the single-image case.
            super(activity.getApplicationContext(), layoutId, datas);
            mActivity = activity;
        }

        @Override
        protected void convert(ViewHolder holder, PostEntity info, int position) {
            holder.setText(R.id.review_supply_address, info.getAddress());
            holder.setText(R.id.review_supply_time, info.getCreateTimeText());
            LinearLayout auditLl = holder.getView(R.id.audit_ll);
            auditLl.setVisibility(info.getStatus() == 0 ? View.VISIBLE : View.GONE);

            ((ExpandableTextView) holder.getView(R.id.review_supply_etv))
                    .setContent(info.getContent());
            // Reject goes through the reason dialog with status 2; approve posts status 1 straight
            // away.
            holder.setOnClickListener(R.id.reject_audit, v -> showDialog(info, 2));
            holder.setOnClickListener(R.id.subject_to_audit, v -> auditPost(info, 1));
            WeChatFriendsCircleImageLayout moments = holder
                    .getView(R.id.review_supply_wechat);
            moments.setImageUrls(info.getPic());
            // Several images open the gallery at the tapped index, with the thumbnail list as
            // source URLs and the full list as originals; otherwise the first entry of each list
            // is bound directly.
            moments.setOnWeChatFriendsCircleListener((sourceImageList, thumbnailUrlList, index) -> {
                if (sourceImageList.size() > 1)
                    mTransferee.apply(ToolUtils.getBuilder(mContext)
                            .setNowThumbnailIndex(index)
                            .setSourceUrlList(thumbnailUrlList)
                            .setOriginImageList(sourceImageList).create())
                            .show();
                else
                    mTransferee.apply(
                            TransferConfig.build()
                                    .setImageLoader(UniversalImageLoader
                                            .with(mActivity))
                                    .bindImageView(sourceImageList.get(0),
                                            thumbnailUrlList.get(0))).show();
            });
        }

        private void setDatas(List<PostEntity> postInfos) {
            mDatas.clear();
            mDatas.addAll(postInfos);
            notifyDataSetChanged();
        }
    }

    /**
     * Confirm writes the typed reason into the post's content, so auditPost sends it under the
     * content key, then closes the dialog; cancel only closes it.
     */
    private void showDialog(PostEntity info, int status) {
        final MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(
                getContext()).builder();
        myAlertInputDialog
                .setEditText("")
                .setTitle("拒绝审核?")
                .setPositiveButton("确认", v -> {
                    String reason = myAlertInputDialog.getResult();
                    info.setContent(reason);
                    auditPost(info, status);
                    myAlertInputDialog.dismiss();
                })
                .setNegativeButton("取消", v -> myAlertInputDialog.dismiss()).show();
    }

    /**
     * Sends one decision: the post's content, its id under ids, and the status. On success it
     * shows the matching message and reloads whatever page curPage holds, e.g. page 1 after a
     * refresh, which replaces the whole list.
     */
    private void auditPost(PostEntity info, int status) {
        Map map = new HashMap<>();
        map.put("content", info.getContent());
        map.put("ids", info.getId());
        map.put("status", status);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .auditById(map).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> ApiContent.INSTANCE.getActivity().runOnUiThread(command)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> responseBody) {
                        mDialog.showSuccess(status == 1 ? "审核成功" : "拒绝审核成功");
                        refreshData(curPage);
                    }
                });
    }
}
