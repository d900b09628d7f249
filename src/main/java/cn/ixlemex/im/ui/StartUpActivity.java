/*
 * Shows a splash layout for 1.5 seconds, then opens the next screen from stored flags and finishes
 * itself. On first launch it opens the guide; otherwise it opens login when no stored user or an
 * empty token is found, and home when a token exists.
 */
package cn.ixlemex.im.ui;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class StartUpActivity extends BaseActivity {

    @Override
    protected void initData() {
        // The task runs once on the timer's background thread after 1500 ms; cancelling the timer
        // inside it ends that thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                //判断是否启动过
                if((!MmkvUtils.INSTANCE.decodeBoolean("guide"))){
                    //引导
                    ARouter.getInstance().build("/app/GuideActivity").navigation();
                }else{

                    // A missing user and a user whose token is empty both lead to login, matching
                    // the reset that logout writes.
                    User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);

                    if(user==null){
                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                    }else if(user!=null && StringUtils.isEmpty(user.getToken())){
                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                    }else{
                        ARouter.getInstance().build("/app/HomeActivity").navigation();
                    }

                }

                // Finishing after every branch removes the splash from the back stack, so back
                // from the next screen does not return here.
                finish();
            }
        }, 1500L);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_start_up;
    }
}
