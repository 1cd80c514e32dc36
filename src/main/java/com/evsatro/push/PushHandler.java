/*
 * Turns one decoded push message into UI events, alert sounds, speech and dialogs. A message past
 * its ttl is dropped first. Every other message posts an order-refresh event on EventBus, plus a
 * group-order event when it is a cluster message, before its category is looked at. The category
 * switch then picks, case by case, a push-config key holding the play count and a raw clip for
 * PushMediaPlayer, or queues the tts text for speech, shows a PushDialog, or posts a
 * showNotification event with the title. The config is read from GlobalVariables on each call, so
 * a change there applies to the next message.
 */
package com.evsatro.push;

import android.content.Context;
import android.util.Log;

import com.example.runfastpeisong.R;
import com.google.common.base.Objects;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class PushHandler {

    /**
     * Only some arguments reach a case: tts goes to speech, content to the C13 to C20 dialogs,
     * payload picks the C13 clip, data rides on the C21 chat event, and title serves the
     * notification and dialog cases.
     */
    public static void handlePushContent(final Context context, final String title, String content,
                                         String category, String tts, String cluster_message, long ttl, String data, int payload) {
        Log.i("PushHandler","-------1----->" + content +"\n"+
                title+"\n"+
                content+"\n"+
                category+"\n"+
                tts+"\n"+
                cluster_message+"\n"+
                ttl+""+
                data);
        // Divided to seconds to match ttl, which is an epoch-seconds deadline. With now 500 and
        // ttl 400 the method returns before posting anything, while a ttl equal to now still
        // passes because the test is strictly greater.
        long timeStamp = System.currentTimeMillis()/1000;
        if (timeStamp < 1){}
        else if (timeStamp > ttl){
            // 消息已过期，不处理
            return;
        }
        // Posted for every message that has not expired, whatever its category, with the category
        // as the event value.
        EventBus.getDefault().post(new MessageEvent("OrdersFragment.pushRefresh",category));

        // Guava's Objects.equal compares null without throwing, so a missing cluster flag simply
        // skips the group event.
        if (Objects.equal(cluster_message, "1")) {
            EventBus.getDefault().post(new MessageEvent("groupOrder"));
        }

        Log.i("PushHandler","-------2----->" + GlobalVariables.INSTANCE.getPushConfig());

        // A message without a category only refreshes: it matches no case below.
        switch (String.valueOf(category)) {
            // 新自动送单，语音播报
            case "C1": {
                // Speech is used only when accept_voice_type is the string "1" and the TTS engine
                // reported a successful init. Otherwise the fixed clip plays, so an alert is still
                // heard when TTS failed to start.
                String ttsState = GlobalVariables.INSTANCE.getPushConfig().getString("accept_voice_type");
                if (Objects.equal(ttsState, "1") && GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context,tts);
                } else {
                    // Config values are play counts stored as strings. A missing value reads as
                    // 0, which plays the clip once.
                    int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("accept_voice");
                    PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c1xinzhipaidan, confVoice);
                }
                break;
            }
            // 订单取消：显示通知
            case "C2":
            // Both categories share one block: the same clip, the same team_cancel_order count and
            // the same title notification.
            case "C7": {
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("team_cancel_order");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c2c7chexiao, confVoice);
                // 显示通知
                EventBus.getDefault().post(new MessageEvent("showNotification",title));
                break;
            }
            // 订单拒绝退回：显示通知
            case "C3": {
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("transfer_deny");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c3beituihui, confVoice);
                // 显示通知
                EventBus.getDefault().post(new MessageEvent("showNotification",title));
                break;
            }
            // 流程
            case "C6":
            case "C8": {
                // C6 and C8 only post the notification event, with no sound.
                EventBus.getDefault().post(new MessageEvent("showNotification",title));
                break;
            }
            // 群组新订单语音播报
            case "G1":
            case "G2": {
                // Group orders make the same speech-or-clip choice as C1 but read their own keys,
                // group_voice_type and group_voice, so group alerts are configured apart from
                // direct ones.
                String ttsState = GlobalVariables.INSTANCE.getPushConfig().getString("group_voice_type");
                if (Objects.equal(ttsState, "1") && GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context,tts);
                } else {
                    int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("group_voice");
                    PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.g1qunyouxindingdan, confVoice);
                }
                break;
            }
            // 改派订单，改派播报
            case "C10": {
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("transfer_order");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c10dingdanbeizhuanpai, confVoice);
                // 显示通知
                EventBus.getDefault().post(new MessageEvent("showNotification",title));
                break;
            }
            // 通知：自动接单
            case "C11": {
                // Shares accept_voice_type with C1, so one setting switches both to speech, but
                // the play count comes from auto_send_courier. The system dialog appears only on
                // the clip path, not when the text is spoken.
                String ttsState = GlobalVariables.INSTANCE.getPushConfig().getString("accept_voice_type");
                if (Objects.equal(ttsState, "1") && GlobalVariables.INSTANCE.isTtsInitSuc()) {
                    PushMediaPlayer.INSTANCE.offerSound(context,tts);
                } else {
                    int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("auto_send_courier");
                    PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c11zidongjiedan, confVoice);
                    // 显示通知
                    PushDialog.INSTANCE.showDialog("系统通知",title);
                }
                break;
            }
            // 语音播报
            case "C12": {
                // Speaks whatever tts holds without consulting the config or the TTS init flag.
                PushMediaPlayer.INSTANCE.offerSound(context,tts);
                break;
            }
            // 工作状态审核结果
            case "C13": {
                // User info is requested first, then the title and content are shown, and payload
                // picks the sound below.
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                PushDialog.INSTANCE.showDialog(title,content);
                // Read before payload is looked at, so it is read even for payloads with no clip.
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("work_state_voice");
                // payload 1 to 3 play the online, offline and check rejection clips, and 4 to 6
                // the matching success clips. For example, 5 plays c13offline_success, while 0 or
                // 7 play nothing.
                switch (payload) {
                    case 1:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13online_rejection, confVoice);
                        break;
                    case 2:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13offline_rejection, confVoice);
                        break;
                    case 3:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13check_rejection, confVoice);
                        break;
                    case 4:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13online_success, confVoice);
                        break;
                    case 5:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13offline_success, confVoice);
                        break;
                    case 6:
                        PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c13check_success, confVoice);
                        break;
                    default:
                        break;
                }
                break;
            }
            case "C14":
            case "C15":
            case "C16":
            case "C20": {
                // These categories only show a dialog with title and content: no sound and no
                // event.
                PushDialog.INSTANCE.showDialog(title,content);
                break;
            }
            case "C17": {
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("arrive_timeout_notice");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c17qucanchaoshi, confVoice);
                break;
            }
            case "C18": {
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("over_timeout_notice");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c18songdachaoshi, confVoice);
                break;
            }
            case "C19": {
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                break;
            }
            case "C22": {
                    int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("prepared_order_voice");
                    PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.c22mealout, confVoice);
                break;
            }
            case "C21": {//新聊天重要信息
                int confVoice = GlobalVariables.INSTANCE.getPushConfig().getIntValue("chat_notice");
                PushMediaPlayer.INSTANCE.playSoundPool(context,R.raw.new_chat, confVoice);
                // The data string is passed on as the chat event's value after the clip has been
                // started.
                EventBus.getDefault().post(new MessageEvent("chatNewMsg",data));
                break;
            }
        }
    }
}
