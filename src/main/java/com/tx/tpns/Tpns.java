/*
 * Process-wide singleton that holds the JS listener callbacks and one pending click payload,
 * shared with MessageReceiver, and wraps push SDK configuration and registration calls. Adding a
 * listener replaces any earlier one of the same kind. Registering the open listener also flushes a
 * click that arrived before it. registerPush reports through its own per-call callback using
 * invoke, so that callback is used for one result rather than kept alive like the listeners.
 */
package com.tx.tpns;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

public class Tpns {

    /**
     * Created lazily by the first sharedInstance call; every later call returns the same object.
     */
    private static Tpns instance;

    public JSCallback receiveNotificationCallback;

    public JSCallback openNotificationCallback;

    /**
     * Written by MessageReceiver when a click arrives with no open listener, and cleared once it
     * is delivered.
     */
    public JSONObject mOpenJsonObj;

    public static Tpns sharedInstance() {
        if (instance == null) {
            instance = new Tpns();
        }

        return instance;
    }

    protected Tpns() {

    }

    /**
     * 添加用户点击通知监听
     * @param callback
     */
    public void addOpenNotificationListener(JSCallback callback) {
        // The callback is stored before the flush so that later clicks go to it directly; clearing
        // the cache afterwards stops a second registration from replaying the same click.
        openNotificationCallback = callback;
        if (mOpenJsonObj != null) {
            openNotificationCallback.invokeAndKeepAlive(mOpenJsonObj);
            mOpenJsonObj = null;
        }
    }

    public JSCallback getOpenNotificationCallback() {
        return openNotificationCallback;
    }

    public void addReceiveNotificationListener(JSCallback callback) {
        receiveNotificationCallback = callback;
    }

    public JSCallback getReceiveNotificationCallback() {
        return receiveNotificationCallback;
    }

    public void setOpenJsonObject(JSONObject jsonObject) {
        mOpenJsonObj = jsonObject;
    }

    /**
     * 获取第三方推送平台（如google gcm, 小米 mi 等）令牌值
     * @param context
     * @return
     */
    public String getOtherPushToken(Context context) {
        return XGPushConfig.getOtherPushToken(context);
    }

    public void setNotifactionCallback() {
        // The installed handler only logs each notification; it does not forward it to either JS
        // callback.
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction notification) {
                Log.i("test", "处理信鸽通知：" + notification);
            }
        });
    }

    /**
     * 开启或关闭SDK内部的第三方推送通道
     * @param enable
     */
    public void enableOtherPush(Context context, boolean enable) {
        XGPushConfig.enableOtherPush(context, enable);
    }

    /**
     * 启动 debug 模式，提供更多 debug log 信息打印到 logcat 中
     * @param enable
     */
    public void enableDebug(Context context, boolean enable) {
        XGPushConfig.enableDebug(context, enable);
    }

    /**
     * 注册推送服务，结果通过 callback 返回
     *
     * @param context  Context
     */
    public void registerPush(final Context context, JSONObject params, final JSCallback callback) {
        // Success and failure both build a payload tagged "registerPush". On success it holds
        // token if non-null, errCode 0 and an empty msg; on failure it holds data if non-null, the
        // SDK errCode and msg.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + token);
                JSONObject jsonObj = new JSONObject();
                if (token != null) {
                    jsonObj.put("token", token);
                }
                // This payload uses the key "errCode", while MessageReceiver's onRegisterResult
                // uses "errorCode", so JS must read the key that matches the payload's type.
                jsonObj.put("errCode", 0);
                jsonObj.put("msg", "");
                jsonObj.put("type", "registerPush");
                if (callback != null) {
                    callback.invoke(jsonObj);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                JSONObject jsonObj = new JSONObject();
                if (data != null) {
                    jsonObj.put("data", data);
                }
                jsonObj.put("errCode", errCode);
                jsonObj.put("msg", msg);
                jsonObj.put("type", "registerPush");
                if (callback != null) {
                    callback.invoke(jsonObj);
                }
            }
        });
    }
}
