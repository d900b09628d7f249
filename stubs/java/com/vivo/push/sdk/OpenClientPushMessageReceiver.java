// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push:sdk): a broadcast receiver that
// passes an incoming event to the subclass's callback named by the intent's EXTRA_EVENT.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EVENT_RECEIVE_REG_ID = "receive_reg_id";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_RECEIVE_REG_ID.equals(event)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (EVENT_NOTIFICATION_CLICKED.equals(event)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage());
        }
    }
}
