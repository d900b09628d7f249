/*
 * Weex module that exposes push functions to JS. Each method forwards to the Tpns singleton and
 * passes the Weex instance's Android Context where the SDK call needs one. The two listener
 * methods store JS callbacks that MessageReceiver later invokes as push events arrive.
 */
package com.tx.tpns;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 腾讯移动推送
 */
public class TXTpns extends WXSDKEngine.DestroyableModule {

    @JSMethod(uiThread = true)
    public void addReceiveNotificationListener(JSCallback callback) {
        Tpns.sharedInstance().addReceiveNotificationListener(callback);
    }

    @JSMethod(uiThread = true)
    public void addOpenNotificationListener(JSCallback callback) {
        // If a click was cached before this call, it is delivered to the new callback right away.
        Tpns.sharedInstance().addOpenNotificationListener(callback);
    }

    /**
     * 开启或关闭SDK内部的第三方推送通道
     */
    @JSMethod(uiThread = true)
    public void enableOtherPush(boolean enable) {
        Tpns.sharedInstance().enableOtherPush(mWXSDKInstance.getContext(), enable);
    }

    /**
     * 启动 debug 模式，提供更多 debug log 信息打印到 logcat 中
     */
    @JSMethod(uiThread = true)
    public void enableDebug(boolean enable) {
        Tpns.sharedInstance().enableDebug(mWXSDKInstance.getContext(), enable);
    }

    /**
     * 注册推送服务，结果通过 callback 返回
     */
    @JSMethod(uiThread = true)
    public void registerPush(JSONObject params, JSCallback callback){
        // The callback here receives only this registration's outcome, separate from the receive
        // listener.
        Tpns.sharedInstance().registerPush(mWXSDKInstance.getContext(), params, callback);
    }

    /**
     * 获取第三方推送平台（如google gcm, 小米 mi 等）令牌值
     */
    @JSMethod(uiThread = false)
    public String getOtherPushToken(){
        return Tpns.sharedInstance().getOtherPushToken(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = true)
    public void setNotifactionCallback() {
        Tpns.sharedInstance().setNotifactionCallback();
    }

    @Override
    public void destroy() {

    }
}
