// Stand-in for Huawei HMS push's HmsMessaging (com.huawei.hms:push). Nothing is sent: turning push on
// always succeeds.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return new Task<>(null, null);
    }
}
