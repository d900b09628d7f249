// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common): session timing per screen,
// kept in memory; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static final Map<String, Long> foregroundMillis = new HashMap<>();

    public static void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Context context) {
        String screen = context.getClass().getName();
        Long start = resumedAt.remove(screen);
        if (start != null) {
            foregroundMillis.merge(screen, SystemClock.elapsedRealtime() - start, Long::sum);
        }
    }
}
