/*
 * Runs the first-run guide: a ViewPager of full-screen images, a row of indicator dots and skip
 * and open buttons. initView must run before initData, because initData fills the dot row and the
 * pager that initView looks up. After that, the page listener keeps the dots and buttons in step
 * with the current page. Both buttons store a "guide" flag, open the login route and finish this
 * screen.
 */
package cn.ixlemex.im.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：引导导航页面<br/>
 */
@Route(path = "/app/GuideActivity")
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private LinearLayout llPoints;
    /**
     * The length of this array sets the number of pages and dots and which page counts as the last
     * one.
     */
    private int[] resources = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4};
    /**
     * Index of the dot that is drawn wide and enabled. It starts at 0 to match the first dot that
     * initData enables.
     */
    private int lastPointIndex = 0;
    private LinearLayout openLayout;
    private RelativeLayout jumpLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        List<ImageView> imgs = new ArrayList<>();

        // Each image gets one pager ImageView and one indicator dot, so page i and dot i share an
        // index.
        for (int i = 0; i < resources.length; i++) {
            ImageView viewPagerIv = new ImageView(context);
            viewPagerIv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewPagerIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewPagerIv.setImageResource(resources[i]);
            imgs.add(viewPagerIv);

            View point = new View(context);
            point.setBackgroundResource(R.drawable.point_seleoter);

            LinearLayout.LayoutParams params;
            // The current dot is an 18x8 dp pill with no margin, and the others are 8x8 dp with an
            // 8 dp left margin. With four images the row is 18 + 3 × (8 + 8) = 66 dp wide.
            if (i == 0) {
                params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(18), ConvertUtils.dp2px(8));
                point.setEnabled(true);
            } else {
                params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
                params.leftMargin = ConvertUtils.dp2px(8);

                point.setEnabled(false);
            }
            llPoints.addView(point, params);
        }

        // The adapter keeps these same ImageView instances for the whole life of the screen.
        pagerAdapter = new MyPagerAdapter(imgs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPageOnPageChangeListener());
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.guide_viewpager);
        llPoints = findViewById(R.id.guide_points);
        openLayout = findViewById(R.id.guide_open_ll);
        openLayout.setOnClickListener(this);
        // The open button stays hidden until the last page is selected.
        openLayout.setVisibility(View.GONE);
        jumpLayout = findViewById(R.id.guide_jump);
        jumpLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Skip and open lead to the same exit.
        switch (v.getId()) {
            case R.id.guide_jump:
            case R.id.guide_open_ll:
                // The flag is written before navigating. finish then removes the guide so that
                // Back from login does not return here.
                MmkvUtils.INSTANCE.encode("guide", true);
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
                break;
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        private List<ImageView> imgs;

        public MyPagerAdapter(List<ImageView> imgs) {
            this.imgs = imgs;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Prebuilt views are reused instead of created. The view itself is returned as the
            // page key, which isViewFromObject compares by identity.
            ImageView iv = imgs.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in the list for reuse. It has to leave the container
            // before instantiateItem adds it again, because adding a view that still has a parent
            // throws IllegalStateException.
            container.removeView(imgs.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }
    }

    /**
     * ViewPager滑动效果的监听器
     *
     * @see ViewPager.OnPageChangeListener 这就是ViewPager滑动过程中的事件的监听
     */
    private class ViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 因为换页了，所以要更改小点的状态
         *
         * @param position 设置最新的点
         */
        @Override
        public void onPageSelected(int position) {
            //将之前的状态设置为normal
            llPoints.getChildAt(lastPointIndex).setEnabled(false);
            // Fresh layout params carry no margin. The next line restores 0 dp for the first dot
            // and 8 dp for the others, as in initData. The same two steps widen the new dot to 18
            // dp.
            llPoints.getChildAt(lastPointIndex).setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dp2px(8), ConvertUtils.dp2px(8)));
            ((LinearLayout.LayoutParams) llPoints.getChildAt(lastPointIndex).getLayoutParams()).leftMargin = lastPointIndex == 0 ? 0 : ConvertUtils.dp2px(8);
            //将当前位置的状态设置成pressed
            llPoints.getChildAt(position).setEnabled(true);
            llPoints.getChildAt(position).setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dp2px(18), ConvertUtils.dp2px(8)));
            ((LinearLayout.LayoutParams) llPoints.getChildAt(position).getLayoutParams()).leftMargin = position == 0 ? 0 : ConvertUtils.dp2px(8);

            // With four images the last index is 3. There the dots and skip button hide and the
            // open button shows, and paging back to an earlier page reverses this.
            if (position == resources.length - 1) {
                llPoints.setVisibility(View.GONE);
                jumpLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
            } else {
                llPoints.setVisibility(View.VISIBLE);
                jumpLayout.setVisibility(View.VISIBLE);
                openLayout.setVisibility(View.GONE);
            }
            //更新标记
            lastPointIndex = position;
        }

        /**
         * 状态发生变化时
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
