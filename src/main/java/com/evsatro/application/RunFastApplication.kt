package com.evsatro.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDexApplication

import com.kongzue.dialog.util.DialogSettings
import com.evsatro.activity.CheckMultiTeamActivity
import com.evsatro.activity.LoginActivity
import com.evsatro.activity.StartActivity
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.event.AppBackToForegroundEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.FreezingInterceptor
import com.evsatro.http.InsuranceInterceptor
import com.evsatro.http.LogoutInterceptor
import com.evsatro.http.ReloginInterceptor
import com.evsatro.push.PushMediaPlayer.INSTANCE as PushMediaPlayer
import com.evsatro.services.MonitorService
import com.evsatro.util.AliLogSaveUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DeviceConfigUtil
import com.evsatro.util.EventBus
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.ToastUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zxy.tiny.Tiny

import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

import kale.ui.view.dialog.EasyDialog

import okhttp3.OkHttpClient

import org.litepal.LitePal

class RunFastApplication : MultiDexApplication() {

    /**
     * Handler on the main looper, so the polling runnable always runs on the UI thread, the same
     * thread as the lifecycle callbacks that post and cancel it; removeCallbacks on this handler
     * is what stops a pending poll.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Self-rescheduling poll: each run calls queryOnlineStageCheck, then posts itself again 50 000
     * ms (1000 * 50) later while the user's work_state_online is 1. If the user is null or the
     * state is anything else, the chain stops, and only a later onActivityResumed starts it again.
     */
    private val runnable = object : Runnable {
        override fun run() {
            DetectionUtils.instance.queryOnlineStageCheck()
            if (GlobalVariables.user?.work_state_online == 1) {
                handler.postDelayed(this, 1000 * 50)
            } else {
                handler.removeCallbacks(this)
            }
        }
    }

    /**
     * Runs once each time a process of the app starts; LitePal is initialized before the crash
     * handler, so a failure in LitePal itself is not logged through AliLogSaveUtil.
     */
    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        // Installed before the remaining init so a crash in any later step is still written
        // through AliLogSaveUtil. The whole body is wrapped so a failure while building or saving
        // the log never throws from inside the handler. The crash then goes on to the handler that
        // was there before (the platform's, which ends the process).
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            try {
                val failLog = StringBuilder()
                failLog.append("failLog:" + "\n")
                failLog.append("线程名: " + t.getName() + "\n")
                failLog.append("异常类名: " + e.javaClass.name + "\n")
                failLog.append("异常信息: " + e.message + "\n")
                failLog.append("堆栈信息:" + "\n")

                // Nullable vars only so the finally block can close them with safe calls; each
                // close has its own catch, so a failing printWriter.close still lets writer.close
                // run.
                var writer: StringWriter? = StringWriter()
                var printWriter: PrintWriter? = PrintWriter(writer)
                try {
                    e.printStackTrace(printWriter)
                    printWriter!!.flush()
                    failLog.append(writer.toString())
                } finally {
                    try {
                        printWriter?.close();
                    } catch (e2: Exception) {
                    }
                    try {
                        writer?.close()
                    } catch (e2: Exception) {
                    }
                }
                // If building or saving the log throws, the catch below swallows it, and control
                // still reaches the chaining call, which sits outside that try.
                AliLogSaveUtil.saveLog(failLog.toString())
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            // When no handler was installed before, previousHandler is null and the crash ends
            // here after logging.
            previousHandler?.uncaughtException(t, e)
        }
        DialogSettings.style = DialogSettings.STYLE.STYLE_KONGZUE
        DialogSettings.init()
        CommonUtils.init(this)
        ToastCenterUtils.init(this)
        // Must be set before anything reads instance; reading the lateinit before
        // onCreate throws.
        instance = this
        setVolume()
        SharedPreferenceUtil.init(applicationContext)
        DeviceConfigUtil.init(applicationContext)
        ToastUtils.init(applicationContext)

        // 初始化OkHttp
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(ReloginInterceptor())
                .addInterceptor(InsuranceInterceptor())
                .addInterceptor(LogoutInterceptor())
                .addInterceptor(FreezingInterceptor())
                .build()
        // OkHttp runs application interceptors on the request in the order added (Relogin,
        // Insurance, Logout, Freezing) and sees the response in reverse order; both timeouts are
        // 20 seconds.
        OkHttpUtils.initClient(okHttpClient)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // 初始化tiny压缩图片
        Tiny.getInstance().init(this)

        GlobalVariables.init()

        // Must run on the main thread after GlobalVariables.init; both reflective steps fail
        // independently and only print their stack trace.
        closeAndroidPDialog()

        // 仅在主进程记录启动日志
        val processName = CommonUtils.getProcessName(android.os.Process.myPid())
        // A null process name is treated as the main process, so the start log is still written
        // when the name cannot be found.
        if (processName == null || processName == packageName) {
            AliLogSaveUtil.saveLog("Application onCreate")
        }

        // These callbacks keep mActivityCount and curActivity current, which showDialog and the
        // polling runnable rely on.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                // Count 0 means no activity is started, so the 0 to 1 step posts
                // AppBackToForegroundEvent; this also fires for the first activity after launch,
                // not only on a return from background.
                if (mActivityCount == 0) {
                    EventBus.getInstance().post(AppBackToForegroundEvent())
                }
                mActivityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is AppCompatActivity) {
                    // True while LoginActivity is the resumed screen. Only AppCompatActivity
                    // instances are tracked as curActivity.
                    isShowReLoginPop = activity is LoginActivity
                    curActivity = activity
                }
                // Polling runs only outside the start, login, team-check and check-manager screens
                // and only while online; removing before posting keeps a single copy queued, and
                // delay 0 runs it on the next loop turn.
                if (activity !is StartActivity && activity !is LoginActivity && activity !is CheckMultiTeamActivity && activity !is CheckManagerListActivity
                        && GlobalVariables.user?.work_state_online == 1) {
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 0)
                    DetectionUtils.instance.showDiaLog()
                } else {
                    handler.removeCallbacks(runnable)
                }
            }

            // Any other screen pausing while a user is set calls initDiaLog(false), so the
            // detection dialog is handled before the next screen resumes.
            override fun onActivityPaused(activity: Activity) {
                if (activity !is StartActivity && activity !is LoginActivity && activity !is CheckMultiTeamActivity && activity !is CheckManagerListActivity) {
                    if (GlobalVariables.user != null) {
                        DetectionUtils.instance.initDiaLog(false)
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Paired with onActivityStarted, the count equals activities started but not yet
                // stopped, e.g. A started, B started, A stopped leaves 1.
                mActivityCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Only the tracked activity clears curActivity; if another has already resumed and
                // replaced it, nothing is cleared here.
                if (activity === curActivity) {
                    DetectionUtils.instance.initDiaLog(false)
                    curActivity = null
                }
            }
        })

        // Runs last in onCreate, after every init step above.
        Tiny.getInstance().clearCompressDirectory()
    }

    fun exit() {
        // Stops MonitorService only when CommonUtils finds a running service with that class name;
        // otherwise does nothing.
        if (CommonUtils.isServiceRunning("com.evsatro.services.MonitorService")) stopService(
                Intent(
                        applicationContext,
                        MonitorService::class.java
                )
        )
    }

    /**
     * Returns silently when no activity is tracked, no activity is started, or the tracked one is
     * finishing or destroyed; both the positive button and cancelling stop PushMediaPlayer speech,
     * and any exception while building or showing is logged.
     */
    fun showDialog(title: String, message: String) {
        CommonUtils.tag("showDialog")
        if (curActivity == null || mActivityCount == 0) {
            return
        }
        if (curActivity!!.isFinishing || curActivity!!.isDestroyed) return
        try {
            if (null != curActivity && !curActivity!!.isFinishing() && null != curActivity && !curActivity!!.isDestroyed()) {
                val builder = EasyDialog.Builder(
                        curActivity
                )?.setTitle(title)?.setMessage(message)
                        ?.setPositiveButton(
                                "知道了"
                        ) { dialog, which ->
                            PushMediaPlayer.stopSpeak()
                        }
                        ?.setOnCancelListener {
                            PushMediaPlayer.stopSpeak()
                        }
                val window = builder?.show()?.getWindow()
                if (null != window) {
                    val p = window.attributes
                    val width = resources.displayMetrics.widthPixels
                    // Dialog width is 90% of the screen width, e.g. 1080 px gives 972 px.
                    p.width = (width * 0.9).toInt()
                    window.attributes = p
                }
            }
        } catch (e: Exception) {
            Log.i("showDialog", "界面已销毁")
            e.printStackTrace()
        }
    }

    /**
     * 设置通知的音量
     */
    fun setVolume() {
        // Raises the notification stream to half its maximum only when it is lower, using integer
        // division: max 7 gives 3, so a current 2 becomes 3 while 5 stays. Flags 0 means no volume
        // UI is shown, and any failure is ignored.
        try {
            val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (mAudioManager != null) {
                val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
                var currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
                if (currentVolume < (maxVolume / 2)) {
                    currentVolume = (maxVolume / 2) //调整音量为中间级别
                    mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, currentVolume, 0)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun closeAndroidPDialog() {
        try {
            // First step: makes the String constructor of PackageParser$Package accessible; each
            // step has its own try, so a failure here does not stop the second one.
            val aClass: Class<*> = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor: Constructor<*> =
                    aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.setAccessible(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cls: Class<*> = Class.forName("android.app.ActivityThread")
            val declaredMethod: Method = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.setAccessible(true)
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // ActivityThread then gets mHiddenApiWarningShown set to true.
            val activityThread: Any? = declaredMethod.invoke(null)
            val mHiddenApiWarningShown: Field = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Holds the last resumed AppCompatActivity; it is cleared only in onActivityDestroyed, and
         * the lint warning about a static activity reference is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        private var curActivity: AppCompatActivity? = null
        @JvmStatic
        lateinit var instance: RunFastApplication
            private set
        @JvmStatic
        var mActivityCount = 0
        @JvmStatic
        val currentActivity: AppCompatActivity?
            get() = curActivity

        @JvmStatic
        var isShowReLoginPop = false
        @JvmStatic
        var batteryLevel = ""
        val sounds = mutableListOf<String>()
    }
}
