/*
 * Starts process-wide services when the app launches and offers a logout that resets the stored
 * user and returns to the login screen. getInstance gives access to the single application object.
 */
package cn.ixlemex.im.ui;

import android.app.Application;
import android.content.Intent;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.ixlemex.im.base.ActivityCollector;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.txim.PushAction;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if called before the application is
     * created.
     */
    private static MyApplication mApp;
    public static MyApplication getInstance() {
        return mApp;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The application context of an Application is the application object itself, so this cast
        // holds.
        mApp = (MyApplication) getApplicationContext();
        Utils.init(this);
        //初始化MMKV
        String rootDir = MMKV.initialize(this);
        // Prints the storage directory MMKV uses for its key-value files.
        System.out.println("rootDir===" + rootDir);
        MultiDex.install(this);
        initRouter(this);
        ToolUtils.build();
        //腾讯聊天
        TxImAction.build(this);
        JPushInterface.init(this);

        // Logs the push registration id obtained after JPush has been initialised by the line
        // above.
        LogUtils.aTag(
                "PushMessageReceiver", JPushInterface.getRegistrationID(getApplicationContext()));
        PushAction.build(getApplicationContext());
        //初始化友盟组件
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

    }



    private void initRouter(Application app){
        ARouter.init(app);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }


    /**
     * Logs out by writing a User with an empty token, identity status 0 and an empty phone under
     * "user". StartUpActivity treats an empty token as logged out and routes to login on the next
     * launch.
     */
    public void exitLogin(){
        User user = new User();
        user.setToken("");
        user.setIdentityStatus(0);
        user.setPhone("");
        MmkvUtils.INSTANCE.encodeJson("user",user);
        // Open activities are finished first. The route below then starts login in a new task and
        // clears any existing one, so back cannot return to a signed-in screen.
        ActivityCollector.finishAll();
        ARouter.getInstance().build("/app/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

}
