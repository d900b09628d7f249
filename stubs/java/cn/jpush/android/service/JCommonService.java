// Stand-in for JPush's JCommonService (cn.jiguang JPush Android SDK, not served by Maven Central): the
// app's PushService extends it; it does nothing and allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
