/*
 * Shows purchase records fetched from the server as a paged list with pull-to-refresh and
 * load-more. initView sets up the refresh layout's header, footer and listener, and gives the list
 * an adapter that starts empty. initData requests the page held in the page field on an IO thread
 * and handles the reply on the UI thread. onRefresh resets page to 1 and onLoadMore advances it,
 * and each then calls initData again, so page is the state that links the refresh callbacks to the
 * request. The success handler either replaces or extends the accumulated list, then shows either
 * the list or the empty-state view.
 */
package cn.ixlemex.im.ui.member;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.VipPurchaseRecordsAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.EmptyListLayout;
import cn.ixlemex.im.entity.VipPurchaseRecords;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@Route(path = "/app/member/VipPurchaseRecordsActivity")
public class VipPurchaseRecordsActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.vip_purchase_records_srv)
    SwipeRecyclerView srv;
    @BindView(R.id.vip_purchase_records_srfl)
    SmartRefreshLayout srfl;
    @BindView(R.id.vip_purchase_records_empty)
    EmptyListLayout mEmptyListLayout;

    /**
     * Records accumulated across pages. A page-1 response replaces the list and later pages are
     * appended to it; it stays null until a page-1 response with non-null data arrives.
     */
    private List<VipPurchaseRecords> mVipPurchaseRecords;
    private VipPurchaseRecordsAdapter mVipPurchaseRecordsAdapter;
    /**
     * 1-based page number sent with each request. onRefresh and onLoadMore change it before
     * calling initData, and onSuccess reads it to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Sent as the page size and also used as the end-of-data test: any later page shorter than
     * this ends load-more.
     */
    private final int pageSize = 30;

    @Override
    protected int initLayout() {
        return R.layout.activity_vip_purchase_records;
    }

    @Override
    protected void initView() {
        srfl.setRefreshHeader(new ClassicsHeader(this));
        srfl.setRefreshFooter(new ClassicsFooter(this));
        // Keeps load-more from firing when the list does not fill the screen, so a short first
        // page does not trigger a request for page 2.
        srfl.setEnableLoadMoreWhenContentNotFull(false);
        srfl.setOnRefreshLoadMoreListener(this);

        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; setDatas swaps in the accumulated list after each
        // successful response.
        mVipPurchaseRecordsAdapter = new VipPurchaseRecordsAdapter(this, R.layout.vip_purchase_records_item, new ArrayList<>());
        srv.setAdapter(mVipPurchaseRecordsAdapter);
    }

    @Override
    protected void initData() {
        // Posts each observer callback through runOnUiThread, so onSuccess can touch views
        // directly.
        Scheduler uiScheduler = Schedulers.from(VipPurchaseRecordsActivity.this::runOnUiThread);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getOrderList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new BaseObserver<ResponseEntity<List<VipPurchaseRecords>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<VipPurchaseRecords>> listResponseEntity) {
                        List<VipPurchaseRecords> vipPurchaseRecords = listResponseEntity.getData();
                        if (vipPurchaseRecords != null) {
                            // Page 1 comes from the first load or from a pull-to-refresh, so the
                            // response replaces everything held and closes the refresh header.
                            if (page == 1) {
                                mVipPurchaseRecords = vipPurchaseRecords;
                                srfl.finishRefresh();
                            } else {
                                // Example: with pageSize 30, a page of 12 records means the server
                                // has run out, so the footer shows no more data. A full page of 30
                                // leaves load-more enabled.
                                if (vipPurchaseRecords.size() < pageSize) {
                                    srfl.finishLoadMoreWithNoMoreData();
                                } else {
                                    srfl.finishLoadMore();
                                }
                                mVipPurchaseRecords.addAll(vipPurchaseRecords);
                            }
                            // Hands the adapter the whole accumulated list, not only the page just
                            // received.
                            mVipPurchaseRecordsAdapter.setDatas(mVipPurchaseRecords);
                        }

                        // Runs even when the response data is null, so visibility follows whatever
                        // list is already held. No records at all hides the refresh layout and
                        // shows the empty view.
                        if (mVipPurchaseRecords != null && mVipPurchaseRecords.size() > 0) {
                            srfl.setVisibility(View.VISIBLE);
                            mEmptyListLayout.setVisibility(View.GONE);
                        } else {
                            srfl.setVisibility(View.GONE);
                            mEmptyListLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.vip_purchase_records_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before fetching so the success handler sees page > 1 and appends.
        page++;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset so the success handler replaces the list instead of appending.
        page = 1;
        initData();
    }
}
