// Stand-in for Tencent IM's V2TIMManager: an in-process IM (the real SDK is native and not served).
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private Context context;
    private int sdkAppID;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID) {
        this.context = context.getApplicationContext();
        this.sdkAppID = sdkAppID;
        return true;
    }

    boolean isInitialized() {
        return context != null && sdkAppID != 0;
    }
}
