/*
 * Changes the account's phone number in two steps, tracked by oldFlag. Step one verifies a code
 * sent to the current phone from the cached profile; on success the server's returned data is kept
 * as oldCode and the new-phone input appears. Step two sends a code to the new phone and submits
 * the new phone, oldCode and that code together. The same code field is used in both steps. A
 * 60-second CountDownTimer, built in initData, keeps the send button disabled between requests.
 */
package cn.ixlemex.im.ui.me;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/me/UpdatePhoneActivity")
public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.up_old_phone_tv)
    TextView oldPhoneTv;
    @BindView(R.id.up_old_voce_tv)
    TextView oldBtnTv;
    @BindView(R.id.up_next_tv)
    TextView submitTxt;
    @BindView(R.id.up_old_voce_et)
    EditText oldCodeEt;
    @BindView(R.id.up_new_phone_et)
    EditText newPhoneEt;
    @BindView(R.id.up_new_phone_ll)
    LinearLayout newPhoneLl;
    /**
     * This is created by loadTime during initData. sendVerCode, onNextSubmit, updatePhone and
     * onDestroy all call it, so it must exist before any of them run.
     */
    private CountDownTimer timer; //计时
    private UserInfo info;
    /**
     * false means step one, verifying the current phone. checkCode sets it to true on success, and
     * it selects the branch in sendVerCode and onNextSubmit.
     */
    private boolean oldFlag = false;
    /**
     * This holds the data returned by a successful checkCode and is passed as old_code to
     * updateMobile in step two.
     */
    private String oldCode = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The timer is built before the cached profile is read, because the send button's handler
        // depends on it.
        loadTime(oldBtnTv);
        info = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        if (info != null) {
            oldPhoneTv.setText(info.getPhone());
        }
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.up_old_voce_tv)
    public void sendVerCode() {
        // The button stays disabled and greyed until the timer's onFinish restores it. The request
        // below goes out immediately after.
        oldBtnTv.setEnabled(false);
        oldBtnTv.setBackgroundResource(R.drawable.btn_end_sh);
        oldBtnTv.setTextColor(Color.parseColor("#DDDDDD"));
        timer.start();
        String phone ;
        // Step one sends the code to the phone in the cached profile. Step two sends it to the
        // trimmed new number as typed.
        if (!oldFlag){
            phone = info.getPhone();
        }else {
            phone = newPhoneEt.getText().toString().trim();
        }
        HttpService httpService = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<String>> observable = httpService.sendUpdateMobileSMS(phone);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {

                    }
                });
    }

    /**
     * 校验原手机验证码
     */
    private void checkCode(String mobile, String code) {
        HttpService httpService = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<String>> observable = httpService.checkCode(mobile, code);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // The field is cleared so it can take the code sent to the new phone in
                        // step two.
                        oldCodeEt.setText("");
                        oldCode = response.getData();
                        oldFlag = true;
                        newPhoneLl.setVisibility(View.VISIBLE);
                        submitTxt.setText("绑定新的手机号");
                    }
                });
    }

    /**
     * 更新手机号
     */
    private void updatePhone(String mobile, String old_code, String code) {
        HttpService httpService = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<String>> observable = httpService.updateMobile(mobile, old_code, code);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // CountDownTimer.cancel does not invoke onFinish, so onFinish is called
                        // directly to reset the button's text, state and colours.
                        timer.cancel();
                        timer.onFinish();
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("修改成功");
                        // Closing is posted 500 ms later on the UI thread's looper, so the toast
                        // appears before the screen goes away.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                });
    }

    @OnClick(R.id.up_next_ll)
    public void onNextSubmit(){
        if (!oldFlag){
            // In step one the countdown is stopped and the button reset before the entered code is
            // checked.
            timer.cancel();
            timer.onFinish();
            String code = oldCodeEt.getText().toString().trim();
            if (StringUtils.isEmpty(code)){
                ToastUtils.showShort("请输入验证码");
                return;
            }
            checkCode(info.getPhone(),code);
        }else {
            // Both values come from the shared fields. At this point the code field holds the code
            // sent to the new phone, because step one cleared it.
            String newPhone = newPhoneEt.getText().toString().trim();
            String code = oldCodeEt.getText().toString().trim();
            if (StringUtils.isEmpty(newPhone)){
                ToastUtils.showShort("请输入新手机号验证码");
                return;
            }
            if (StringUtils.isEmpty(code)){
                ToastUtils.showShort("请输入验证码");
                return;
            }
            updatePhone(newPhone,oldCode,code);
        }
    }


    @OnClick(R.id.up_back)
    public void onBack(){
        finish();
    }

    private <T extends TextView> void loadTime(final T view) {
        //60000为总时间，1000位间隔时间
        timer = new CountDownTimer(60000, 1000) {
            // 每隔countDownInterval毫秒会回调一次onTick()方法，
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 59 400 ms left shows "59S后可重发".
                view.setText(millisUntilFinished / 1000 + "S后可重发");
            }

            // 回调完成
            @Override
            public void onFinish() {
                // This resets the label to the full 60-second text and restores the enabled
                // colours. It is reached both when the timer runs out and through direct calls
                // after cancel.
                view.setText("60S后可重发");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.login_btn_sh);
                view.setTextColor(Color.parseColor("#FFFFFF"));
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer does not update views after the activity is
        // destroyed.
        timer.cancel();
    }
}
