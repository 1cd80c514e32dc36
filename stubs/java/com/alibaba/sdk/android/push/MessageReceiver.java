// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the receiver the app extends.
// onReceive turns a broadcast into a callback:
//   ACTION_RECEIVE with extra "type" "message" -> onMessage (extras messageId, title, content);
//     "in_app" -> onNotificationReceivedInApp (title, summary, extraMap, openType, openActivity,
//     openUrl); anything else -> onNotification (title, summary, extraMap)
//   ACTION_OPENED -> onNotificationOpened, or onNotificationClickedWithNoAction when the boolean
//     extra "noAction" is set (title, summary, extraMap)
//   ACTION_REMOVED -> onNotificationRemoved (messageId)
// extraMap is a JSON object of strings; the Map callbacks get it parsed.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if (ACTION_OPENED.equals(action)) {
            if (intent.getBooleanExtra("noAction", false)) onNotificationClickedWithNoAction(context, title, summary, extra);
            else onNotificationOpened(context, title, summary, extra);
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra("type");
            if ("message".equals(type)) {
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, intent.getStringExtra("content")));
            } else if ("in_app".equals(type)) {
                onNotificationReceivedInApp(context, title, summary, toMap(extra), intent.getIntExtra("openType", 0),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
            } else {
                onNotification(context, title, summary, toMap(extra));
            }
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.isNull(k) ? null : o.get(k).toString());
            }
        } catch (JSONException e) {
            // not a JSON object: no extras
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
