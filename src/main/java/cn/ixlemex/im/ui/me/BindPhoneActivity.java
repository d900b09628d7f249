/*
 * Binds a phone number with an SMS code, in two modes decided by whether the intent carries a
 * login bundle. sendCode validates the number, locks the send label, starts a 60-second countdown,
 * and then requests the code. bind validates the number and the code, then calls bindMobile with
 * the bundle's data or null. With a bundle, a successful bind returns access_token and openid as
 * RESULT_OK so the caller can log in again. Without one, the screen just closes. The timer is
 * cancelled in onDestroy.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.schedulers.Schedulers;

/**
 * 类名：BindPhoneActivity
 *
 * 功能描述：绑定手机号。微信登录时带 login（access_token、openid，data 为服务器 1005 应答的 data，绑定时作 code），
 * 绑定成功后把 access_token、openid 交回登录页重新登录；从任务中心进入时不带参数
 */
@Route(path = "/app/me/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity {
    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendTv;
    private CountDownTimer timer;
    /**
     * Null when the screen is opened without a login bundle. It is read once in initView and used
     * by bind and its success callback.
     */
    private Bundle login;

    @Override
    protected int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        login = getIntent().getBundleExtra("login");
        phoneEt = findViewById(R.id.bind_phone_et);
        codeEt = findViewById(R.id.bind_phone_code_et);
        sendTv = findViewById(R.id.bind_phone_send);
        findViewById(R.id.bind_phone_back).setOnClickListener(v -> finish());
        sendTv.setOnClickListener(v -> sendCode());
        findViewById(R.id.bind_phone_submit).setOnClickListener(v -> bind());
        // Runs 60000 ms in total and ticks every 1000 ms. For example, 30000 ms left shows
        // "30S后可重发". onFinish re-enables the label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(millisUntilFinished / 1000 + "S后可重发");
            }

            @Override
            public void onFinish() {
                sendTv.setText("重新发送");
                sendTv.setEnabled(true);
            }
        };
    }

    @Override
    protected void initData() {
    }

    private void sendCode() {
        String phone = phoneEt.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        // The label is locked before the request, so repeated taps cannot send again until the
        // countdown finishes.
        sendTv.setEnabled(false);
        timer.start();
        RetrofitFactory.INSTANCE.isToken(false)
                .create(HttpService.class)
                .sendBindMobileSMS(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        ToastUtils.showShort("验证码已发送");
                    }
                });
    }

    private void bind() {
        String phone = phoneEt.getText().toString().trim();
        String smsCode = codeEt.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        RetrofitFactory.INSTANCE.isToken(false)
                .create(HttpService.class)
                .bindMobile(login == null ? null : login.getString("data"), phone, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        ToastUtils.showShort("绑定成功");
                        // Without a login bundle no result is set, so the caller gets the
                        // platform's default canceled result.
                        if (login != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("access_token", login.getString("access_token"));
                            bundle.putString("openid", login.getString("openid"));
                            Intent intent = new Intent();
                            intent.putExtra("login", bundle);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating the label after the screen is
        // destroyed.
        timer.cancel();
    }
}
