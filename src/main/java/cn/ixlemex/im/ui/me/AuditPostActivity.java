/*
 * Hosts two review pages, supply and purchase, in a pager with swiping turned off. Pages change
 * only through the tab navigator bound to the pager. The fragments are created here and kept in a
 * list that the pager adapter reads by index. Each fragment then receives its first refresh after
 * the pager's first layout.
 */
package cn.ixlemex.im.ui.me;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.NavAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.NoScrollViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 类名：AuditPostActivity
 *
 * 功能描述：审核帖子，供应与求购两个页面，各自下拉刷新、上拉加载，在行内通过或拒绝
 */
@Route(path = "/app/me/AuditPostActivity")
public class AuditPostActivity extends BaseActivity {
    /**
     * Tab titles, in the same order as the fragments list: index 0 is supply and 1 is purchase.
     */
    private final String[] names = {"供应贴", "求购贴"};
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_audit_post;
    }

    @Override
    protected void initView() {
        findViewById(R.id.audit_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        ReviewSupplyFragment supply = new ReviewSupplyFragment();
        ReviewPurchaseFragment purchase = new ReviewPurchaseFragment();
        fragments.add(supply);
        fragments.add(purchase);

        NoScrollViewPager vp = findViewById(R.id.audit_vp);
        // With swiping disabled, the indicator tabs are the only way to switch pages.
        vp.setNoScroll(true);
        vp.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));

        MagicIndicator mic = findViewById(R.id.audit_mag);
        mic.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two tabs share the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavAdapter(Arrays.asList(names)
                , Color.parseColor("#999999")
                , Color.parseColor("#C9A96E")
                , vp));
        mic.setNavigator(commonNavigator);
        // Binding keeps the indicator's selected tab in step with the pager's current page.
        ViewPagerHelper.bind(mic, vp);

        // The pages load nothing themselves: their first page is loaded once the first layout has
        // made them; later each refreshes by pull, load-more and its own audits.
        vp.post(() -> {
            supply.refreshData(1);
            purchase.refreshData(1);
        });
    }

    /**
     * A static class, so it holds no reference to the activity. It returns fragments by position
     * from the list it was given, and its count follows that list's size.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
