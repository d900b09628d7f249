// Stand-in for OPPO Heytap push's HeytapPushManager (com.heytap.msp:push). Nothing is sent: register
// hands back a registration id made from the package name and the app key.
package com.heytap.msp.push;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
        // Nothing to set up: no connection to OPPO's push service is made.
    }

    public static boolean isSupportPush() {
        return RomUtils.isOppo();
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String seed = context.getPackageName() + ":" + appKey;
        String registerId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        callback.onRegister(0, registerId);
    }
}
