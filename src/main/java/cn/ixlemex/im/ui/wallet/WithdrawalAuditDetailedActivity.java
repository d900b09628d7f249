/*
 * Shows one withdrawal to a reviewer and sends the approve or reject decision. initView reads the
 * Withdrawal from the intent, and initData then fills the balance, account and name from it.
 * initData also fetches the user's details by the withdrawal id to fill the remaining fields. The
 * close and submit buttons both call submit with that id and an empty description and differ only
 * in status, 2 or 1. On success a dialog shows, and half a second later the screen sets its result
 * and finishes, which makes the list screen reload.
 */
package cn.ixlemex.im.ui.wallet;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.ExamineUserInfo;
import cn.ixlemex.im.entity.Withdrawal;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/wallet/WithdrawalAuditDetailedActivity")
public class WithdrawalAuditDetailedActivity extends BaseActivity {
    @BindView(R.id.withdrawal_audit_detailed_balance)
    TextView balanceTv;
    @BindView(R.id.withdrawal_audit_detailed_account)
    TextView accountTv;
    @BindView(R.id.withdrawal_audit_detailed_name)
    TextView nameTv;
    @BindView(R.id.withdrawal_audit_detailed_nickname)
    TextView nicknameTv;
    @BindView(R.id.withdrawal_audit_detailed_jyNumber)
    TextView jyNumberTv;
    @BindView(R.id.withdrawal_audit_detailed_phone)
    TextView phoneTv;
    @BindView(R.id.withdrawal_audit_detailed_promotionBonus)
    TextView promotionBonusTv;
    @BindView(R.id.withdrawal_audit_detailed_agencySubsidy)
    TextView agencySubsidyTv;

    //通过IntentData传递参数
    private Withdrawal mWithdrawal;

    @OnClick(R.id.withdrawal_audit_detailed_back)
    public void onBack() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_withdrawal_audit_detailed;
    }

    @Override
    protected void initView() {
        // The key must match the one the list screen passes to withSerializable. If the extra is
        // absent, getSerializableExtra returns null and every later use of mWithdrawal throws.
        mWithdrawal = (Withdrawal) getIntent().getSerializableExtra("withdrawal");
    }

    @Override
    protected void initData() {
        refData();
    }

    private void refData() {
        //列表数据
        balanceTv.setText(mWithdrawal.getBalance() + "元");
        accountTv.setText(mWithdrawal.getAccount());
        nameTv.setText(mWithdrawal.getName());
        //推广奖金分配
        Observable<ResponseEntity<ExamineUserInfo>> getExamineByUserInfo = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getExamineByUserInfo(mWithdrawal.getId());
        // The request runs on the io scheduler, and results are posted back through runOnUiThread
        // so onSuccess can update the TextViews.
        getExamineByUserInfo.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<ExamineUserInfo>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ExamineUserInfo> response) {
                        nicknameTv.setText(response.getData().getNickname());
                        // Appending "" turns the value into a String, so the CharSequence overload
                        // of setText is used rather than the int one, which expects a resource id.
                        jyNumberTv.setText(response.getData().getJyNumber() + "");
                        phoneTv.setText(response.getData().getPhone());
                        promotionBonusTv.setText(response.getData().getPromotionBonus() + "元");
                        agencySubsidyTv.setText(response.getData().getAgencySubsidy() + "元");
                    }
                });
    }

    /**
     * status selects the decision: 1 from the submit button, 2 from the close button. Both callers
     * pass an empty examineDesc.
     */
    private void submit(int id, String examineDesc, int status) {
        Observable<ResponseEntity<String>> examineSubmit = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).examineSubmit(id, examineDesc, status);
        examineSubmit.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        mDialog.showSuccess("操作成功");
                        // The Handler is created inside onSuccess, which runs on the main thread,
                        // so the delayed block runs there too. The 500 ms delay leaves the success
                        // dialog visible before the screen closes.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(() -> {
                            // The list screen checks only the request code on return, so the value
                            // passed here does not change whether it reloads.
                            setResult(WithdrawalAuditListActivity.detailedRequestCode);
                            finish();
                        }, 500L);
                    }
                });
    }

    @OnClick(R.id.withdrawal_audit_detailed_close)
    public void onCloseListener() {
        // Status 2 is sent for this button.
        submit(mWithdrawal.getId(), "", 2);
    }

    @OnClick(R.id.withdrawal_audit_detailed_submit)
    public void onSubmitListener() {
        // Status 1 is sent for this button.
        submit(mWithdrawal.getId(), "", 1);
    }
}
