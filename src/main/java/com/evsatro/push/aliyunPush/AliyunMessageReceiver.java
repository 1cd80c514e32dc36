/*
 * Handles Alibaba push callbacks. For each arriving notification it logs the extras and posts
 * EventBus messages so order lists refresh and group orders are flagged. Then, unless the push has
 * expired, it plays a clip, speaks text or raises a dialog, chosen by the "event" code in the
 * extras. Speech depends on the push config and TTS state in GlobalVariables, and all audio goes
 * through the shared PushMediaPlayer instance. Opening a notification restarts NormalModeActivity
 * in a fresh task and stops any playing sound, while the remaining callbacks only log.
 */
package com.evsatro.push.aliyunPush;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.example.runfastpeisong.R;
import com.google.common.base.Objects;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.MessageEvent;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.push.PushDialog;
import com.evsatro.push.PushMediaPlayer;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliyunMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        CommonUtils.tag("AliyunMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        AliLogSaveUtil.saveLog("AliPush  AliyunPush.onNotification:\tReceive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        String event = extraMap.get("event");
        // Posted for every notification whatever its code, carrying the raw event code, which is
        // null when the extras lack "event".
        EventBus.getDefault().post(new MessageEvent("OrdersFragment.pushRefresh", event));

        // Objects.equal tolerates null, so a missing "is_group_order" posts nothing; only the
        // exact text "1" adds the group event.
        if (Objects.equal(extraMap.get("is_group_order"), "1")) {
            EventBus.getDefault().post(new MessageEvent("groupOrder"));
        }

        // The expiry check only guards sound and dialogs; the refresh and group events above are
        // posted even for expired pushes. "expire" is in seconds; a push without it, or with 0,
        // does not expire. Example: expire 100 with now 101 returns here, while now 100 still plays.
        long nowTime = System.currentTimeMillis() / 1000;
        // A non-numeric "expire" makes Long.valueOf throw NumberFormatException out of this
        // callback, after the two events above were already posted.
        long expire = extraMap.get("expire") != null ? Long.valueOf(extraMap.get("expire")) : Long.MAX_VALUE;
        if (expire >= 1 && nowTime > expire) {
            return;
        }

        // A push without "event" matches no case.
        switch (String.valueOf(event)) {
            // New dispatched order: text from the "message" extra is spoken only when
            // accept_voice_type is "1" and TTS reported a successful init; in every other case the
            // bundled clip plays.
            case "C1": {
                if (Objects.equal(GlobalVariables.INSTANCE.getPushConfig().getString("accept_voice_type"), "1")&&GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context, extraMap.get("message"));
                } else {
                    PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c1xinzhipaidan);
                }
            }
            break;
            // Both codes share one clip and post the push title under "showNotification" for
            // whichever subscriber shows it.
            case "C2":
            case "C7": {
                PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c2c7chexiao);
                EventBus.getDefault().post(new MessageEvent("showNotification", title));
            }
            break;
            case "C3": {
                PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c3beituihui);
                EventBus.getDefault().post(new MessageEvent("showNotification", title));
            }
            break;
            // Silent codes: only the title is posted.
            case "C6":
            case "C8": {
                EventBus.getDefault().post(new MessageEvent("showNotification", title));
            }
            break;
            // Same choice as C1, but gated by group_voice_type instead of accept_voice_type.
            case "G1":
            case "G2": {
                if (Objects.equal(GlobalVariables.INSTANCE.getPushConfig().getString("group_voice_type"), "1")&&GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context, extraMap.get("message"));
                } else {
                    PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.g1qunyouxindingdan);
                }
            }
            break;
            case "C10": {
                PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c10dingdanbeizhuanpai);
                EventBus.getDefault().post(new MessageEvent("showNotification", title));
            }
            break;
            // Sound is chosen as for C1, and a dialog is shown as well, with a fixed heading and
            // the push title as its body.
            case "C11": {
                if (Objects.equal(GlobalVariables.INSTANCE.getPushConfig().getString("accept_voice_type"), "1") && GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context, extraMap.get("message"));
                } else {
                    PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c11zidongjiedan);
                }
                PushDialog.INSTANCE.showDialog("系统通知", title);
            }
            break;
            // Unlike C1, this always goes to offerSound, without checking the config or TTS state.
            case "C12":{
                PushMediaPlayer.INSTANCE.offerSound(context, extraMap.get("message"));
            }
            break;
            case "C17": {
                PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c17qucanchaoshi);
            }
            break;
            case "C18": {
                PushMediaPlayer.INSTANCE.playSendSound(context, R.raw.c18songdachaoshi);
            }
            break;
            // Asks subscribers to reload user info, then shows the push title and summary in a
            // dialog; C19 does only the first step and C14–C16 and C20 only the second.
            case "C13": {
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                PushDialog.INSTANCE.showDialog(title, summary);
            }
            break;
            case "C14":
            case "C15":
            case "C16":
            case "C20": {
                PushDialog.INSTANCE.showDialog(title, summary);
            }
            break;
            case "C19": {
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
            }
            break;
            case "C21":{
                PushMediaPlayer.INSTANCE.playSendSound(context,R.raw.new_chat);
                // The unread count is forwarded as received, unparsed, and is null when "count" is
                // absent.
                String no_read_count = extraMap.get("count");
                EventBus.getDefault().post(new MessageEvent("chatNewMsg", no_read_count));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Payload-only messages are logged and trigger no action.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        CommonUtils.tag("AliyunMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        CommonUtils.tag("AliyunMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
        // CLEAR_TASK then discards the existing task, so NormalModeActivity becomes its only
        // activity.
        Intent target = new Intent(context, NormalModeActivity.class);
        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(target);

        // Both players are stopped so a clip or spoken alert still running ends once the user taps
        // the notification.
        PushMediaPlayer.INSTANCE.stopSound();
        PushMediaPlayer.INSTANCE.stopSoundPool();
        AliLogSaveUtil.saveLog("AliPush  AliyunMessageReceiver.onNotificationOpened");
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        CommonUtils.tag("AliyunMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        CommonUtils.tag("AliyunMessageReceiver", "onNotificationRemoved" + messageId);
    }

    /**
     * Notifications delivered while the app is in front are only logged, with none of the sound or
     * event handling of onNotification.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        CommonUtils.tag("AliyunMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }
}
