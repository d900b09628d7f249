/*
 * Runs the login screen, which offers two ways in: a phone number with an SMS code, or a WeChat
 * authorization. The phone path swaps the login panel for a code-entry panel, starts a 60-second
 * resend countdown and requests the SMS, then posts the number and the entered code. The WeChat
 * path sends an auth request, gets the returned code through a local broadcast, exchanges it for
 * an access token and openid, and posts those to the app server. Both paths save the token in the
 * "user" record through MmkvUtils, then call isIdentity, which routes to identity choice or home
 * and closes this screen. A second broadcast sends an account with no bound phone to a bind
 * screen, and that screen's result restarts the WeChat server login.
 */
package cn.ixlemex.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.ChooseIdentity;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.entity.WxLoginResult;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;
import cn.ixlemex.verifycode.VerifyCodeView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * ARouter maps this path to the class, so other screens reach it by path rather than by class
 * reference.
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity {

    /**
     * Panel with the phone field and login choices; hidden while verCodeLl shows, and shown again
     * by onVercodeBack.
     */
    @BindView(R.id.login_rl)
    RelativeLayout loginRl;
    @BindView(R.id.vercode_ll)
    LinearLayout verCodeLl;
    /**
     * Shows the countdown and swaps places with numTv, the resend link, so only one of the two is
     * visible at a time.
     */
    @BindView(R.id.vercode_time_tv)
    TextView timeTv;
    @BindView(R.id.vercode_num_tv)
    TextView numTv;
    /**
     * Holds the phone number despite its id; each request reads and trims it afresh instead of
     * keeping a copy.
     */
    @BindView(R.id.login_et_code)
    EditText phoneEt;
    /**
     * Enabled only while verifyCode reports a complete code, through the listener set in initView.
     */
    @BindView(R.id.vercode_login_btn)
    LinearLayout loginBtn;
    @BindView(R.id.vercode_phone_tv)
    TextView verCodePhoneTv;
    @BindView(R.id.vercode_top_rl)
    RelativeLayout vercodeTopRl;
    @BindView(R.id.login_verify_code)
    VerifyCodeView verifyCode;

    /**
     * Created in goToVerCode, so it is null until a valid number has been submitted; goToTime,
     * onVercodeBack and the login success handler all use it, and each goToVerCode call replaces
     * it with a new timer.
     */
    private CountDownTimer timer;
    /**
     * Kept so onDestroy can unregister the same instance that initView registered.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;

    /**
     * 微信登录标识码
     */
    public static final int wx_login_code = 0x1001;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // RetrofitFactory sends the unbound-phone (1005) broadcast through ApiContent's context
        ApiContent.INSTANCE.build(this);
        // One receiver takes both actions; RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // sent from inside this app.
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.ixlemex.im.ui.LoginActivity.WeiXin_Login");
        filter.addAction("cn.ixlemex.im.ui.LoginActivity.UN_BIND_PHONE");
        ContextCompat.registerReceiver(this, loginBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Focus starts on the phone field so typing goes there as soon as the screen opens.
        phoneEt.setFocusable(true);
        phoneEt.setFocusableInTouchMode(true);
        phoneEt.requestFocus();
        // The login button's enabled state and background follow the code view, so login can only
        // be tapped once a full code is entered.
        verifyCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                loginBtn.setEnabled(true);
                loginBtn.setBackgroundResource(R.drawable.login_btn_sh);
            }

            @Override
            public void invalidContent() {
                loginBtn.setEnabled(false);
                loginBtn.setBackgroundResource(R.drawable.login_btn_end_sh);
            }
        });
    }

    @OnClick(R.id.login_user_agreement)
    public void onUserAgreement() {
        goToActivity("用户协议", "https://terms.example/agreement.html", "/app/BrowseWebviewActivity");
    }

    @OnClick(R.id.login_privacy_policy)
    public void onPrivacyPolicy() {
        goToActivity("隐私政策", "https://terms.example/private.html", "/app/BrowseWebviewActivity");
    }

    @OnClick(R.id.login_get_ver_code)
    public void onVerCode() {
        // The trimmed number must pass RegexUtils' exact mobile check before the code panel opens
        // or any SMS is requested; otherwise only a toast is shown.
        String phone = phoneEt.getText().toString().trim();
        if (RegexUtils.isMobileExact(phone)) {
            goToVerCode(phone);
        } else {
            ToastUtils.showShort("请输入正确的手机号码");
        }
    }

    private void goToVerCode(String phone) {
        loginRl.setVisibility(View.GONE);
        verCodeLl.setVisibility(View.VISIBLE);
        vercodeTopRl.setVisibility(View.VISIBLE);
        verCodePhoneTv.setText(phone);

        // Counts 60 000 ms in 1 000 ms ticks; integer division gives whole seconds, e.g. 59 800 ms
        // left shows "59S后可重发". onFinish resets the text and shows the resend link instead.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setText(millisUntilFinished / 1000 + "S后可重发");
            }

            @Override
            public void onFinish() {
                timeTv.setText("60S后可重发");
                timeTv.setVisibility(View.GONE);
                numTv.setVisibility(View.VISIBLE);
            }
        };

        // The first SMS goes out at once through the same method the resend link calls.
        goToTime();
    }

    /**
     * Also the resend handler, since it is bound to numTv: each tap restarts the timer and
     * requests another SMS.
     */
    @OnClick(R.id.vercode_num_tv)
    public void goToTime() {
        // The keyboard is hidden from the phone field before verifyCode opens its own input.
        KeyboardUtils.hideSoftInput(this);
        String phone = phoneEt.getText().toString().trim();

        timeTv.setVisibility(View.VISIBLE);
        numTv.setVisibility(View.GONE);
        // The countdown starts before the request, so it runs whatever the request's outcome.
        timer.start();
        verifyCode.showSoftInputFromWindow(this);

        // No login token exists yet at this point; nothing is done with a successful response.
        RetrofitFactory.INSTANCE.isToken(false)
                .create(HttpService.class)
                .sendLoginSMS(phone).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))//强制在UI线程执行
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {

                    }
                });
    }

    @OnClick(R.id.vercode_back)
    public void onVercodeBack() {
        // Undoes goToVerCode and cancels the countdown so it stops updating the hidden panel.
        loginRl.setVisibility(View.VISIBLE);
        verCodeLl.setVisibility(View.GONE);
        vercodeTopRl.setVisibility(View.GONE);
        verifyCode.setEditContent();
        timer.cancel();
    }

    /**
     * Packs title and url into a Bundle under the key "browse", which the target screen must read
     * by that key.
     */
    private void goToActivity(String title, String url, String activityPath) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        ARouter.getInstance().build(activityPath).withBundle("browse", bundle).navigation();
    }

    @OnClick(R.id.vercode_login_btn)
    public void login() {
        // The dialog is closed in the onCompleted handler below.
        mDialog.showLoading("正在登录");

        String phone = phoneEt.getText().toString().trim();
        String code = verifyCode.getEditContent();

        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .appLoginCode(phone, code).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))//强制在UI线程执行
                .subscribe(new BaseObserver<ResponseEntity<User>>() {
                    @Override
                    public void onSuccess(ResponseEntity<User> response) {
                        // The countdown stops only on success: after a wrong code it runs on to the
                        // resend link.
                        timer.cancel();
                        // Updates any stored user instead of replacing it, so its other saved
                        // fields stay; a new User is used when none is stored.
                        User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
                        if (user == null) {
                            user = new User();
                        }
                        user.setPhone(phone);
                        // The token is saved as head and token joined with no separator, e.g.
                        // "Bearer " and "abc" give "Bearer abc"; the head is also kept on its own.
                        user.setToken(response.getData().getTokenHead() + response.getData().getToken());
                        user.setTokenHead(response.getData().getTokenHead());
                        MmkvUtils.INSTANCE.encodeJson("user", user);

                        // Runs only after the user is saved, because isIdentity reads it back.
                        isIdentity();
                    }

                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }
                });
    }

    private void isIdentity() {
        // Reads the user just saved; the handler writes the identity status into this same object
        // and saves it again.
        User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).checkMemberIdentity().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))//强制在UI线程执行
                .subscribe(new BaseObserver<ResponseEntity<ChooseIdentity>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ChooseIdentity> response) {
                        user.setIdentityStatus(response.getData().getIdentityStatus());
                        MmkvUtils.INSTANCE.encodeJson("user", user);
                        // Status 0 leads to identity choice and any other value to home; finish()
                        // closes the login screen in both cases.
                        if (response.getData().getIdentityStatus() == 0) {
                            ARouter.getInstance().build("/app/ChooseIdentityActivity").navigation();
                        } else {
                            ARouter.getInstance().build("/app/HomeActivity").navigation();
                        }
                        finish();
                    }
                });
    }


    @OnClick(R.id.weixin_login)
    public void wxLogin() {
        //判断是否安装了微信客户端
        if (!ToolUtils.iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
        } else {
            // snsapi_userinfo requests profile access; the code is expected back through the
            // WeiXin_Login case below, which reads the "code" extra.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            ToolUtils.iwxapi.sendReq(req);
        }
    }

    /**
     * Handles both broadcasts registered in initView; it runs on the main thread, so it can touch
     * views and navigate.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "cn.ixlemex.im.ui.LoginActivity.WeiXin_Login"://微信登录
                    if (intent != null) {
                        getWeiXinInfo(intent.getStringExtra("code"));
                    }
                    break;
                case "cn.ixlemex.im.ui.LoginActivity.UN_BIND_PHONE":
                    // Relies on getWeiXinInfo having saved the token exchange result under
                    // "weixin_info" before the unbound-phone broadcast arrives.
                    WxLoginResult wxLoginResult = MmkvUtils.INSTANCE.decodeObj("weixin_info", WxLoginResult.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("access_token", wxLoginResult.getAccessToken());
                    bundle.putString("openid", wxLoginResult.getOpenid());
                    bundle.putString("data", intent.getStringExtra("data"));
                    // Opened for a result with wx_login_code, so the bind screen's reply comes
                    // back to onActivityResult.
                    ARouter.getInstance().build("/app/me/BindPhoneActivity")
                            .withBundle("login", bundle).navigation(LoginActivity.this, wx_login_code);
                    break;
            }
        }
    }

    private void getWeiXinInfo(String code) {
        // Builds an authorization_code exchange from the configured app id and secret plus the
        // code from the broadcast.
        Map map = new HashMap<>();
        map.put("appid", ToolUtils.configs.get("WX_APP_ID"));
        map.put("secret", ToolUtils.configs.get("WX_SECRET"));
        map.put("code", code);
        map.put("grant_type", "authorization_code");

        // The base URL from config sends this call to the token endpoint instead of the app
        // server; the reply is not wrapped in ResponseEntity, so a plain Observer reads it.
        RetrofitFactory.INSTANCE.isToken(false)
                .create(ToolUtils.configs.get("WX_AUTHORIZE_URL"), HttpService.class)
                .findWeiXinInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new Observer<WxLoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the exception message.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(WxLoginResult wxLoginResult) {
                        // Saved before the server call so the UN_BIND_PHONE case can read the
                        // access token and openid back.
                        MmkvUtils.INSTANCE.encodeJson("weixin_info", wxLoginResult);
                        appWeiXinLogin(wxLoginResult);
                    }
                });
    }

    /**
     * Shared by the direct WeChat flow and by onActivityResult after phone binding.
     */
    private void appWeiXinLogin(WxLoginResult wxLoginResult) {
        RetrofitFactory.INSTANCE.isToken(false)
                .create(HttpService.class)
                .appWxLogin(wxLoginResult.getAccessToken(), wxLoginResult.getOpenid())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // The data field is a JSON string and is parsed into a User here; unlike
                        // phone login, the phone field is left as stored.
                        User weixin_user = JSON.parseObject(response.getData(), User.class);
                        User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
                        if (user == null) {
                            user = new User();
                        }
                        user.setToken(weixin_user.getTokenHead() + weixin_user.getToken());
                        user.setTokenHead(weixin_user.getTokenHead());
                        MmkvUtils.INSTANCE.encodeJson("user", user);

                        isIdentity();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches only on request code and non-null data, rebuilds a WxLoginResult from the token
        // and openid returned under "login", and repeats the server login.
        if (requestCode == wx_login_code && data != null) {
            Bundle bundle = data.getBundleExtra("login");
            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setAccessToken(bundle.getString("access_token"));
            wxLoginResult.setOpenid(bundle.getString("openid"));
            appWeiXinLogin(wxLoginResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Back key event, so Back does nothing on this screen; all other keys pass
        // through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(loginBroadcastReceiver);
    }
}
