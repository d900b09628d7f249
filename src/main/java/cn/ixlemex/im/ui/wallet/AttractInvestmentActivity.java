/*
 * Shows a vertical banner of eight fixed images that the user pages through, with an arrow image
 * that bobs up and down and a submit image placed near the bottom. initView sizes the submit
 * image's margins from the screen height. initData fills the banner and posts the start of the
 * bobbing for 500 ms later through mHandler. Back closes the screen, and submit closes it and
 * opens the apply-agent route. onDestroy drops the pending post and cancels the animators that
 * floatAnim started.
 */
package cn.ixlemex.im.ui.wallet;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.AttractInvestmentAdapter;
import cn.ixlemex.im.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description : 招商加盟
 */
@Route(path = "/app/wallet/AttractInvestmentActivity")
public class AttractInvestmentActivity extends BaseActivity {

    @BindView(R.id.attract_investment_banner)
    Banner mBanner;

    @BindView(R.id.attract_investment_down_iv)
    ImageView downIv;

    @BindView(R.id.attract_investment_submit)
    ImageView submitIv;

    private AttractInvestmentAdapter mAttractInvestmentAdapter;

    /**
     * The pending start of the bobbing and the bobbing itself, which never ends by itself; both
     * are dropped in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private AnimatorSet animatorSet;

    /**
     * Banner pages appear in this order. The array is boxed Integer so that Arrays.asList gives a
     * List of eight ids rather than a list holding one int array.
     */
    private final Integer[] icons = {R.drawable.attract_investment_1, R.drawable.attract_investment_2, R.drawable.attract_investment_3,
            R.drawable.attract_investment_4, R.drawable.attract_investment_5, R.drawable.attract_investment_6, R.drawable.attract_investment_7,
            R.drawable.attract_investment_8};

    @Override
    protected int initLayout() {
        return R.layout.activity_attract_investment;
    }

    @Override
    protected void initView() {
        int height = ScreenUtils.getScreenHeight();
        LogUtils.iTag("wren", height);

        // These params replace the layout's own for the submit image, with wrap-content width and
        // height and only the margins set below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is a tenth of the screen height, so a 1920 px screen gives 192 px,
        // while the top margin stays at 34 px.
        int margin = height / 10;
        params.setMargins(0, 34, 0, margin);
        submitIv.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        mAttractInvestmentAdapter = new AttractInvestmentAdapter(this, Arrays.asList(icons));

        // With auto-loop off, pages change only when the user swipes.
        mBanner.isAutoLoop(false);
        mBanner.setOrientation(Banner.VERTICAL);
        mBanner.setAdapter(mAttractInvestmentAdapter);

        // The arrow begins moving about 575 ms after initData: 500 ms for this post plus the set's
        // 75 ms start delay.
        mHandler.postDelayed(()-> floatAnim(downIv, 75), 500);
    }

    @OnClick(R.id.attract_investment_back)
    public void onBack() {
        finish();
    }

    private void floatAnim(View iv, int delay) {
        List<Animator> animatorList = new ArrayList<>();
        // The keyframes go 0, 10, -10, 0 over 750 ms, so each cycle ends where it began and
        // RESTART repeats it without a jump.
        ObjectAnimator top = ObjectAnimator.ofFloat(iv, "translationY", 0, 10, -10, 0);
        top.setDuration(750);
        top.setRepeatCount(ValueAnimator.INFINITE);
        top.setRepeatMode(ValueAnimator.RESTART);
        top.start();
        animatorList.add(top);
        // animatorSet is reassigned on each call, so onDestroy reaches only the set from the
        // latest call.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    @OnClick(R.id.attract_investment_submit)
    public void onSubmit() {
        // finish runs before navigating, so this screen is not on the back stack behind the apply
        // screen.
        finish();
        ARouter.getInstance().build("/app/me/ApplyAgentActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed within the first 500 ms, this removes the pending post so
        // floatAnim never runs.
        mHandler.removeCallbacksAndMessages(null);
        // The arrow's animator was started apart from the set as well, so it is cancelled after
        // the set, which could otherwise start it again.
        if (animatorSet != null) {
            animatorSet.cancel();
            // Index 0 is the set's only child, the translation animator that floatAnim added.
            animatorSet.getChildAnimations().get(0).cancel();
        }
    }
}
