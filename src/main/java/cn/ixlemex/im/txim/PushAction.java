/*
 * Sets up phone-vendor push and reports push tokens to the IM backend. build() first loads
 * key=value pairs from the raw push resource into ToolUtils.pushs, then initializes the OPPO or
 * vivo SDK when the ROM matches. push() picks one vendor by ROM and registers with it; the Xiaomi
 * and OPPO paths read their app id and key from ToolUtils.pushs, so build() has to run first. The
 * vivo and Huawei paths obtain a token and pass it to TxImAction.reportImData. Xiaomi registration
 * happens only when running in the app's main process.
 */
package cn.ixlemex.im.txim;

import android.app.ActivityManager;
import android.content.Context;

import cn.ixlemex.im.R;
import cn.ixlemex.im.receiver.OppoCallBackResultService;
import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushAction {

    /**
     * 配置
     */
    public static void build(Context c) {
        // Parsed before any SDK call so the credential map is filled when push() reads it.
        explainPushData();
        // Only the SDK matching the device ROM is initialized here; Xiaomi and Huawei need no step
        // at this point.
        if(RomUtils.isOppo()) HeytapPushManager.init(c, true);
        else if(RomUtils.isVivo()) PushClient.getInstance(c).initialize();
    }

    /**
     * 接入推送
     */
    public static void push(Context c) {
        // The first matching ROM wins; devices matching none get no vendor push.
        if (RomUtils.isXiaomi()) miPush(c);
        else if (RomUtils.isOppo()) oppoPush(c);
        else if (RomUtils.isVivo()) vivoPush(c);
        else if(RomUtils.isHuawei()) huaweiPush(c);
    }

    private static void miPush(Context c) {
        // Registers only from the main process, so secondary app processes do not register again.
        if (shouldInit(c)) MiPushClient.registerPush(c, ToolUtils.pushs.get("mi.appid"), ToolUtils.pushs.get("mi.appkey"));
    }

    private static void oppoPush(Context c) {
        // On devices where the OPPO SDK reports no push support, nothing is registered.
        if(HeytapPushManager.isSupportPush()) HeytapPushManager.register(c, ToolUtils.pushs.get("oppo.appid"), ToolUtils.pushs.get("oppo.appkey"), new OppoCallBackResultService());
    }

    private static void vivoPush(Context c) {
        //开启push
        PushClient.getInstance(c).turnOnPush(state -> {
            //请求成功，此时push应该已打开，继续其他逻辑操作
            if (state == 0) TxImAction.reportImData(PushClient.getInstance(c).getRegId());
        });
    }


    private static void huaweiPush(final Context context) {
        // enable receiving push messages
        HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(task ->{
            if(task.isSuccessful()) {
                LogUtils.iTag("pushMsg", "华为打开推送");
            }else {
                // 打印失败原因
                LogUtils.iTag("pushMsg", "华为打开推送失败:" + task.getException().getMessage());
            }
        });


        // 获取Push Token发送到后台服务器
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // The app id comes from the "client/app_id" entry of the AGConnect config;
                    // "HCM" names the token scope.
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    //调用上传token接口
                    TxImAction.reportImData(token);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private static void explainPushData() {
        // Lines beginning with "#" are skipped as comments. Each other line splits at its last
        // "=", so "a=b=c" stores key "a=b" with value "c".
        List<String> lines = ResourceUtils.readRaw2List(R.raw.push, "utf-8");
        for (String line : lines) {
            if (!"#".equals(line.substring(0, 1))) {
                int lastIndexOf = line.lastIndexOf("=");
                String key = line.substring(0, lastIndexOf);
                String value = line.substring(lastIndexOf + 1);
                ToolUtils.pushs.put(key, value);
            }
        }
    }

    private static boolean shouldInit(Context context) {
        // Returns true only when the running-process list holds an entry with this pid and the
        // app's main process name.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
