/*
 * Runs the withdrawal form. It shows the available balance from the wallet passed in by the wallet
 * screen. Submit requires a non-blank account, name and amount, then posts them together with type
 * 1. On success it shows a dialog message and closes the screen one second later. The submit
 * button blocks repeat requests while one is in flight.
 */
package cn.ixlemex.im.ui.wallet;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.MyWallet;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * @description : 提现
 */
@Route(path = "/app/wallet/WithdrawalActivity")
public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.withdrawal_account)
    EditText accountEt;

    @BindView(R.id.withdrawal_name)
    EditText nameEt;

    @BindView(R.id.withdrawal_balance)
    EditText balanceEt;

    @BindView(R.id.withdrawal_show_balance)
    TextView balanceTv;

    private MyWallet mMyWallet;

    @Override
    protected int initLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        // The wallet must arrive under the extra key "MyWallet" set by MyWalletActivity, because
        // its balance is read straight away.
        mMyWallet = (MyWallet) getIntent().getSerializableExtra("MyWallet");
        balanceTv.setText("可用余额￥" + mMyWallet.getBalance());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.withdrawal_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.withdrawal_submit)
    public void onSubmit() {
        // All three inputs are trimmed, so input made only of spaces counts as empty.
        String account = accountEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String balance = balanceEt.getText().toString().trim();
        // The checks run in the order account, name, amount, and the first empty field shows its
        // toast and stops the submit.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(balance)) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        // The amount is sent as the trimmed text exactly as typed.
        map.put("balance", balance);
        map.put("name", name);
        map.put("type", 1);
        // One request at a time: the button stays off while it runs and after success, and comes
        // back on when the server refuses or the request fails.
        View submit = findViewById(R.id.withdrawal_submit);
        submit.setEnabled(false);
        // The doOnNext and doOnError steps come after observeOn, so they touch the button on the
        // UI thread.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .addWithdrawal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .doOnNext(response -> submit.setEnabled(response.getCode() != response.getSuccessCode()))
                .doOnError(e -> submit.setEnabled(true))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // Success shows the message first, then finish runs after 1000 ms on a
                        // Handler created here on the UI thread.
                        mDialog.showSuccess("提现已提交");
                        new Handler().postDelayed(()-> finish(), 1000);
                    }
                });
    }

}
