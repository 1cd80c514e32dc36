package com.evsatro.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.evsatro.model.MessageEvent;
import com.evsatro.util.AliLogSaveUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Runs the JPush alias and tag operations; the push service answers each one through
 * PushMessageReceiver, which hands the alias results back here to be shown as MessageEvents.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
        public Set<String> tags;
    }

    /** The last alias operation asked for; its answer comes back without it. */
    private int aliasAction = ACTION_GET;

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) return;
        if (bean.isAliasAction) aliasAction = bean.action;
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                break;
        }
    }

    /**
     * An alias is in order when the operation succeeded and one is set. A set (from PushHelper's
     * setTags, also after a reconnect) ends as "reconnectComplete"; a query or a delete as
     * "setPushAliasState". s1 says why it is not in order.
     */
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        AliLogSaveUtil.saveLog("JPush alias result:\t" + message);
        boolean ok = message.getErrorCode() == 0 && !TextUtils.isEmpty(message.getAlias());
        MessageEvent event = new MessageEvent(aliasAction == ACTION_SET ? "reconnectComplete" : "setPushAliasState",
                message.getErrorCode() != 0 ? String.valueOf(message.getErrorCode()) : "未设置别名");
        event.b = ok;
        EventBus.getDefault().post(event);
    }
}
