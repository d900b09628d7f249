/*
 * Shows the contact phone and email returned by the server's about endpoint, and the back button
 * closes the screen. The views are looked up in initView and filled once from the response in
 * initData.
 */
package cn.ixlemex.im.ui.me;

import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.About;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import rx.schedulers.Schedulers;

/**
 * 类名：AboutUsActivity
 *
 * 功能描述：关于我们，服务器给出的联系电话与邮箱
 */
@Route(path = "/app/me/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {
    /**
     * Filled only in the success callback, so it stays at its layout text until the response
     * arrives.
     */
    private TextView mobileTv;
    private TextView emailTv;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        mobileTv = findViewById(R.id.about_mobile);
        emailTv = findViewById(R.id.about_email);
    }

    @Override
    protected void initData() {
        // The token-bearing request runs on the io scheduler and is delivered through
        // runOnUiThread, because the callback writes to views. Both fields are read from the same
        // About data.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getAbout()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<About>>() {
                    @Override
                    public void onSuccess(ResponseEntity<About> response) {
                        mobileTv.setText(response.getData().getMobile());
                        emailTv.setText(response.getData().getEmail());
                    }
                });
    }
}
