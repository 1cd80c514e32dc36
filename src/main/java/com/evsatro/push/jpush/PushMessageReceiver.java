package com.evsatro.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evsatro.model.MessageEvent;
import com.evsatro.push.PushHandler;
import com.evsatro.util.AliLogSaveUtil;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The JPush callbacks: a custom message goes to PushHandler with the fields of its extra JSON
 * (category, tts, cluster_message, ttl, data, payload); alias results go to
 * TagAliasOperatorHelper; the connection state is posted for the push settings screen.
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        AliLogSaveUtil.saveLog("JPush onMessage:\t" + customMessage);
        JSONObject extra = TextUtils.isEmpty(customMessage.extra) ? new JSONObject() : JSON.parseObject(customMessage.extra);
        // A message without ttl does not expire.
        long ttl = extra.containsKey("ttl") ? extra.getLongValue("ttl") : Long.MAX_VALUE;
        PushHandler.handlePushContent(context, customMessage.title, customMessage.message,
                extra.getString("category"), extra.getString("tts"), extra.getString("cluster_message"),
                ttl, extra.getString("data"), extra.getIntValue("payload"));
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AliLogSaveUtil.saveLog("JPush tag result:\t" + jPushMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        AliLogSaveUtil.saveLog("JPush onConnected:\t" + isConnected);
        MessageEvent event = new MessageEvent("setPushConnectState", "未连接");
        event.b = isConnected;
        EventBus.getDefault().post(event);
    }
}
