/*
 * Receives push SDK events (notification shown, text message, click, register, unregister, tag,
 * account and attribute results) and turns each into a JSONObject whose "type" key names the
 * event. It hands that object to a JS callback stored on the Tpns singleton. Every event except a
 * click goes to the receive-notification callback and is dropped if none is registered. A click
 * goes to the open-notification callback, or, when that is still unset, is parked on Tpns so that
 * addOpenNotificationListener can deliver it later. invokeAndKeepAlive is used throughout so one
 * registered JS function keeps receiving events.
 */
package com.tx.tpns;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "xg.test";

    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";

    public static final String UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";

    public MessageReceiver() {
    }

    // 通知展示
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // The object is built even when notifiShowedRlt is null, so the listener still gets a
        // payload holding only "type".
        JSONObject jsonObj = new JSONObject();
        // Text fields that are null are left out rather than stored as null, so JS sees missing
        // keys; msgId and channel are always written when the result exists.
        if (notifiShowedRlt != null) {
            if (notifiShowedRlt.getContent() != null) {
                jsonObj.put("content", notifiShowedRlt.getContent());
            }
            if (notifiShowedRlt.getTitle() != null) {
                jsonObj.put("title", notifiShowedRlt.getTitle());
            }
            jsonObj.put("msgId", notifiShowedRlt.getMsgId());
            if (notifiShowedRlt.getCustomContent() != null) {
                jsonObj.put("customContent", notifiShowedRlt.getCustomContent());
            }
            jsonObj.put("channel", notifiShowedRlt.getPushChannel());
        }
        jsonObj.put("type", "onNotificationShowedResult");
        // With no receive listener set, the event is discarded and nothing is cached, unlike
        // clicks below.
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        JSONObject jsonObj = new JSONObject();
        if (message != null) {
            // The whole message is sent as its toString() text under one "message" key, not split
            // into fields.
            jsonObj.put("message", message.toString());
        }
        jsonObj.put("type", "onTextMessage");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    // 通知点击回调；尚无点击监听时先缓存，待监听注册后再回调
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        // Returning here means a null context or result produces neither a callback nor a cached
        // click.
        if (context == null || message == null) {
            return;
        }
        Log.d(LogTag, "onNotificationClickedResult");

        JSONObject jsonObj = new JSONObject();
        if (message != null) {
            if (message.getContent() != null) {
                jsonObj.put("content", message.getContent());
            }
            if (message.getTitle() != null) {
                jsonObj.put("title", message.getTitle());
            }
            jsonObj.put("msgId", message.getMsgId());
            if (message.getCustomContent() != null) {
                jsonObj.put("customContent", message.getCustomContent());
            }
            jsonObj.put("channel", message.getPushChannel());
            // actionType appears only in click payloads; the shown and registration payloads do
            // not carry it.
            jsonObj.put("actionType", message.getActionType());
        }
        jsonObj.put("type", "onNotificationClickedResult");
        // Only one pending click is kept: if two clicks arrive before a listener registers, the
        // second overwrites the first and only it is delivered.
        if (Tpns.sharedInstance().getOpenNotificationCallback() != null) {
            Tpns.sharedInstance().getOpenNotificationCallback().invokeAndKeepAlive(jsonObj);
        } else {
            Tpns.sharedInstance().setOpenJsonObject(jsonObj);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Unregister and tag results are skipped when context is null, while the account and
        // attribute handlers below forward regardless of context.
        if (context == null) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("type", "onUnregisterResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("tagName", tagName);
        jsonObj.put("type", "onSetTagResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("tagName", tagName);
        jsonObj.put("type", "onDeleteTagResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String customContent) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        // The string parameter is published to JS under the key "account".
        jsonObj.put("account", customContent);
        jsonObj.put("type", "onSetAccountResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String customContent) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("account", customContent);
        jsonObj.put("type", "onDeleteAccountResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attribute) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        // Attribute results also use the "account" key, so JS must tell them apart from account
        // results by "type".
        jsonObj.put("account", attribute);
        jsonObj.put("type", "onSetAttributeResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("account", attribute);
        jsonObj.put("type", "onDeleteAttributeResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    // 注册结果回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null result stops registration reporting entirely, even for a failure code.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "注册成功1." + " token：" + message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        JSONObject jsonObj = new JSONObject();
        if (message != null) {
            if (message.getToken() != null) {
                // Token, account and ticket are only added when non-null; accessId, channel and
                // ticketType are always written.
                jsonObj.put("token", message.getToken());
            }
            jsonObj.put("accessId", message.getAccessId());
            if (message.getAccount() != null) {
                jsonObj.put("account", message.getAccount());
            }
            jsonObj.put("channel", message.getPushChannel());
            jsonObj.put("ticketType", message.getTicketType());
            if (message.getTicket() != null) {
                jsonObj.put("ticket", message.getTicket());
            }
        }
        // errorCode is always included; 0 is the success case, as the check above shows, and any
        // other value is a failure.
        jsonObj.put("errorCode", errorCode);
        jsonObj.put("type", "onRegisterResult");
        if (Tpns.sharedInstance().getReceiveNotificationCallback() != null) {
            Tpns.sharedInstance().getReceiveNotificationCallback().invokeAndKeepAlive(jsonObj);
        }
    }

    private void show(Context context, String text) {
    }

}
