// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush:sdk). Nothing is sent: registering makes a
// registration id from the package name and the app id and logs it; unregistering logs it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        String seed = context.getPackageName() + ":" + appId;
        String regId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Log.i("MiPushClient", "registered " + context.getPackageName() + " appId=" + appId + " appKey=" + appKey + " regId=" + regId);
    }

    public static void unregisterPush(Context context) {
        Log.i("MiPushClient", "unregistered " + context.getPackageName());
    }
}
