/*
 * Shows a points history split into three tabs, each backed by its own PointsDetailsFragment in a
 * pager, with one SmartRefreshLayout footer driving page-by-page loading. The activity owns the
 * paging state (selected tab, current page, page size) and asks the visible fragment to fetch. The
 * fragment reports back through mPointsDetailsActivityListener so the footer can stop its spinner
 * or show that nothing more exists. Selecting a tab resets paging to page 1 and reloads that tab,
 * and pulling up the footer advances the page on the current tab.
 */
package cn.ixlemex.im.ui.me;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.NavAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.NoScrollViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/app/me/PointsDetailsActivity")
public class PointsDetailsActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.pd_mag)
    MagicIndicator mag;
    @BindView(R.id.pd_vp)
    NoScrollViewPager vp;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One fragment per tab title, in tab order; the pager adapter and the page handlers index this
     * list by position, so its order must match the titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * One-based page number sent as curPage; reset to 1 on a tab change and incremented before
     * each load-more request.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Position of the selected tab, which is also sent as tradeType: 0 for the first tab, 1 for
     * the second, 2 for the third.
     */
    private int pageIndex = 0;

    /**
     * Passed with every fetch: onSuccess ends the footer's loading state so another pull is
     * allowed, while onComplete ends it and marks the list exhausted so the footer stops offering
     * more.
     */
    private PointsDetailsFragment.PointsDetailsActivityListener mPointsDetailsActivityListener = new PointsDetailsFragment.PointsDetailsActivityListener() {
        @Override
        public void onSuccess() {
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onComplete() {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarType(false, Color.parseColor("#D4BB8F"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String[] titles = new String[]{"全部", "获得", "使用"};
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new PointsDetailsFragment());
        }

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Loading happens only from the footer: pull-down refresh is off, and load-more stays off
        // while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        FragmentManager fm = getSupportFragmentManager();
        IRViewPagerAdapter adapter = new IRViewPagerAdapter(fm, fragments);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new MyPageChangeListener());
        mag.setBackgroundResource(R.drawable.points_details_mag_back_sh);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // NavAdapter gets the titles, the grey unselected and gold selected colors, and the pager
        // so a tapped title can switch pages.
        commonNavigator.setAdapter(new NavAdapter(Arrays.asList(titles), Color.parseColor("#999999"), Color.parseColor("#C9A96E"), vp));
        mag.setNavigator(commonNavigator);
        // Keeps the indicator's highlight in step with the pager's scroll position.
        ViewPagerHelper.bind(mag, vp);

        // The first tab's page 1 is fetched here because ViewPager does not call onPageSelected
        // for the page it starts on.
        PointsDetailsFragment fragment = (PointsDetailsFragment) fragments.get(pageIndex);
        // Posted, so it runs after the pager's first layout has created the fragment's list.
        vp.post(() -> fragment.refreshData(pageIndex, page, pageSize, mPointsDetailsActivityListener));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_points_details;
    }

    /**
     * Serves the shared fragments list by position, so the pager shows exactly as many pages as
     * there are tab titles.
     */
    private class IRViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public IRViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Switching tabs restarts paging at the first page of the new tab, which may have more.
            pageIndex = position;
            page = 1;
            // Clears an exhausted state left by the previous tab so the footer can load more
            // again.
            refreshLayout.setNoMoreData(false);
            PointsDetailsFragment fragment = (PointsDetailsFragment) fragments.get(position);
            fragment.refreshData(position, page, pageSize, mPointsDetailsActivityListener);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; after page 1 has loaded, the first pull asks
        // for page 2 with pageSize 30.
        page++;
        PointsDetailsFragment fragment = (PointsDetailsFragment) fragments.get(pageIndex);
        fragment.refreshData(pageIndex, page, pageSize, mPointsDetailsActivityListener);
    }
}
