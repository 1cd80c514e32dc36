/*
 * Sets up JPush and Aliyun push side by side and keeps one alias in step on both. initPush
 * configures the JPush core and registers its token. Once that callback fires, it turns smart push
 * off and clears every JPush tag. It then initialises Aliyun cloud push and registers, logging the
 * result through AliLogSaveUtil. setTopic and unsetTopics set or remove the alias on both
 * services: JPush through TagAliasOperatorHelper, and Aliyun through the cloud push service that
 * initPush initialised. Registration and alias outcomes are only logged; nothing here retries.
 */
package com.evsatro.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.runfastpeisong.R;
import com.evsatro.application.RunFastApplication;
import com.evsatro.push.jpush.TagAliasOperatorHelper;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonUtils;

import java.util.Objects;

public enum  PushUtils {
    INSTANCE;

    public void initPush(final Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("heartbeat_interval", 30);
        // The bundle carries the heartbeat_interval value of 30 and is handed to the JPush core
        // before the registration below.
        JCoreManager.setSDKConfigs(context,bundle);
        JPushInterface.setDebugMode(true);

        // 关闭设备唤醒模式
        JCoreInterface.setWakeEnable(context,false);
        // 关闭自动唤醒
        JCollectionAuth.enableAutoWakeup(context, false);
        // 关闭多个应用进程同时连接推送的功能
        JPushInterface.setLinkMergeEnable(context,false);
        // 关闭应用被关闭后自动拉活的功能
        JCollectionAuth.enableAppTerminate(context, false);
        // 设置隐私授权
        JCollectionAuth.setAuth(context,true);

        // The app key comes from a string resource. The callback runs only after registration
        // answers, and it clears tags whatever the token result says.
        JPushUPSManager.registerToken(context, context.getString(R.string.JPUSH_APPKEY), null, "", new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                Log.d("[JCoreHelper]","onResult registrationID="+JPushInterface.getRegistrationID(context));
                AliLogSaveUtil.saveLog("JPush registerToken callback:"+tokenResult);
                JPushInterface.setSmartPushEnable(context,false);
                JPushCleanTag();
            }
        });
        // Aliyun push beside JPush: AliyunMessageReceiver takes its pushes.
        PushServiceFactory.init(context);
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AliLogSaveUtil.saveLog("AliPush  register success\t" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                AliLogSaveUtil.saveLog("AliPush  register failed\t" + errorCode + "\t" + errorMessage);
            }
        });
    }

    public void setTopic(Context context,String topic) {
        // null, an empty string and the literal text "null" are all ignored. topic == null is
        // tested before topic.equals, so a null topic never throws.
        if (Objects.equals(topic, "null") || topic == null || topic.equals("")) {
            return;
        }
        CommonUtils.tag("PushUtils", "setTopic " + topic);
        JPushSetAlias(topic);
        aliPushAddAlias(topic);

    }

    /**
     * The topic is only logged: both removals clear the device alias without naming it.
     */
    public void unsetTopics(Context context,String topic) {
        CommonUtils.tag("PushUtils", "unsetTopics " + topic);
        JPushDeleteAlias();
        aliPushRemoveAlias();
    }

    public void JPushCleanTag(){
        // Clears tags rather than an alias (isAliasAction false) and passes 101 where both alias
        // actions pass 100.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_CLEAN;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getInstance(), 101, tagAliasBean);
    }

    public void JPushSetAlias(String alias){
        // Both alias operations go through TagAliasOperatorHelper with isAliasAction true; only
        // the action and the alias value differ.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getInstance(), 100, tagAliasBean);
    }

    public void JPushDeleteAlias(){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(RunFastApplication.getInstance(), 100, tagAliasBean);
    }

    public void aliPushAddAlias(String alias){
        // Success and failure are both only tagged and saved to the log, and the result is not
        // passed back to setTopic.
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                CommonUtils.tag("Aliyun addAlias success\t"+response);
                AliLogSaveUtil.saveLog("AliPush  addAlias success\t"+response);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                CommonUtils.tag("Aliyun addAlias failed\t"+errorCode+"\t"+errorMessage);
                AliLogSaveUtil.saveLog("AliPush  addAlias failed\t"+errorCode+"\t"+errorMessage);
            }
        });
    }


    public void aliPushRemoveAlias(){
        // Passes null instead of an alias, so the call does not depend on the topic given to
        // unsetTopics.
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                CommonUtils.tag("Aliyun removeAlias success\t"+response);
                AliLogSaveUtil.saveLog("AliPush  removeAlias success\t"+response);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                CommonUtils.tag("Aliyun removeAlias failed\t"+errorCode+"\t"+errorMessage);
                AliLogSaveUtil.saveLog("AliPush  removeAlias failed\t"+errorCode+"\t"+errorMessage);
            }
        });
    }

}
