// Stand-in for Tencent IM's offline push manager: keeps the vendor push token the app reports.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private V2TIMOfflinePushConfig config;

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().isInitialized()) {
            callback.onError(6013, "sdk not init");
            return;
        }
        this.config = config;
        callback.onSuccess();
    }
}
