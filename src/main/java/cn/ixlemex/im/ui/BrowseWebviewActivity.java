/*
 * Shows a page whose title and URL come from the "browse" bundle of the launching intent, and
 * keeps link navigation inside the same WebView. The back control finishes the activity.
 */
package cn.ixlemex.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 网页浏览界面：显示标题并加载传入的网址
 */
@Route(path = "/app/BrowseWebviewActivity")
public class BrowseWebviewActivity extends BaseActivity {

    @BindView(R.id.bw_wv)
    WebView wv;
    @BindView(R.id.bw_title)
    TextView title;

    @OnClick(R.id.bw_back)
    public void onBack() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_browse_webview;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle browse = intent.getBundleExtra("browse");
        // The title and URL are read from the browse bundle without a null check, so the launching
        // intent must carry it.
        String titleText = browse.getString("title");
        String url = browse.getString("url");
        title.setText(titleText);
        wv.loadUrl(url);
        // The client is attached after the first load, so it governs later navigation. Each link
        // is loaded in this view, and returning true keeps the system from handling it elsewhere.
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
