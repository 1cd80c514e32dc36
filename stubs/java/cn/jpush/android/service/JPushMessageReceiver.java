// Stand-in for the JPush client (cn.jpush.android): the receiver the app extends. onReceive turns
// a broadcast of ACTION into a callback by its "op" extra:
//   "message"   -> onMessage: extras messageId, title, message, contentType, extra
//   "alias"     -> onAliasOperatorResult, "tags" -> onTagOperatorResult: extras sequence, alias,
//                  errorCode (JPushInterface sends these)
//   "connected" -> onConnected: extra connected (boolean)
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String op = intent.getStringExtra("op");
        if ("message".equals(op)) {
            CustomMessage m = new CustomMessage();
            m.messageId = intent.getStringExtra("messageId");
            m.title = intent.getStringExtra("title");
            m.message = intent.getStringExtra("message");
            m.contentType = intent.getStringExtra("contentType");
            m.extra = intent.getStringExtra("extra");
            onMessage(context, m);
        } else if ("alias".equals(op) || "tags".equals(op)) {
            JPushMessage m = new JPushMessage(intent.getStringExtra("alias"), Collections.emptySet(),
                    intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0));
            if ("alias".equals(op)) onAliasOperatorResult(context, m);
            else onTagOperatorResult(context, m);
        } else if ("connected".equals(op)) {
            onConnected(context, intent.getBooleanExtra("connected", false));
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
