/*
 * Shows and repairs this device's push-notification state. On open it asks TagAliasOperatorHelper
 * for the current alias and posts the JPush connection state over EventBus. Results come back as
 * MessageEvent objects, which the subscriber methods filter by action and show as green or red
 * labels. The reconnect and reset buttons show a progress dialog that closes when a result event
 * arrives or when a 60-second handler message fires. Registration in initView is paired with
 * unregister in onDestroy, which also drops pending handler work.
 */
package com.evsatro.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityPushSettingBinding
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.model.MessageEvent
import com.evsatro.push.PushUtils.INSTANCE as PushUtils
import com.evsatro.push.jpush.TagAliasOperatorHelper
import com.evsatro.util.CommonUtils
import com.evsatro.util.PushHelper
import com.evsatro.util.colorResources
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushSettingActivity:BaseViewBindActivity<ActivityPushSettingBinding>(),View.OnClickListener {

    private var progressDialog: ProgressDialog? = null

    /**
     * Main-looper handler that serves as the dialog timeout. Both message codes only dismiss the
     * dialog, so a late message after a result event has already closed it does nothing.
     */
    private val mHandler: Handler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                STOP_SET_ALIAS, STOP_CONNECT -> {
                    if (null != progressDialog && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            }
        }
    }
    override fun getViewBinding(inflater: LayoutInflater): ActivityPushSettingBinding {
        return  ActivityPushSettingBinding.inflate(inflater)
    }

    /**
     * EventBus registration must come before getConnectionState posts, or this screen would miss
     * its own event.
     */
    override fun initView() {
        EventBus.getDefault().register(this);
        binding.head.btnBack.setOnClickListener (this)
        binding.head.tvTitle.text = "推送设置"
        binding.btnResetAlias.setOnClickListener(this)
        binding.btnIntoSetting.setOnClickListener(this)

        binding.btnReconnect.setOnClickListener(this)
        // One dialog is reused by both buttons. Its message text is set just before each show.
        progressDialog = ProgressDialog(this)
        getAlias();
        getConnectionState();
    }


    /**
     * Sends a get-alias request with request code 100. The answer is expected back as a
     * "setPushAliasState" event.
     */
    private fun getAlias() {

        val action = TagAliasOperatorHelper.TagAliasBean();
        // query the current alias
        action.action = TagAliasOperatorHelper.ACTION_GET
        action.isAliasAction = true
        TagAliasOperatorHelper.getInstance()
            .handleAction(RunFastApplication.instance, 100, action)

    }

    private fun getConnectionState() {

        // The event's flag b carries the boolean JPush connection state. setPushConnectState turns
        // it into the label text.
        EventBus.getDefault().post(MessageEvent("setPushConnectState", "未连接")
            .apply { b = JPushInterface.getConnectionState(applicationContext) })

    }

    /**
     * Every MessageEvent reaches all three subscribers. Each one acts only on its own action
     * string, and MAIN delivery keeps the view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushAliasState(event: MessageEvent) {
        if (event.action == "setPushAliasState") {
            if (event.b) {
                binding.tvAliasState.text = "设置正常"
                binding.tvAliasState.setTextColor(colorResources(R.color.text_green))
            } else {
                binding.tvAliasState.text = "设置失败(" + event.s1 + ")"
                binding.tvAliasState.setTextColor(colorResources(R.color.text_red))
            }
        }
    }

    /**
     * Closes any open dialog first, then reports the outcome on the alias label. On failure it
     * also shows a toast with event.s1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reconnectComplete(event: MessageEvent) {
        if (event.action == "reconnectComplete") {
            if (null != progressDialog && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            if (event.b) {
                binding.tvAliasState.text = "设置正常"
                binding.tvAliasState.setTextColor(colorResources(R.color.text_green))
            } else {
                CommonUtils.toast("设置失败(" + event.s1 + ")")
                binding.tvAliasState.text = "设置失败(" + event.s1 + ")"
                binding.tvAliasState.setTextColor(colorResources(R.color.text_red))
            }
        }
    }
    /**
     * This also closes the dialog, so a connection event arriving while a reset is pending ends
     * that wait early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushConnectState(event: MessageEvent) {
        if (event.action == "setPushConnectState") {
            if (null != progressDialog && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            if (event.b) {
                binding.tvConnectionState.text = "连接正常"
                binding.tvConnectionState.setTextColor(colorResources(R.color.text_green))
            } else {
                binding.tvConnectionState.text = "连接异常:" + event.s1
                binding.tvConnectionState.setTextColor(colorResources(R.color.text_red))
            }

        }

    }


    companion object {

        /**
         * Arbitrary what-codes for mHandler. They only need to be distinct from each other.
         */
        val STOP_SET_ALIAS = 111
        val STOP_CONNECT = 222
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }

            R.id.btn_into_setting -> {
                startActivity(Intent(this@PushSettingActivity, KeepAliveSettingActivity::class.java))
            }
            R.id.btn_reconnect -> {
                // The decision rests on the label text, so it relies on setPushConnectState having
                // written exactly "连接正常".
                if (binding.tvConnectionState.text.toString() == "连接正常") {
                    CommonUtils.toast("当前状态正常");

                } else {
                    progressDialog?.setMessage("重新连接中……")
                    progressDialog?.show()

                    // Order on the main looper: initPush runs now, setTags runs at 10 s, and the
                    // STOP_CONNECT timeout fires at 60 s unless onDestroy removes them first.
                    val message = Message();
                    message.what=STOP_CONNECT;
                    //等十秒给时间给推送
                    PushUtils.initPush(RunFastApplication.instance)
                    mHandler.postDelayed(Runnable {
                        PushHelper.setTags();
                    }, 10000)
                    mHandler.sendMessageDelayed(message,60000);
                }
            }
            R.id.btn_reset_alias -> {
                 // Like reconnect, this skips the work only when the alias label reads exactly
                 // "设置正常", as written by the alias subscribers.
                 if (binding.tvAliasState.text.toString() == "设置正常") {
                    CommonUtils.toast("当前状态正常");

                } else {
                    //打开遮罩，重设Alias，60秒关闭
                     progressDialog?.setMessage("重新设置中……")
                     progressDialog?.show()
                     val msg = Message()
                     msg.what = STOP_SET_ALIAS
                     PushHelper.setTags();
                     // A new Message object is built on each tap. Repeated taps queue several
                     // timeouts, and the first one to fire closes the dialog.
                     mHandler.sendMessageDelayed(msg, 60000)
                 }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        // The pending timeouts and setTags go with the screen, and so does its dialog.
        mHandler.removeCallbacksAndMessages(null)
        progressDialog?.dismiss()
    }
}
