/*
 * Hosts two tabs of one user's posts, supply first and buy second, in a pager with a tab
 * indicator. initView reads the user id from the "uid" extra and registers a receiver. initData
 * builds the pages and loads page 1 of the supply tab. Selecting a tab, or receiving the update
 * broadcast, reloads page 1 of the tab concerned with the same user id.
 */
package cn.ixlemex.im.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/app/friends/HisReleaseActivity")
public class HisReleaseActivity extends BaseActivity {
	
	@BindView(R.id.his_release_mag)
	MagicIndicator mic;
	@BindView(R.id.his_release_vp)
	NoScrollViewPager vp;
	
	/**
	 * Tab labels, in the same order as mFragments.
	 */
	private List<String> titles = Arrays.asList("供应贴", "求购贴");
	private List<Fragment> mFragments = new ArrayList<>();
	
	private int userId;
	
	@Override
	protected int initLayout() {
		return R.layout.activity_his_release;
	}
	
	@Override
	protected void initView() {
		// Defaults to 0 when the extra is absent.
		userId = getIntent().getIntExtra("uid", 0);
		
		// Registered here and unregistered in onDestroy, so it lives as long as the activity.
		broadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.ixlemex.im.ui.UPDATE_MY_COLLECTION");
		registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	protected void initData() {
		// Index 0 must stay the supply fragment and index 1 the buy fragment, because the casts in
		// the page listener and the receiver depend on it. Pages the fragment manager restored
		// (under the adapter's tags) are the ones shown, so they are kept instead of new ones.
		Fragment supply = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.his_release_vp + ":0");
		Fragment buy = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.his_release_vp + ":1");
		mFragments.add(supply != null ? supply : new HisSupplyPostFragment());	//供应贴
		mFragments.add(buy != null ? buy : new HisBuyPostFragment());		//求购贴
		// Given the same support fragment manager that was searched above for restored pages.
		IRViewPagerAdapter adapter = new IRViewPagerAdapter(getSupportFragmentManager(), mFragments);
		vp.setAdapter(adapter);
		// Reloads a tab each time it becomes selected.
		vp.setOnPageChangeListener(changeListener);
		mic.setBackgroundColor(Color.parseColor("#FFFFFF"));
		CommonNavigator navigator = new CommonNavigator(this);
		// Adjust mode spreads the two tabs across the full width.
		navigator.setAdjustMode(true);
		NavAdapter navAdapter = new NavAdapter(titles, Color.parseColor("#999999"), Color.parseColor("#C9A96E"), vp);
		navigator.setAdapter(navAdapter);
		mic.setNavigator(navigator);
		// Keeps the indicator in step with pager scrolling and selection.
		ViewPagerHelper.bind(mic, vp);
		((HisSupplyPostFragment)mFragments.get(0)).refreshData(userId, 1);
	}
	
	/**
	 * Bound to the back button by the view binding, and closes the activity.
	 */
	@OnClick(R.id.his_release_back)
	public void onBack() {
		finish();
	}
	
	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Example: swiping to the buy tab calls HisBuyPostFragment.refreshData(userId, 1),
			// replacing its list with a fresh first page.
			if(position == 0){
				HisSupplyPostFragment fragment = (HisSupplyPostFragment) mFragments.get(position);
				fragment.refreshData(userId, 1);
			}else{
				HisBuyPostFragment fragment = (HisBuyPostFragment) mFragments.get(position);
				fragment.refreshData(userId, 1);
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		
		}
	};
	
	private class IRViewPagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * The same list object as mFragments, so both share index order.
		 */
		private List<Fragment> fragments;
		
		public IRViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Hands back the instances kept in initData, so the refreshData calls made by the
			// activity reach the fragments being shown.
			return fragments.get(position);
		}
		
		@Override
		public int getCount() {
			// Two pages, one per title.
			return fragments.size();
		}
	}
	
	//更新数据的广播
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Reloads page 1 of whichever tab is showing when "cn.ixlemex.im.ui.UPDATE_MY_COLLECTION"
	 * arrives; any other action falls through the switch with no effect.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "cn.ixlemex.im.ui.UPDATE_MY_COLLECTION":
					if(vp.getCurrentItem() == 0){
						HisSupplyPostFragment fragment = (HisSupplyPostFragment) mFragments.get(vp.getCurrentItem());
						fragment.refreshData(userId, 1);
					}else{
						HisBuyPostFragment fragment = (HisBuyPostFragment) mFragments.get(vp.getCurrentItem());
						fragment.refreshData(userId, 1);
					}
					break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(broadcastReceiver);
	}
}
