/*
 * Shows the wallet's four totals and the first ten withdrawal records, and reloads both each time
 * the screen resumes. initView builds the list and an empty adapter once. initData sends two
 * independent token-carrying requests, and their results come back on the UI thread in either
 * order. The wallet result fills the totals and is kept for the withdraw button, which passes it
 * to the withdrawal screen. The record result either fills the list or swaps in the empty layout.
 * The record tiles open one shared record screen, picked by a type number of 1, 2 or 3 and a
 * title.
 */
package cn.ixlemex.im.ui.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MyWalletAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.EmptyListLayout;
import cn.ixlemex.im.entity.Extract;
import cn.ixlemex.im.entity.MyWallet;
import cn.ixlemex.im.entity.Withdrawal;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * @description : 我的钱包
 */
@Route(path = "/app/wallet/MyWalletActivity")
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.my_wallet_srlv)
    SwipeRecyclerView srlv;

    @BindView(R.id.my_wallet_balance)
    TextView balanceTv;

    @BindView(R.id.my_wallet_bonus_tv)
    TextView bonusTv;

    @BindView(R.id.my_wallet_subsidy_tv)
    TextView subsidyTv;

    @BindView(R.id.my_wallet_withdrawal_tv)
    TextView withdrawalTv;

    @BindView(R.id.my_wallet_empty)
    EmptyListLayout mEmptyListLayout;

    private MyWalletAdapter mMyWalletAdapter;

    /**
     * page is only read in this class, so every load asks for page 1 with 10 rows.
     */
    private final int pageSize = 10;
    private int page = 1;

    private MyWallet mMyWallet;

    /**
     * This map is shared across loads, and initData clears and refills it so it holds exactly the
     * two paging keys.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        srlv.setLayoutManager(new LinearLayoutManager(this));
        srlv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F2F3F5")));
        // The adapter starts with no rows, and the record request fills it.
        mMyWalletAdapter = new MyWalletAdapter(this, R.layout.my_wallet_list_item, new ArrayList<>());
        srlv.setAdapter(mMyWalletAdapter);
    }

    @Override
    protected void initData() {
        params.clear();
        params.put("curPage", page);
        params.put("pageSize", pageSize);
        // 获取钱包信息
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getMyWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<MyWallet>>() {
                    // This runs on the UI thread, because observeOn wraps runOnUiThread as its
                    // executor.
                    @Override
                    public void onSuccess(ResponseEntity<MyWallet> myWalletResponseEntity) {
                        // The wallet is stored even when null, and it stays null until a load
                        // returns data; onToWithdrawal sends whatever is stored.
                        mMyWallet = myWalletResponseEntity.getData();
                        if (mMyWallet != null) {
                            // Concatenating an empty string turns each amount into its text form
                            // for the TextView.
                            balanceTv.setText(mMyWallet.getBalance() + "");
                            bonusTv.setText(mMyWallet.getPromotionBonus() + "");
                            subsidyTv.setText(mMyWallet.getAgencySubsidy() + "");
                            withdrawalTv.setText(mMyWallet.getCashWithdrawn() + "");
                        }
                    }
                });

        // 获取提现记录
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .withdrawalList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<Extract>>() {
                    @Override
                    public void onSuccess(ResponseEntity<Extract> response) {
                        List<Withdrawal> logList = response.getData().getList();
                        // A null or empty list hides the list and shows the empty layout instead,
                        // so the two views are never shown together.
                        if (logList != null && logList.size() > 0) {
                            srlv.setVisibility(View.VISIBLE);
                            mEmptyListLayout.setVisibility(View.GONE);
                            // The adapter receives the same list that was just checked, because
                            // getList is called again on the same data.
                            mMyWalletAdapter.setDatas(response.getData().getList());
                        } else {
                            srlv.setVisibility(View.GONE);
                            mEmptyListLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 邀请奖金
     */
    @OnClick(R.id.my_wallet_bonus)
    public void onBonus() {
        // Type 1 with this title opens the bonus records.
        ARouter.getInstance().build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 1)
                .withString("title", "邀请奖金记录")
                .navigation();
    }

    /**
     * 代理补贴
     */
    @OnClick(R.id.my_wallet_subsidy)
    public void onSubsidy() {
        // Type 2 opens the subsidy records.
        ARouter.getInstance().build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 2)
                .withString("title", "代理补贴记录")
                .navigation();
    }

    /**
     * 提现记录
     */
    @OnClick(R.id.my_wallet_withdrawal)
    public void onWithdrawal() {
        ARouter.getInstance().build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 3)
                .withString("title", "提现记录")
                .navigation();
    }

    @OnClick(R.id.my_wallet_more)
    public void onMore() {
        // The route and extras match onWithdrawal, so the "more" view and the withdrawal tile open
        // the same screen.
        ARouter.getInstance().build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 3)
                .withString("title", "提现记录")
                .navigation();
    }

    /**
     * 提现
     */
    @OnClick(R.id.my_wallet_withdrawal_btn)
    public void onToWithdrawal() {
        // The wallet travels as a Serializable extra under the key "MyWallet", which
        // WithdrawalActivity reads back.
        ARouter.getInstance().build("/app/wallet/WithdrawalActivity")
                .withSerializable("MyWallet", mMyWallet)
                .navigation();
    }

    @OnClick(R.id.my_wallet_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-runs both requests, so totals and records update after returning from the
        // withdrawal screen.
        initData();
    }
}
