/*
 * Base for the app's screens. onCreate sets up the window from flags and status bar settings held
 * in fields, inflates the layout id that the subclass returns from initLayout, injects ARouter and
 * ButterKnife, then calls initView and initData in that order. onCreate reads those fields only
 * once, so subclasses must set them before calling super.onCreate. Each instance is added to
 * ActivityCollector on create and removed on destroy, and resume and pause are reported to
 * MobclickAgent. Two inner click listeners are offered: one drops repeat clicks and one forwards
 * every click.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.hitomi.tilibrary.transfer.Transferee;
import com.umeng.analytics.MobclickAgent;

import me.leefeng.promptlibrary.PromptDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, e.g. a subclass MainActivity gets "MainActivity". It is
     * set in the constructor so it can be final.
     */
    protected final String TAG;
    private boolean isShowTitle = false;
    private boolean isShowStatusBar = false;
    private boolean isAllowScreenRoate = true;
    private boolean isStatusBarLightMode = true;
    private int statusBarColor = Color.WHITE;
    public Context context;

    public PromptDialog mDialog;
    public Transferee mTransferee;

    public BaseActivity() {
        this.TAG = this.getClass().getSimpleName();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置是否显示标题
     *
     * @param show
     */
    public void setShowTitle(boolean show) {
        this.isShowTitle = show;
    }

    /**
     * Read only in onCreate, where true sets FLAG_FULLSCREEN; calling this after super.onCreate
     * has no effect.
     */
    public void setShowStatusBar(boolean isShowStatusBar) {
        this.isShowStatusBar = isShowStatusBar;
    }

    public void setAllowScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The dialog and the Transferee are created here, so both public fields stay null until
        // onCreate runs.
        mDialog = new PromptDialog(this);
        mTransferee = Transferee.getDefault(this);
        ActivityCollector.addActivity(this);
        // requestWindowFeature must run before setContentView below, or the platform throws.
        if (!isShowTitle) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        //狀態欄
        if (isShowStatusBar)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content must be set before ButterKnife.bind, which looks up views inside it.
        super.setContentView(initLayout());
        //是否允许横屏竖屏
        if (!isAllowScreenRoate) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 通常在BaseActivity中做初始化就行了,不需要手动调用
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Applies colour and light mode from the fields that setStatusBarType changes; this is the
        // only call that applies them.
        setStatusBar();
        // initView runs before initData, so data loading can rely on views that are already bound
        // and configured.
        initView();
        initData();
    }

    private void setStatusBar() {
        BarUtils.setStatusBarColor(this, statusBarColor);
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode);
    }

    /**
     * 设置状态栏字体颜色模式与颜色
     *
     * @param colorMode 模式
     * @param colorBg   状态栏颜色
     */
    protected void setStatusBarType(boolean colorMode, @ColorInt int colorBg) {
        // Only stores the values. They take effect only if set before super.onCreate, since
        // setStatusBar is called only there.
        statusBarColor = colorBg;
        this.isStatusBarLightMode = colorMode;
    }

    /**
     * 影藏软件盘
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token; if no view has focus, the call does nothing.
        if (this.getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示软件盘
     */
    public void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.getCurrentFocus(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 防止多次点击
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        //两次点击按钮之间的点击间隔不能少于1000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click passes. Example: for clicks at t, t+400 and t+1200 ms,
         * the second is dropped (400 < 1000) and the third passes (1200 ≥ 1000), because a dropped
         * click does not move lastClickTime.
         */
        private long lastClickTime;

        public abstract void onSingleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }
    }

    /**
     * Same shape as OnSingleClickListener but with no throttling: every click reaches
     * onMultiClick.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }
    }

}
