/*
 * Receives callbacks from the vivo push SDK. Notification clicks are only logged. Each
 * registration id is forwarded to TxImAction.reportImData, the same call PushAction.vivoPush makes
 * after push is turned on.
 */
package cn.ixlemex.im.receiver;

import android.content.Context;

import cn.ixlemex.im.txim.TxImAction;

import com.blankj.utilcode.util.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // 通知被点击时执行逻辑代码。
        LogUtils.iTag("lwj", "onNotificationMessageClicked");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // 回调获取regid。
        LogUtils.iTag("lwj", "onReceiveRegId");
        // Reports the new regId so the IM backend can address this device.
        TxImAction.reportImData(regId);
    }
}
