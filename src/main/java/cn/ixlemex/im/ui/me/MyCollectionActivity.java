/*
 * Shows the user's collected posts in two tabs, supply posts and buy posts, with a tab strip bound
 * to a pager that holds one fragment per tab. initData reads a title and a type from the
 * "my_collection" bundle extra and builds the pages, reusing fragments the fragment manager kept
 * after a restore. Each tab switch, and each "UPDATE_MY_COLLECTION" broadcast, reloads page 1 of a
 * tab with that type. A "TOP_IMMEDIATELY" broadcast sends a pin request for the post it carries.
 * The receiver is registered in initView and unregistered in onDestroy.
 */
package cn.ixlemex.im.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.entity.PlanTop;
import cn.ixlemex.im.entity.PlanTopBody;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import rx.schedulers.Schedulers;

/**
 * 描述：我的收藏
 */
@Route(path = "/app/me/MyCollectionActivity")
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.collect_mag)
    MagicIndicator mic;
    @BindView(R.id.collect_vp)
    NoScrollViewPager vp;
    @BindView(R.id.collect_title)
    TextView title;

    /**
     * Created and registered in initView and unregistered in onDestroy, so it receives broadcasts
     * only while this activity exists.
     */
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Tab labels in pager order: index 0 is the supply fragment and index 1 the buy fragment. The
     * casts in onPageSelected and in the receiver depend on this same order.
     */
    private String[] names = {"供应贴", "求购贴"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Post type read from the bundle; it is passed unchanged to both fragments and to every
     * refreshData call.
     */
    private int type;

    /**
     * Listens for two in-app actions. RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps
     * from reaching this receiver.
     */
    @Override
    protected void initView() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.ixlemex.im.ui.UPDATE_MY_COLLECTION");
        filter.addAction("cn.ixlemex.im.TOP_IMMEDIATELY");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initData() {
        // The caller must supply a "my_collection" bundle extra, because its "title" and "type"
        // are read without a check.
        Bundle bundle = getIntent().getBundleExtra("my_collection");
        title.setText(bundle.getString("title"));

        // getInt yields 0 when "type" is absent. The same type goes to the fragments made here and
        // to every refresh call.
        type = bundle.getInt("type");
        // After a restore the manager already holds the pages, under FragmentPagerAdapter's tags;
        // those are the ones shown, so the list takes them and new ones are made only for the rest.
        FragmentManager manager = getSupportFragmentManager();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>" when item
        // ids are left at their default (the position), so these lookups find pages restored for
        // positions 0 and 1.
        Fragment supply = manager.findFragmentByTag("android:switcher:" + R.id.collect_vp + ":0");
        Fragment buy = manager.findFragmentByTag("android:switcher:" + R.id.collect_vp + ":1");
        fragments.add(supply != null ? supply : new SupplyPostFragment(type));
        fragments.add(buy != null ? buy : new BuyPostFragment(type));

        // The adapter holds the same list object as this activity, so fragments.get(i) here and
        // getItem(i) there return the same page.
        IRViewPagerAdapter adapter = new IRViewPagerAdapter(manager, fragments);
        vp.setNoScroll(true);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(changeListener);

        mic.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // NavAdapter gets the two labels, two colors and the pager it drives.
        commonNavigator.setAdapter(new NavAdapter(Arrays.asList(names)
                , Color.parseColor("#999999")
                , Color.parseColor("#C9A96E")
                , vp));
        mic.setNavigator(commonNavigator);
        // ViewPager does not call onPageSelected for the initial page, so the supply tab is loaded
        // explicitly, once the first layout has made the pages.
        ViewPagerHelper.bind(mic, vp);
        vp.post(() -> ((SupplyPostFragment) fragments.get(0)).refreshData(type, 1));
    }

    private ViewPager.OnPageChangeListener changeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        // Each switch reloads page 1 of the newly selected tab, so returning to a tab shows fresh
        // data. With two pages, any position other than 0 is the buy tab.
        @Override
        public void onPageSelected(int position) {
            if (0 == position) {
                ((SupplyPostFragment) fragments.get(position)).refreshData(type, 1);
            } else {
                ((BuyPostFragment) fragments.get(position)).refreshData(type, 1);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    @OnClick(R.id.collect_back)
    public void onBack() {
        finish();
    }

    /**
     * onReceive runs on the main thread, so it can read the pager and call into the fragments
     * directly.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter in initView are delivered here.
            switch (intent.getAction()) {
                case "cn.ixlemex.im.ui.UPDATE_MY_COLLECTION":
                    // Only the tab now on screen is reloaded; the other tab reloads when it is
                    // selected again.
                    int currentItem = vp.getCurrentItem();
                    if (currentItem == 0) {
                        ((SupplyPostFragment) fragments.get(currentItem)).refreshData(type, 1);
                    } else {
                        ((BuyPostFragment) fragments.get(currentItem)).refreshData(type, 1);
                    }
                    break;
                case "cn.ixlemex.im.TOP_IMMEDIATELY":
                    // The post to pin arrives as a Serializable extra; its id becomes the
                    // invitation id of the request.
                    MyLaunch myLaunch = (MyLaunch) intent.getSerializableExtra("MyLaunch");
                    top_immediately(myLaunch);
                    break;
            }
        }
    }

    /**
     * 适配器
     */
    private class IRViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Same list as the activity's field. getItem is used only when the fragment manager has no
         * page stored under that position's tag.
         */
        private List<Fragment> fragments;

        public IRViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    /**
     * Builds a request body with one PlanTop entry carrying the current time string and the post
     * id, then sends it authenticated on an io thread. Only success is handled here, with a
     * confirmation dialog.
     */
    private void top_immediately(MyLaunch myLaunch) {
        List<PlanTop> planTopList=new ArrayList<>();
        planTopList.add(new PlanTop(1, TimeUtils.getNowString(),false));
        PlanTopBody planTopBody=new PlanTopBody();
        planTopBody.setInvitationId(myLaunch.getId());
        planTopBody.setPlanTopList(planTopList);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .planTop(planTopBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> responseEntity) {
                        mDialog.showSuccess("提交成功");
                    }
                });
    }

    /**
     * Undoes the registration from initView. Without it the receiver would keep a reference to
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}
