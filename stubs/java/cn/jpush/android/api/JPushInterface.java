// Stand-in for JPush's JPushInterface (cn.jiguang JPush Android SDK, not served by Maven Central).
// Nothing is sent: init makes the registration id from the package name.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";

    public static void init(Context context) {
        byte[] seed = context.getPackageName().getBytes(StandardCharsets.UTF_8);
        registrationId = UUID.nameUUIDFromBytes(seed).toString().replace("-", "");
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
