/*
 * Starts WeChat and Alipay payments from a server-issued PayResponse. wxPay copies its fields into
 * a PayReq and sends it through ToolUtils.iwxapi, which must already be set up. zfbPay runs the
 * SDK's blocking payV2 on a new thread and hands the result map to the caller's Handler, tagged
 * with the caller-chosen sdkpay code.
 */
package cn.ixlemex.im.txim;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.ixlemex.im.entity.PayResponse;
import cn.ixlemex.im.utils.ToolUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayAction {

    /**
     * 微信支付
     */
    public static void wxPay(PayResponse p) {
        // Without the WeChat app installed, the user sees a toast and no request is sent.
        if (!ToolUtils.iwxapi.isWXAppInstalled()) {
            ToastUtils.showLong("您的设备未安装微信客户端");
        } else {
            PayReq request = new PayReq();
            request.appId = p.getAppid();
            request.partnerId = p.getPartnerid();
            request.prepayId = p.getPrepayid();
            request.packageValue = p.getPackageValue();
            request.nonceStr = p.getNoncestr();
            request.timeStamp = p.getTimestamp();
            request.sign = p.getSign();
            // The payment outcome arrives later through the WeChat SDK callback, not as a return
            // value.
            ToolUtils.iwxapi.sendReq(request);
            LogUtils.iTag("liao", p);
        }
    }

    /**
     * 支付宝支付
     */
    public static void zfbPay(PayResponse p, Activity activity, Handler handler, int sdkpay) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果  返回map
            Map<String, String> result = alipay.payV2(p.getOrderInfo(), true);
            // msg.what = sdkpay lets the handler tell this result apart from its other messages;
            // msg.obj carries the result map.
            Message msg = new Message();
            msg.what = sdkpay;
            msg.obj = result;

            // The handler decides which thread processes the result.
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Runs off the calling thread because payV2 blocks.
        payThread.start();
    }
}
