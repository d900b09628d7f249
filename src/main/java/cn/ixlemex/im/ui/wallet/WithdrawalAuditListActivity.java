/*
 * Shows withdrawal review records in pages of 30, with pull-to-refresh, load-more, an optional
 * year-month filter and a total amount above the list. Every load goes through refData, which
 * reads the shared page and dateTime fields. Each caller sets those fields first: page is set to 1
 * to start over, or increased by one to fetch the next page. Tapping an item with status 1 opens
 * the detail screen for a result. When that screen returns, the list reloads from page 1 with the
 * current filter.
 */
package cn.ixlemex.im.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.WithdrawalAuditListAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.EmptyListLayout;
import cn.ixlemex.im.entity.Extract;
import cn.ixlemex.im.entity.Withdrawal;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/wallet/WithdrawalAuditListActivity")
public class WithdrawalAuditListActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.withdrawal_audit_list_srfl)
    SmartRefreshLayout srfl;
    @BindView(R.id.withdrawal_audit_list_srv)
    SwipeRecyclerView srlv;
    @BindView(R.id.withdrawal_audit_list_price)
    TextView priceTv;
    @BindView(R.id.withdrawal_audit_list_desc)
    TextView descTv;
    @BindView(R.id.withdrawal_audit_list_empty)
    EmptyListLayout mEmptyListLayout;

    /**
     * The value is public and static because the detail screen also passes it to setResult. It is
     * also the request code checked in onActivityResult.
     */
    public static int detailedRequestCode = 1001;
    private final int pageSize = 30;
    /**
     * Pages start at 1. Refresh, a filter change and a return from the detail screen reset the
     * value to 1, and load-more adds one before requesting.
     */
    private int page = 1;
    /**
     * The map is reused across requests and cleared at the start of each one, so no key from an
     * earlier call is sent.
     */
    private Map<String, Object> params = new HashMap<>();
    private List<Withdrawal> mWithdrawalList;
    private WithdrawalAuditListAdapter mWithdrawalAuditListAdapter;
    /**
     * Null or empty means no filter. Otherwise it holds the picked year and month strings joined
     * with no separator.
     */
    private String dateTime;

    @OnClick(R.id.withdrawal_audit_list_back)
    public void onBack() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_withdrawal_audit_list;
    }

    @Override
    protected void initView() {
        srfl.setRefreshHeader(new ClassicsHeader(this));
        srfl.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is disabled when the items don't fill the screen, so a short list can only be
        // refreshed.
        srfl.setEnableLoadMoreWhenContentNotFull(false);
        srfl.setOnRefreshLoadMoreListener(this);
        srlv.setLayoutManager(new LinearLayoutManager(this));
        srlv.addItemDecoration(new com.yanzhenjie.recyclerview.widget.DefaultItemDecoration(Color.parseColor("#F2F3F5")));
        srlv.setOnItemClickListener(this);
        mWithdrawalAuditListAdapter = new WithdrawalAuditListAdapter(this, R.layout.withdrawal_audit_list_item, new ArrayList<>());
        srlv.setAdapter(mWithdrawalAuditListAdapter);
        // The first page is requested here, because initData is empty.
        refData();
    }

    @Override
    protected void initData() {
    }

    private void refData() {
        params.clear();
        params.put("curPage", page);
        params.put("pageSize", pageSize);
        params.put("time", dateTime);
        // The "time" key is put and then removed when dateTime is null or empty, so an unfiltered
        // request carries only the paging keys.
        if (StringUtils.isEmpty(dateTime)) {
            params.remove("time");
        }
        Observable<ResponseEntity<Extract>> examineList = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getExamineList(params);
        examineList.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<Extract>>() {
                    @Override
                    public void onSuccess(ResponseEntity<Extract> response) {
                        // The total adds sumBalance over every entry in sumStatusList. It is taken
                        // from each response rather than added up across pages. For example,
                        // entries of 100 and 50.5 show 150.5.
                        double price = 0;
                        for (Extract.SumStatusList sumStatus : response.getData().getSumStatusList()) {
                            price += sumStatus.getSumBalance();
                        }
                        priceTv.setText("已提现￥" + price);
                        // Page 1 replaces the list with the response's list object. Later pages
                        // append to that same object.
                        if (1 == page) {
                            mWithdrawalList = response.getData().getList();
                            srfl.finishRefresh();
                        } else {
                            // a page shorter than pageSize is the last one
                            if (response.getData().getList().size() < pageSize) {
                                srfl.finishLoadMoreWithNoMoreData();
                            } else {
                                // A full page of 30 keeps load-more enabled. When the total is an
                                // exact multiple of 30, the end is detected only after one more,
                                // empty page.
                                srfl.finishLoadMore();
                            }
                            mWithdrawalList.addAll(response.getData().getList());
                        }
                        // The adapter gets the same list object each time, and onItemClick reads
                        // items back through getDatas.
                        mWithdrawalAuditListAdapter.setDatas(mWithdrawalList);
                        // When the merged list is empty, the refresh layout is hidden and the
                        // empty-state view takes its place.
                        if (mWithdrawalList.size() > 0) {
                            mEmptyListLayout.setVisibility(View.GONE);
                            srfl.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyListLayout.setVisibility(View.VISIBLE);
                            srfl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        refData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        refData();
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        Withdrawal item = mWithdrawalAuditListAdapter.getDatas().get(adapterPosition);
        // Only items with status 1 open the detail screen; taps on other items do nothing.
        if (1 == item.getStatus()) {
            ARouter.getInstance()
                    .build("/app/wallet/WithdrawalAuditDetailedActivity")
                    .withSerializable("withdrawal", item)
                    .navigation(this, detailedRequestCode);
        }
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.withdrawal_audit_list_select_date)
    public void onSelectClick() {
        // TimeUtils.getNowString uses the pattern "yyyy-MM-dd HH:mm:ss" by default. Cutting at the
        // last space keeps the date part, and splitting on "-" gives year, month and day in
        // indexes 0 to 2.
        String clock = TimeUtils.getNowString();
        String[] currentTime = clock.substring(0, clock.lastIndexOf(" ")).split("-");
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(2006, 1, 1);
        // The picker range ends on December 31 of the current year, and the current year and month
        // are preselected.
        picker.setRangeEnd(Integer.valueOf(currentTime[0]), 12, 31);
        picker.setSelectedItem(Integer.valueOf(currentTime[0]), Integer.valueOf(currentTime[1]));
        picker.setCanLinkage(true);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                StringBuilder stringBuilder = new StringBuilder();
                // The label is HTML: year and month use one color, and each unit character is grey
                // and shrunk by two small tags. Html.fromHtml renders it.
                stringBuilder.append("<font color='#CBAA6C'>")//
                        .append(year).append("</font>")//
                        .append("<font color='#777777'>")//
                        .append("<small><small>").append("年").append("</small></small>")//
                        .append("</font>")//
                        .append("<font color='#CBAA6C'>")//
                        .append(month).append("</font>")//
                        .append("<font color='#777777'>")//
                        .append("<small><small>").append("月").append("</small></small>")//
                        .append("</font>");
                descTv.setText(Html.fromHtml(stringBuilder.toString()));
                // The filter changes and paging restarts at page 1, so the old list is replaced
                // rather than appended to.
                dateTime = year + month;
                page = 1;
                refData();
            }
        });
        // The sheet offers two choices. The first clears the filter, resets paging, reloads and
        // dismisses the picker; the second opens the picker, whose listener above applies the
        // chosen month.
        new ActionSheetDialog(this).builder()
                .addSheetItem("全部", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                descTv.setText("全部");
                                dateTime = "";
                                page = 1;
                                refData();
                                picker.dismiss();
                            }
                        })
                .addSheetItem("选择日期", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                picker.show();
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads page 1, whatever result code it set.
        if (requestCode == detailedRequestCode) {
            page = 1;
            refData();
        }
    }
}
