/*
 * The main screen hosts four tab fragments in EasyNavigationBar, and its center button opens the
 * post screen. On creation it fetches the user profile, caches it as "user_info" in MMKV, starts a
 * location lookup when the city is empty and triggers IM login. A receiver registered in initView
 * and unregistered in onDestroy lets other screens switch tabs, refresh pages or update badges by
 * action string. The casts in the receiver, refreshPageData, onActivityResult and
 * getFriendNotReading all assume the fragment order find, conversation, friends, me at indexes 0
 * to 3.
 */
package cn.ixlemex.im.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.LocationUtils;
import cn.ixlemex.im.base.OnPermissionListener;
import cn.ixlemex.im.entity.FriendNotReading;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.ui.find.FindFragments;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

@Route(path = "/app/HomeActivity")
public class HomeActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;
    /**
     * tabName, selectIcon and normalIcon run in parallel by index with fragments, so reordering
     * one means reordering all four.
     */
    private String[] tabName = {"发现", "消息", "好友", "我的"};
    private int[] selectIcon = {R.mipmap.find_sel, R.mipmap.conversation_def, R.mipmap.mail_list_def, R.mipmap.me_def};
    private int[] normalIcon = {R.mipmap.find_end, R.mipmap.conversation, R.mipmap.mail_list, R.mipmap.me};
    private List<Fragment> fragments = new ArrayList<>();
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Holds the most recently created HomeActivity, which getHome returns, until it is destroyed.
     */
    private static HomeActivity home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ApiContent.INSTANCE.build(this);
        setStatusBarType(false, Color.parseColor("#20222A"));
        // Set before super.onCreate, so getHome already returns this instance for the rest of
        // creation.
        home=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    /**
     * The profile is fetched on the IO scheduler and delivered on the UI thread through a
     * scheduler that posts to runOnUiThread. If the data is null, nothing is cached and no IM
     * login starts. An empty city asks for permissions, and only a granted fine-location
     * permission starts the lookup, whose result mOnLocationListener writes back into the cache
     * later.
     */
    private void imLogin() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .findUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onSuccess(ResponseEntity<UserInfo> result) {
                        if (result.getData() != null) {
                            if (StringUtils.isEmpty(result.getData().getCity())) {
                                ToolUtils.isPermission(permissions -> {
                                    if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        LocationUtils.location(HomeActivity.this, mOnLocationListener);
                                    }
                                });
                            }

                            MmkvUtils.INSTANCE.encodeJson("user_info", result.getData());
                            TxImAction.isLogin(HomeActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // 广播接收者
        broadcastReceiver = new MyBroadcastReceiver();
        // The receiver only gets the actions added here, and each one has a case in onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.ixlemex.im.ui.MeFragment.qd");
        intentFilter.addAction("cn.ixlemex.im.ui.MeFragment.MyData");
        intentFilter.addAction("cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Friends");
        intentFilter.addAction("cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Comment");
        intentFilter.addAction("cn.ixlemex.im.ui.MeFragment.REFRESH_USER_INFO");
        intentFilter.addAction("cn.ixlemex.im.ui.HomeActivity.SET_SUBSCRIPT_NUM");
        intentFilter.addAction("cn.ixlemex.im.ADD_UPDATE_FIND");
        registerReceiver(broadcastReceiver, intentFilter);

        // The order of these additions sets the index each fragment is later cast from.
        fragments.add(new FindFragments());
        fragments.add(new ConversationFragment());
        fragments.add(new MailListFragment());
        fragments.add(new MeFragment());

        navigationBar.titleItems(tabName)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .centerImageRes(R.mipmap.add)
                .anim(null)
                .centerLayoutRule(1)
                .centerLayoutBottomMargin(0)
                .centerAlignBottom(true)
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Tab 0 gets a dark status bar with light mode off. The other tabs get -1,
                        // which is opaque white 0xFFFFFFFF, with light mode on for dark icons.
                        if (position == 0) {
                            BarUtils.setStatusBarColor(fragments.get(position).getActivity(), Color.parseColor("#20222A"));
                            BarUtils.setStatusBarLightMode(fragments.get(position).getActivity(), false);
                        } else {
                            BarUtils.setStatusBarColor(fragments.get(position).getActivity(), -1);
                            BarUtils.setStatusBarLightMode(fragments.get(position).getActivity(), true);
                        }
                        // The refresh and the badge update run on every tab selection, but each
                        // one acts only on its own tab index.
                        refreshPageData(position);
                        setSubscriptNum(position);
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View v, int position) {
                        System.out.println("onTabReSelectEvent(View view, int position)");
                        return false;
                    }
                })
                .setOnCenterTabClickListener(new EasyNavigationBar.OnCenterTabSelectListener() {
                    @Override
                    public boolean onCenterTabSelectEvent(View view) {
                        ARouter.getInstance().build("/app/add/PostActivity").navigation();
                        return false;
                    }
                })
                .canScroll(false)
                .mode(1)
                .build();
        // Login runs only after the navigation bar is built, so the fragments list is already
        // filled when callbacks cast from it.
        imLogin();
    }

    /**
     * Only index 3 reacts. It refetches the profile and passes the response data to MeFragment
     * unchecked, so null data reaches refreshData as null.
     */
    private void refreshPageData(int position) {
        if (3 == position) {
            MeFragment meFragment = (MeFragment) fragments.get(position);
            RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .findUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<UserInfo>>() {
                        @Override
                        public void onSuccess(ResponseEntity<UserInfo> result) {
                            meFragment.refreshData(result.getData());
                        }
                    });
        }
    }

    // 设置消息角标
    public void setSubscriptNum(int position) {
        // Only the conversation tab at index 1 shows this badge. The long unread count is cast to
        // int, and the hint dot shows only when the count is above zero.
        if (1 == position) {
            long unreadNum = TxImAction.getUnreadNum();
            navigationBar.setMsgPointCount(position, (int) unreadNum);
            navigationBar.setHintPoint(position, unreadNum > 0);
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter admits only the listed actions, so the action is always one of
            // these cases.
            switch (intent.getAction()) {
                case "cn.ixlemex.im.ui.MeFragment.qd":
                    MeFragment fragment = (MeFragment) fragments.get(3);
                    fragment.findQd();
                    break;
                case "cn.ixlemex.im.ui.MeFragment.MyData":
                    MeFragment dataFragment = (MeFragment) fragments.get(3);
                    dataFragment.getMyData();
                    break;
                case "cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Friends":
                    // Index 2 is the friends tab and index 0 is the find tab.
                    navigationBar.getViewPager().setCurrentItem(2);
                    break;
                case "cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Comment":
                    navigationBar.getViewPager().setCurrentItem(0);
                    break;
                case "cn.ixlemex.im.ui.MeFragment.REFRESH_USER_INFO":
                    refreshPageData(3);
                    break;
                case "cn.ixlemex.im.ADD_UPDATE_FIND":
                    FindFragments findFragments = (FindFragments) fragments.get(0);
                    findFragments.refreshData("");
                    break;
                case "cn.ixlemex.im.ui.HomeActivity.SET_SUBSCRIPT_NUM":
                    // The extra is used as a tab position, so only a value of 1 updates the
                    // conversation badge. A missing extra falls back to 0 and changes nothing.
                    int subscriptNum = intent.getIntExtra("SUBSCRIPT_NUM", 0);
                    setSubscriptNum(subscriptNum);
                    break;
                default:
                    break;
            }
        }
    }

    public static HomeActivity getHome() {
        return home;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when it still points here, so destroying an older instance
        // does not wipe a newer one.
        if (home == this) home = null;
        MiPushClient.unregisterPush(this);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The locality of the first address becomes the city. It updates the cached user_info only if
     * one exists, and it is always sent to the server. The server's reply is ignored.
     */
    private LocationUtils.OnLocationListener mOnLocationListener = result -> {
        if (result != null && result.size() > 0) {
            String addressStr = result.get(0).getLocality();

            UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
            if (userInfo != null) {
                userInfo.setCity(addressStr);
                MmkvUtils.INSTANCE.encodeJson("user_info", userInfo);
            }

            RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .updateUserInfo(addressStr, 3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<String>>() {
                        @Override
                        public void onSuccess(ResponseEntity<String> result) {
                        }
                    });
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted as long as data came back. The "city" extra goes to the
        // find tab at index 0.
        if (requestCode == ToolUtils.addressCode && data != null) {
            String addressStr = data.getStringExtra("city");

            FindFragments findFragments = (FindFragments) fragments.get(0);
            findFragments.refreshData(addressStr);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results are posted to the UI thread of the activity that ApiContent returns, not directly to
     * this one. The friends badge shows the sum of both unread counts, so 2 + 3 shows 5 with a
     * dot. Nothing changes while the mail list adapter is still null.
     */
    public void getFriendNotReading() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getFansAndCommentNoReadList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(run -> ApiContent.INSTANCE.getActivity().runOnUiThread(run)))
                .subscribe(new BaseObserver<ResponseEntity<FriendNotReading>>() {
                    @Override
                    public void onSuccess(ResponseEntity<FriendNotReading> result) {
                        FriendNotReading info = result.getData();
                        MailListFragment mailListFragment = (MailListFragment) fragments.get(2);
                        if (mailListFragment.getMailListSelAdapter() != null) {
                            mailListFragment.getMailListSelAdapter().setMailDot(info);

                            int notReadNum = info.getNoFollowReadNumber() + info.getNoReadNumber();
                            navigationBar.setMsgPointCount(2, notReadNum);
                            navigationBar.setHintPoint(2, notReadNum > 0);
                        }
                    }
                });
    }

    /**
     * Only logs that permissions came back.
     */
    private OnPermissionListener mOnPermissionListener = permissions -> {
        LogUtils.aTag("lwj", "拿到权限");
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume checks permissions again and refreshes the friends badge, so counts catch up
        // after returning from other screens.
        ToolUtils.isPermission(mOnPermissionListener);
        getFriendNotReading();
    }

}
