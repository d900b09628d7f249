// Stand-in for vivo push's PushClient (com.vivo.push:sdk). Nothing is sent: turning push on makes a
// registration id from the package name and the manifest's "com.vivo.push.app_id" meta-data.
package com.vivo.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushClient {
    private static PushClient instance;

    private final Context context;
    private String appId;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application (as each Robolectric test makes) starts unregistered.
        if (instance == null || instance.context != app) {
            instance = new PushClient(app);
        }
        return instance;
    }

    public void initialize() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("com.vivo.push.app_id") != null) {
                appId = String.valueOf(info.metaData.get("com.vivo.push.app_id"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        String seed = context.getPackageName() + ":" + appId;
        regId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
