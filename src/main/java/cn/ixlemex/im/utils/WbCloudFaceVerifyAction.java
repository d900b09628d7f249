/*
 * Runs WeBank cloud face verification and reports one result to a caller's listener. wbPullUp
 * stores the context and listener in static fields, builds the SDK's input data and option bundle,
 * and starts SDK init. The SDK then calls the login listener, whose success step launches the face
 * scan, and the scan ends in the result listener. Both nested listeners read the static fields, so
 * a second wbPullUp before the first finishes redirects the pending callbacks to the newer
 * listener and context.
 */
package cn.ixlemex.im.utils;

import android.content.Context;
import android.os.Bundle;

import cn.ixlemex.im.base.WbCloudFaceVerifyListener;
import cn.ixlemex.im.entity.WbCloudFaceVerify;

import com.blankj.utilcode.util.ToastUtils;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;

public class WbCloudFaceVerifyAction {
    /**
     * Kept static so the nested listeners, which are created without arguments, can reach the
     * context and caller listener set by wbPullUp.
     */
    private static Context context;
    private static WbCloudFaceVerifyListener myListener;


    /**
     * 微众银行人脸识别
     *
     * @param context 上下文
     * @param wbVerify 验证实体
     */
    public static void wbPullUp(Context context, WbCloudFaceVerify wbVerify,WbCloudFaceVerifyListener listener) {
        WbCloudFaceVerifyAction.context = context;
        myListener =listener;
        //合作方提供的数据，必须输入的参数,使用后台返回的参数,inputData
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                wbVerify.getFaceId(),
                wbVerify.getAgreementNo(),
                wbVerify.getOpenApiAppId(),
                wbVerify.getOpenApiAppVersion(),
                wbVerify.getOpenApiNonce(),
                wbVerify.getOpenApiUserId(),
                wbVerify.getOpenApiSign(),
                wbVerify.getVerifyMode(),
                wbVerify.getKeyLicence()
        );
        // The SDK reads these options by key name, so the key strings must match what it expects.
        // Both result pages are turned off, which leaves all feedback to the toasts and the
        // listener calls here.
        Bundle data = new Bundle();
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", false);//不显示成功界面
        data.putBoolean("showFailPage", false);//不显示失败界面

        data.putBoolean("videoUpload", true);

        data.putBoolean("isIpv6", false);

        data.putBoolean("enableCloseEyes", false);
        data.putBoolean("playVoice", true);//设置播放提示音
        data.putString("compareType", "idCard"); //比对方式：身份证
        data.putBoolean("isEnableLog", true); //是否开启日志

        //初始化sdk，最后一个参数为sdk初始化及登录回调
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new MyWbCloudFaceVerifyLoginListner());
    }

    /**
     * sdk及登录回调
     */
    static class MyWbCloudFaceVerifyLoginListner implements WbCloudFaceVerifyLoginListener {
        @Override
        public void onLoginSuccess() {
            //登录成功的回调，可在这里拉起刷脸页面
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new MyWbCloudFaceVerifyResultListener());
        }

        @Override
        public void onLoginFailed(WbFaceError error) {
            // A login failure shows a toast and tells the caller's listener it failed.
            ToastUtils.showShort("登录失败" + "   code:" + error.getCode() + "   msg:" + error.getDesc() + "   err:" + error.getReason());
            myListener.onFinish(false, error.getDesc());
        }
    }


    static class MyWbCloudFaceVerifyResultListener implements WbCloudFaceVerifyResultListener {
        /**
         * @param result 该次刷脸的结果
         */
        @Override
        public void onFinish(WbFaceVerifyResult result) {
            // A null result calls nothing, so the caller's listener is never told in that case.
            if (result != null) {
                if (result.isSuccess()) {
                    // Both branches pass the order number, whereas a login failure passes the
                    // error description, so the second argument means different things depending
                    // on the path.
                    myListener.onFinish(true, result.getOrderNo());
                } else {
                    myListener.onFinish(false, result.getOrderNo());
                    ToastUtils.showShort("刷脸失败");
                }
            }
        }
    }
}
