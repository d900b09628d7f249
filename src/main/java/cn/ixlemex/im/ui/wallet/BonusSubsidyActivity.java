/*
 * Shows paged reward, subsidy or withdrawal records, chosen by the intent extra
 * bonus_subsidy_type, under a title taken from the intent. refData builds a request from page,
 * pageSize and an optional month filter and calls the endpoint for the type. Both response shapes
 * are reduced to a count, a total amount and a list of Withdrawal rows, which go to showList.
 * Pull-to-refresh resets page to 1, load-more increments it, and picking a month or "全部" resets to
 * page 1 with a new filter. showList replaces or appends rows and switches between the list and
 * the empty view.
 */
package cn.ixlemex.im.ui.wallet;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.BonusSubsidyAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.EmptyListLayout;
import cn.ixlemex.im.entity.Bonus;
import cn.ixlemex.im.entity.Extract;
import cn.ixlemex.im.entity.Withdrawal;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 类名：BonusSubsidyActivity
 *
 * 功能描述：奖励补贴记录，bonus_subsidy_type 1 邀请奖金，2 代理补贴，3 提现记录；按月份筛选，分页
 */
@Route(path = "/app/wallet/BonusSubsidyActivity")
public class BonusSubsidyActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.bonus_subsidy_srlv)
    SwipeRecyclerView srlv;
    @BindView(R.id.bonus_subsidy_title)
    TextView titleTv;
    @BindView(R.id.bonus_subsidy_coin)
    ImageView coinIv;
    @BindView(R.id.bonus_subsidy_page)
    TextView sizeTv;
    @BindView(R.id.bonus_subsidy_page_size)
    TextView totalAmountTv;
    @BindView(R.id.bonus_subsidy_srfl)
    SmartRefreshLayout srfl;
    @BindView(R.id.bonus_subsidy_select_desc)
    TextView descTv;
    @BindView(R.id.bonus_subsidy_empty)
    EmptyListLayout mEmptyListLayout;

    /**
     * Rows requested per page; a later page that returns fewer rows marks the end of the data.
     */
    private final int pageSize = 30;
    /**
     * 1-based page number sent as curPage; page 1 means the list is being replaced rather than
     * extended.
     */
    private int page = 1;
    private int bonusSubsidyType;
    /**
     * Month filter joined from the picker's year and month strings, or null or empty for all
     * records; it is sent only when non-empty.
     */
    private String dateTime;
    /**
     * Reused for every request and cleared first, so a filter that has been removed does not
     * linger.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Collects rows across pages; after each load the adapter is given this whole list.
     */
    private List<Withdrawal> mList = new ArrayList<>();
    private BonusSubsidyAdapter mBonusSubsidyAdapter;

    @OnClick(R.id.bonus_subsidy_back)
    public void onBack() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_bonus_subsidy;
    }

    @Override
    protected void initView() {
        // Falls back to type 1 when the extra is absent.
        bonusSubsidyType = getIntent().getIntExtra("bonus_subsidy_type", 1);
        titleTv.setText(getIntent().getStringExtra("title"));
        srfl.setRefreshHeader(new ClassicsHeader(this));
        srfl.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off while the rows do not fill the screen.
        srfl.setEnableLoadMoreWhenContentNotFull(false);
        srfl.setOnRefreshLoadMoreListener(this);
        srlv.setLayoutManager(new LinearLayoutManager(this));
        srlv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F2F3F5")));
        mBonusSubsidyAdapter = new BonusSubsidyAdapter(this, R.layout.bonus_subsidy_list_item, new ArrayList<>(), bonusSubsidyType);
        srlv.setAdapter(mBonusSubsidyAdapter);
    }

    @Override
    protected void initData() {
        refData();
    }

    private void refData() {
        params.clear();
        params.put("curPage", page);
        params.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(dateTime)) {
            params.put("time", dateTime);
        }
        HttpService service = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        // Type 3 uses the withdrawal endpoint, whose response has no single total: the total is
        // the sum of sumBalance over sumStatusList, so 12.5 and 7.5 give 20.0.
        if (3 == bonusSubsidyType) {
            service.withdrawalList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<Extract>>() {
                        @Override
                        public void onSuccess(ResponseEntity<Extract> response) {
                            double total = 0;
                            for (Extract.SumStatusList sum : response.getData().getSumStatusList()) {
                                total += sum.getSumBalance();
                            }
                            showList(response.getData().getSize(), total, response.getData().getList());
                        }
                    });
        } else {
            (1 == bonusSubsidyType ? service.getBounsList(params) : service.getSubsidyList(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<Bonus>>() {
                        @Override
                        public void onSuccess(ResponseEntity<Bonus> response) {
                            // Bonus and subsidy responses carry size and total themselves; the
                            // ternary above sends type 1 to the bonus list and any other type
                            // except 3 to the subsidy list.
                            showList(response.getData().getSize(), response.getData().getTotalAmount(), response.getData().getList());
                        }
                    });
        }
    }

    /**
     * size is the record count shown in the header and is used as given; only list's own length
     * decides whether more pages follow.
     */
    private void showList(int size, double totalAmount, List<Withdrawal> list) {
        sizeTv.setText("共" + size + "条记录");
        totalAmountTv.setText("￥" + totalAmount);
        // Page 1 discards the old rows and ends a refresh; later pages end the load-more, marking
        // no more data when fewer than pageSize rows came back, e.g. 12 rows on page 2 stop
        // further loading.
        if (1 == page) {
            mList.clear();
            srfl.finishRefresh();
        } else if (list.size() < pageSize) {
            srfl.finishLoadMoreWithNoMoreData();
        } else {
            srfl.finishLoadMore();
        }
        mList.addAll(list);
        mBonusSubsidyAdapter.setDatas(mList);
        // The empty view and the refresh layout are shown in turn, depending on whether any rows
        // are held.
        mEmptyListLayout.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
        srfl.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, and showList sees the new value when the answer
        // arrives.
        page = page + 1;
        refData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        refData();
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.bonus_subsidy_select)
    public void onSelectClick() {
        // With the library's default date-time format, the text before the last space split on '-'
        // gives year, month and day, in that order.
        String clock = TimeUtils.getNowString();
        String[] currentTime = clock.substring(0, clock.lastIndexOf(" ")).split("-");
        // The year-month listener below receives only a year and a month.
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(2006, 1, 1);
        // The range ends at December of the current year, so the remaining months of this year can
        // also be picked.
        picker.setRangeEnd(Integer.valueOf(currentTime[0]), 12, 31);
        picker.setSelectedItem(Integer.valueOf(currentTime[0]), Integer.valueOf(currentTime[1]));
        picker.setCanLinkage(true);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                descTv.setText(Html.fromHtml(year + "<small><small>年</small></small>" + month + "<small><small>月</small></small>"));
                // Year and month are joined without a separator to form the time filter.
                dateTime = year + month;
                page = 1;
                refData();
            }
        });
        // The sheet offers clearing the filter or opening the month picker; both paths reset to
        // page 1 before reloading.
        new ActionSheetDialog(this).builder()
                .addSheetItem("全部", null, which -> {
                    descTv.setText("全部");
                    dateTime = "";
                    page = 1;
                    refData();
                })
                .addSheetItem("选择日期", null, which -> picker.show())
                .show();
    }
}
