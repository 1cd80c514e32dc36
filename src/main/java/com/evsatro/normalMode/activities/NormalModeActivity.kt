/*
 * Runs the main home screen of a delivery-rider app: it shows the themed home fragment, keeps
 * background location, monitor and music services running, and holds a partial wake lock. Server
 * state is pulled with OkHttp calls on resume, on a set of RxJava interval loops, and on EventBus
 * messages. Most results become MainHint entries that are added to or removed from homeViewModel,
 * keyed by a type number, while some also raise one-off pops. The timers, subscriptions,
 * receivers, wake lock and services started during setup are all torn down in onDestroy, which
 * relies on the lateinit fields having been set in initVariables.
 */
package com.evsatro.normalMode.activities

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityNormalModeBinding
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.activity.DepositActivity
import com.evsatro.activity.LocationPassBackActivity
import com.evsatro.activity.MsgRingSettingNewActivity
import com.evsatro.activity.NoTeamSpreadActivity
import com.evsatro.activity.NotificationActivity
import com.evsatro.activity.PersonalInfoActivity
import com.evsatro.activity.WebViewActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseActivity
import com.evsatro.bean.ProvinceJsonBean
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.center.model.Site
import com.evsatro.event.AppBackToForegroundEvent
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.LogEvent
import com.evsatro.model.MainHint
import com.evsatro.model.MessageEvent
import com.evsatro.model.User
import com.evsatro.pop.BuyInsureTypeBean
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.InsureTypePop
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.push.PushUtils.INSTANCE as PushUtils
import com.evsatro.push.TTSSpeaker
import com.evsatro.push.jpush.PushDialog
import com.evsatro.receivers.BatteryReceiver
import com.evsatro.room.LocationLogManager
import com.evsatro.services.BackgroundLocationService
import com.evsatro.services.MonitorService
import com.evsatro.services.PlayerMusicService
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.fragment.home.model.MainNoReadCount
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.AliLogSaveUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.CourierOnlineTimeCheck
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DialogUtils
import com.evsatro.util.Global
import com.evsatro.util.ImgCacheUtil
import com.evsatro.util.InsuranceUtils
import com.evsatro.util.JobSchedulerManager
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.PushHelper
import com.evsatro.util.ScreenManager
import com.evsatro.util.ScreenReceiverUtil
import com.evsatro.util.ServiceCheckerUtil
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.checkBlackAppsAccessibilityEnabled
import com.evsatro.util.checkMapInit
import com.evsatro.util.createSpannerString
import com.evsatro.util.show
import com.evsatro.util.stringResources
import com.evsatro.util.yyyymmddhhmmssFormat
import com.tencent.bugly.crashreport.CrashReport
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zy.devicelibrary.utils.OtherUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Screen that owns the rider's session. It implements ComponentCallbacks2 only to log
 * memory-pressure levels, and takes its setup hooks (initView, initVariables, fetchData,
 * onHttpRequest) from BaseActivity.
 */
class NormalModeActivity : BaseActivity(), ComponentCallbacks2 {
    /**
     * Tag handed back by HomeClickHelper.clickBatchToSite before the site picker opens, then
     * passed to batchToSite when a site comes back, so the picked site is applied to the same
     * batch.
     */
    var mTag = ""

    /**
     * Request flags passed to doHttp and echoed back as the flag argument of onHttpRequest, which
     * branches on them to parse each response.
     */
    private val GET_INFO = 1
    private val GET_PROVINCE_CITY_AREA = 2
    private val CHECK_IS_IN_GRAY_AREA = 5

    /**
     * The interval loops use RxJava 2 disposables, while the two in-app event-bus subscriptions
     * use RxJava 3 ones; each is disposed and nulled in onDestroy so no loop outlives the screen.
     */
    private var notifyDisposable: io.reactivex.disposables.Disposable? = null
    private var loopDisposable: io.reactivex.disposables.Disposable? = null
    private var checkUnPayDisposable: io.reactivex.disposables.Disposable? = null
    private var appBackToForegroundEvent: Disposable? = null
    private var refreshMessageNumEvent: Disposable? = null
    private var progressDialog: AlertDialog? = null

    /**
     * Stays true until the first non-empty wait-order response in this activity instance, so
     * MainWaitOrderPop shows at most once per instance even though checkWaitOrderStatus runs on
     * every resume.
     */
    private var isFirstReqFinishWaitOrder = true
    /**
     * When true, the next unpaid-insurance response may raise outTimeTipsPop; it becomes false
     * once the pop is shown and goes back to true on an AppBackToForegroundEvent or after either
     * buy-insurance action.
     */
    private var isShowPayDialog = true
    private lateinit var selectSiteLauncher: ActivityResultLauncher<Intent>

    /**
     * Copy of the last non-empty wait-order list, read by createWaitOrderSpannerString to count
     * the pending items.
     */
    private  val bottomData = ArrayList<MainHint>()
    /**
     * Built lazily on first use; onResume dismisses it each time, which also creates it on the
     * first resume. checkUnPayInsuranceStatus replaces its OK action with one that opens the
     * latest pay URL.
     */
    val outTimeTipsPop: CommonTipsPop by lazy {
        CommonTipsPop(
            this,
            "投保提示",
            "订单已提交，点击下一步直接进入支付页面",
            false,
            false,
            "下一步",
            "取消",
            null,
            { it?.dismiss() }
        )
    }
    /**
     * Shared with HomeClickHelper and CourierOnlineTimeCheck, and holds the hint list that almost
     * every network callback below edits by type number.
     */
    val homeViewModel: HomeUIViewModel by viewModels()
    private var mBatteryReceiver: BatteryReceiver? = null
    private lateinit var mHandler: android.os.Handler
    /**
     * Inflated lazily, so setContentView(binding.root) in initView must run before any view is
     * touched.
     */
    val binding by lazy { ActivityNormalModeBinding.inflate(layoutInflater) }
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var mScreenListener: ScreenReceiverUtil
    private lateinit var mScreenManager: ScreenManager
    private var mJobManager: JobSchedulerManager? = null
    private var serviceCheckerUtil: ServiceCheckerUtil? = null

    /**
     * Screen off calls mScreenManager.startActivity, while screen on and user unlock both call
     * finishActivity; mScreenManager must already be set, which initVariables does before it
     * attaches this listener.
     */
    private val mScreenStateListener = object : ScreenReceiverUtil.ScreenStateListener {
        override fun onScreenOn() {
            mScreenManager.finishActivity()
        }

        override fun onScreenOff() {
            mScreenManager.startActivity()
        }

        override fun onUserPresent() {
            mScreenManager.finishActivity()
        }
    }

    private var courierOnlineTimeCheck: CourierOnlineTimeCheck? = null
    /**
     * Reset to 0 in initVariables and in fetchData.
     */
    private var lastShowFragment = 0


    /**
     * setOem runs first so that getCurrentHomeFragment picks the fragment for this build's oem
     * resource; replace, rather than add, keeps repeat calls from stacking fragments in the
     * container.
     */
    private fun switchFragment() {
        ThemeUIManager.setOem(stringResources(R.string.oem))
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, ThemeUIManager.getCurrentHomeFragment())
            .commit()
    }

    /**
     * Forces a GC on every trim callback and logs the raw level, one of the ComponentCallbacks2
     * TRIM_MEMORY constants.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // 开始回收
        System.gc()
        AliLogSaveUtil.saveLog("内存不足警告：${level}")
    }

    fun doSomethingMemoryIntensive() {
        // Before doing something that requires a lot of memory,
        // check to see whether the device is in a low memory state.
        // 在执行需要大量内存的操作之前，检查设备是否处于低内存状态。
        val memoryInfo = availableMemory.lowMemory
    }

    /**
     * Builds a new MemoryInfo and fills it on every read, so each access reflects the memory state
     * at that moment.
     */
    private val availableMemory: ActivityManager.MemoryInfo
        get() {
            val activityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo
        }

    /**
     * Sets the content view, wires the bottom path and batch buttons to HomeClickHelper, and
     * mirrors the selected order ids into those buttons.
     */
    override fun initView() {
        setContentView(binding.root)
        val homeClickHelper = HomeClickHelper(this, this, homeViewModel)

        // AndroidX requires result launchers to be registered before the activity is started, so
        // this is done during setup instead of inside the click handler.
        selectSiteLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == 1002) {
                    // Only result code 1002 carrying a Site under "selected_site" is used; any
                    // other code, a missing extra or another type is ignored.
                    val site = result.data?.getSerializableExtra("selected_site") as? Site
                    site?.let {
                        homeClickHelper.batchToSite(it.siteId, mTag)
                    }
                }
            }

        // 注册EventBus
        EventBus.getDefault().register(this)
        initEvent()
        lifecycleScope.launch(Dispatchers.IO) {
        }
        // 加载默认fragment
        switchFragment()

        binding.tvCancelPath.setOnClickListener {
            homeClickHelper.cancelPath()
        }
        binding.tvPath.setOnClickListener {
            // Shows an explanation pop, then asks for the location permissions; both the granted
            // and the denied outcome dismiss the pop and still run clickPath, so the permission
            // prompt never blocks the path action.
            try {
                PermissionNotifyPop.show(this, PermissionNotifyType.LOCATION)
                AndPermission.with(this)
                    .runtime()
                    .permission(Global.localPermissions)
                    .onGranted {
                        PermissionNotifyPop.dismiss()
                        homeClickHelper.clickPath()
                    }
                    .onDenied {
                        PermissionNotifyPop.dismiss()
                        homeClickHelper.clickPath()
                    }
                    .start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.tvBatchToSite.setOnClickListener {
            homeClickHelper.clickBatchToSite(selectSiteLauncher) { tag ->
                mTag = tag
            }
        }
        // Example: with three ids selected, the path row becomes visible and the button reads
        // "批量转站点(3)"; with none selected, the row is hidden and the count is dropped.
        homeViewModel.selectOrderIds.observe(this) {
            if (it.isNotEmpty()) {
                binding.tvPathLayout.visibility = View.VISIBLE
            } else {
                binding.tvPathLayout.visibility = View.GONE
            }
            binding.tvBatchToSite.text = if (it.isEmpty()) {
                "批量转站点"
            } else {
                "批量转站点(${it.size})"
            }
        }
    }

    /**
     * Subscribes twice to the app's own Rx event bus, receiving every object and filtering by
     * type; both subscriptions deliver on the main thread, so view-model updates and flag changes
     * happen there.
     */
    private fun initEvent() {
        refreshMessageNumEvent = com.evsatro.util.EventBus.getInstance()
            .toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { any ->
                if (any is MainMarkNumEvent) {
                    homeViewModel.updateOrderBridgeNum(any)
                }
            }
        appBackToForegroundEvent = com.evsatro.util.EventBus.getInstance()
            .toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { any ->
                if (any is AppBackToForegroundEvent) {
                    isShowPayDialog = true
                }
            }
    }

    /**
     * The order here matters: homeViewModel gets its CourierOnlineTimeCheck before anything can
     * use it, and mHandler is created before initPush, loadUserInfo and the postDelayed calls
     * below, all of which post to it.
     */
    override fun initVariables() {
        serviceCheckerUtil = ServiceCheckerUtil(applicationContext)
        courierOnlineTimeCheck = CourierOnlineTimeCheck(homeViewModel)
        homeViewModel.setCourierOnlineTimeCheck(courierOnlineTimeCheck!!)
        // mHandler is lateinit, so any post made before this line would throw; it is bound to the
        // main looper, so every delayed block runs on the UI thread.
        mHandler = android.os.Handler(Looper.getMainLooper())
        // 初始化地图
        checkMapInit(applicationContext)

        // 更新高德标签
        updateCourierLocation()

        initBugly()

        initPush()

        // 注册battery广播接收器
        registerBatteryReceiver()

        // 确保CPU保持唤醒状态
        acquireWakeLock()

        // 加载用户信息
        loadUserInfo()

        lastShowFragment = 0
        // If "havesetphone" was never stored as true, PushDialog opens one second later.
        if (!SharedPreferenceUtil.getBoolean(
                "havesetphone",
                false
            )
        ) {
            mHandler.postDelayed(
                {
                    PushDialog(this@NormalModeActivity).showDialog()
                },
                1000
            )
        }

        intoWhiteList()

        // Deletes old log rows two seconds later rather than during startup.
        mHandler.postDelayed({ deleteLogs() }, 2000)

        // 初始化屏幕监听器和管理器
        mScreenListener = ScreenReceiverUtil(this)
        mScreenManager = ScreenManager.getScreenManagerInstance(this)
        mScreenListener.setScreenReceiverListener(mScreenStateListener)


        // 启动JobScheduler（适用于 Android 5.0 及以上版本）
        try {
            // JobScheduler exists from API 21 on; on older devices mJobManager stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mJobManager = JobSchedulerManager.getJobSchedulerInstance(applicationContext)
                mJobManager!!.startJobScheduler()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        try {
            // MonitorService starts only if it isn't already running, matched by class name, while
            // PlayerMusicService gets a start command every time.
            if (!CommonUtils.isServiceRunning("com.evsatro.services.MonitorService")) {
                startService(
                    Intent(
                        applicationContext,
                        MonitorService::class.java
                    )
                )
            }
            startService(Intent(this, PlayerMusicService::class.java))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //通知权限
        try {
            // Notification permission flow: the rationale dialog offers to open this app's system
            // settings page; the granted and denied outcomes take no action here.
            AndPermission.with(this)
                .notification()
                .permission()
                .rationale { _, _, _ ->
                    show(
                        this,
                        "提示",
                        "当前应用需要显示通知权限，用于显示来单通知，请允许",
                        "取消",
                        "去打开",
                        { it?.dismiss() },
                        {
                            it?.dismiss()
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:$packageName")
                                )
                            )
                        }
                    )
                }
                .onGranted {
                }.onDenied {

                }.start()
        } catch (E: java.lang.Exception) {
            E.printStackTrace()
        }
        getPushConfig()// 获取推送设置
        notifyNum()//状态异常

        // 定位状态轮询
        startLocationLoop()

        // 投保支付轮询
        startUnPayInsuranceLoop()

        // Mirrors the view model's progress flag onto the download-style progress dialog helpers.
        homeViewModel.showProgressDialog.observe(this) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

    }

    /**
     * Returns early while a previous loop is still live, so calling this twice never creates two
     * loops.
     */
    private fun startLocationLoop() {
        if (loopDisposable != null && !loopDisposable!!.isDisposed) {
            return
        }
        // Emits at 0, 5, 10 … minutes, so the first location-status check runs right away.
        Observable.interval(0L, 5L, TimeUnit.MINUTES) // Execute at beginning and then every 5 minutes
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    loopDisposable = d
                }

                override fun onNext(aLong: Long) {
                    getLocationStatus()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Same single-instance guard as the location loop, on a 20-second period: ticks fall at 0 s,
     * 20 s, 40 s and so on.
     */
    private fun startUnPayInsuranceLoop() {
        if (checkUnPayDisposable != null && !checkUnPayDisposable!!.isDisposed) {
            return
        }
        Observable.interval(0L, 20L, TimeUnit.SECONDS) // Execute at beginning and then every 20 seconds
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    checkUnPayDisposable = d
                }

                override fun onNext(aLong: Long) {
                    // Ticks are skipped while isCheckPayStatus is false, which happens after the
                    // server answers 204, until a 200 answer sets it true again.
                    if (isCheckPayStatus) {
                        checkUnPayInsuranceStatus()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Gate for the 20-second loop: true while an unpaid order may exist, false after a 204 answer.
     */
    private var isCheckPayStatus = true

    /**
     * On code 200 with data, adds or refreshes hint type 8 with a pay link and, if isShowPayDialog
     * allows it, shows the pay pop once; on 204, removes that hint and pauses the loop checks. Any
     * other code or a network error leaves the state as it was.
     */
    private fun checkUnPayInsuranceStatus(isOnResume: Boolean = false) {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_INSURE_PAY_STATUS)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response != null && response.getIntValue("code") == 200) {
                        try {
                            val data = response.getJSONObject("data")
                            // A missing pay_url becomes an empty string, so the pay page opens
                            // with an empty url extra instead of null.
                            val payUrl = data.getString("pay_url") ?: ""
                            isCheckPayStatus = true
                            val hint = MainHint(
                                type = 8,
                                title = "投保提示",
                                content = "您的保单还未完成支付，请去完成支付",
                                leftButtonText = "去支付",
                                canClick = true,
                                leftButtonOnClick = View.OnClickListener {
                                    startActivity(
                                        Intent(this@NormalModeActivity, WebViewActivity::class.java)
                                            .putExtra("url", payUrl)
                                    )
                                }
                            )
                            homeViewModel.addHint(hint)
                            // The pop's OK action is rebuilt on each response so it always opens
                            // the newest payUrl, and the flag is cleared so the 20-second loop
                            // does not show the pop again.
                            if (isShowPayDialog) {
                                outTimeTipsPop.setOkClick {
                                    it?.dismiss()
                                    startActivity(
                                        Intent(this@NormalModeActivity, WebViewActivity::class.java)
                                            .putExtra("url", payUrl)
                                    )
                                }
                                outTimeTipsPop.show()
                                isShowPayDialog = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response != null && response.getIntValue("code") == 204) {
                        // A 204 answer pauses the checks; onResume still calls this method
                        // directly, so a later 200 answer restarts them.
                        isCheckPayStatus = false
                        homeViewModel.removeHint(8)
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                }
            })
    }

    /**
     * Tells the server that the buy-insurance pop was dismissed; the reply is ignored.
     */
    private fun insuranceBuyPopDismiss() {
        OkHttpUtils.get()
            .url(UrlConstants.BUY_INSURE_DISMISS)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }
    /**
     * Initialises crash reporting and tags reports with the user's phone number, or an empty
     * string when no user is loaded.
     */
    private fun initBugly() {
        // 初始化Bugly
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        CrashReport.setUserId(this, GlobalVariables.user?.tel ?: "")
    }

    /**
     * Timing: tags are set 10 seconds after this call, and the service checker starts 10 seconds
     * after that, 20 seconds in total; both run through mHandler, so onDestroy cancels them if
     * they are still pending.
     */
    private fun initPush() {
        initPushNotify()
        PushUtils.initPush(applicationContext)

        mHandler.postDelayed({
            PushHelper.setTags()

            mHandler.postDelayed(
                {
                    serviceCheckerUtil?.start()
                },
                10000
            )
        }, 10000)

        TTSSpeaker.init(applicationContext)
    }

    /**
     * From Android 8.0 on, notifications need a channel, so two channels are created here: "1",
     * named after the app, and "high_system" for service reminders.
     */
    private fun initPushNotify() {

        //适配安卓8.0通知栏权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val name: CharSequence =
                resources.getString(org.litepal.R.string.app_name)
            val description = resources.getString(org.litepal.R.string.app_name)
            var importance: Int = NotificationManager.IMPORTANCE_HIGH
            var mChannel =
                NotificationChannel("1", name, importance)
            // 配置通知渠道的属性
            mChannel.description = description
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true)
            // Vibration patterns alternate wait and vibrate times in milliseconds: wait 100,
            // vibrate 200, wait 300, vibrate 400, and so on.
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel)
            // Re-creating an existing channel id only updates its name and description, so running
            // this on every launch is harmless.
            importance = NotificationManager.IMPORTANCE_HIGH
            mChannel = NotificationChannel("high_system", "服务提醒", importance)
            // 配置通知渠道的属性
            mChannel.description = "订单、财务、待办、动态"
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true)
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * From API 23 on, if the app is not exempt from battery optimisation, asks the user to exempt
     * it; a missing settings screen is caught and ignored.
     */
    private fun intoWhiteList() {
        // 判断白名单，不在白名单就加入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = RunFastApplication.instance
                .packageName
            val powerManager =
                getSystemService(POWER_SERVICE) as PowerManager
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val intent =
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:$packageName")
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Does nothing without a loaded user. Five seconds after the call, courier_position_upload "0"
     * starts the background location service and "-1" stops it; any other value leaves the service
     * as it is.
     */
    private fun loadUserInfo() {
        if (GlobalVariables.user == null) return
        homeViewModel.loadUserInfo()
        if (GlobalVariables.user!!.courier_position_upload == "0") {
            mHandler.postDelayed(
                {
                    // 开启定位服务
                    startLocationService()
                },
                5000
            )
        } else if (GlobalVariables.user!!.courier_position_upload == "-1") {
            mHandler.postDelayed(
                {
                    // 关闭定位服务
                    stopLocationService()
                },
                5000
            )
        }
    }

    private var isShowNotifyPop = false
    /**
     * Shows the message pop at most once per day if the user ticks its checkbox: ticking stores
     * the current time under "isShowNoticePop", and a stored time from an earlier day is cleared
     * before the pop shows again.
     */
    private fun showNotifyPop(content: String) {
        // 不是同一天则清除弹窗标记并弹窗
        val isShowNoticePopTimeLong: Long = SharedPreferenceUtil.getLong("isShowNoticePop")
        var isSameDay = false
        // A missing or zero timestamp counts as a different day, so the pop shows.
        if (isShowNoticePopTimeLong > 0) {
            isSameDay = CommonUtils.getIsSameDay(isShowNoticePopTimeLong)
        }
        if (!isSameDay) {
            SharedPreferenceUtil.clearValue("isShowNoticePop")
            // The last lambda receives the checkbox state when the pop closes; only a ticked box
            // stores today's time.
            CommonTipsPop(
                this@NormalModeActivity,
                "消息提示",
                content,
                false,
                true,
                "查看",
                "取消",
                {
                    it?.dismiss()
                    startActivity(
                        Intent(
                            this@NormalModeActivity,
                            NotificationActivity::class.java
                        )
                    )
                },
                { it?.dismiss() },
                { _, isSelect -> if (isSelect) SharedPreferenceUtil.putLong("isShowNoticePop", System.currentTimeMillis()) }
            ).show(false, true)
        }
    }

    /**
     * After the unread count refreshes, shows the pop only when the server flags showNotifyCount,
     * and only once per activity instance through isShowNotifyPop.
     */
    private fun getNoReadNoticeCount() {
        homeViewModel.getNoReadNoticeCount {
            homeViewModel.mainNoReadCount.value?.run {
                if (showNotifyCount && !isShowNotifyPop) {
                    showNotifyPop("你有${homeViewModel.mainNoReadCount.value?.notifyCount}条未读消息")
                    isShowNotifyPop = true
                }
            }
        }
    }

    /**
     * Loads the area tree, then the user info, the agreement and the device record. If a user is
     * loaded but has an empty address, the profile screen opens instead of the user-info request.
     */
    override fun fetchData() {
        lastShowFragment = 0
        doHttp(
            GET_PROVINCE_CITY_AREA,
            HttpMethod.GET,
            UrlConstants.NEW_GET_AREA_INFO,
            null,
            NormalModeActivity::class.java
        )// 获取省市区数据
        if (GlobalVariables.user == null) {
            doHttp(
                GET_INFO,
                HttpMethod.GET,
                UrlConstants.GET_INFO,
                null,
                NormalModeActivity::class.java
            )
        } else if (GlobalVariables.user!!.address == null || GlobalVariables.user!!.address.isEmpty()) {
            startActivity(Intent(this, PersonalInfoActivity::class.java))
        } else {
            doHttp(
                GET_INFO,
                HttpMethod.GET,
                UrlConstants.GET_INFO,
                null,
                NormalModeActivity::class.java
            )
        }

        getAgreement(false)
        saveDeviceInfo()
        // The upgrade check runs only when the oem string resource is "0", sending app_type and
        // device_type "1".
        if (stringResources(R.string.oem) == "0") {
            val params: MutableMap<String, String> = HashMap()
            params["app_type"] = "1"
            params["device_type"] = "1"
            doHttp(
                CHECK_IS_IN_GRAY_AREA,
                HttpMethod.GET,
                UrlConstants.CHECK_IS_IN_GRAY_AREA,
                params,
                NormalModeActivity::class.java
            )
        }
    }

    /**
     * Each resume re-queries every status hint source, so hints follow server state changes made
     * while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.getAppRuleIds()
        outTimeTipsPop.dismiss()
        // 检查等待接单状态
        checkWaitOrderStatus()
        getAuthInfo(MessageEvent("auditInfo"))
        getInsureInfo(MessageEvent("insure"))
        getFailNotifyNum(MessageEvent("getFailNotifyNum"))
        // After the user info refreshes, relay mode shows the batch button with weights 8:11:15
        // (the cancel button gets 8/34 of the row); otherwise the batch button is hidden, and
        // equal weights split the row evenly between the two remaining buttons.
        getInfo {
            val params1 = binding.tvCancelPath.layoutParams as LinearLayout.LayoutParams
            val params2 = binding.tvPath.layoutParams as LinearLayout.LayoutParams
            val params3 = binding.tvBatchToSite.layoutParams as LinearLayout.LayoutParams
            if (homeViewModel.isOpenRelayMode()){
                binding.tvBatchToSite.visibility = View.VISIBLE
                params1.weight = 8f
                params2.weight = 11f
                params3.weight = 15f
            } else {
                binding.tvBatchToSite.visibility = View.GONE
                params1.weight = 1f
                params2.weight = 1f
                params3.weight = 1f
            }
            binding.tvCancelPath.layoutParams = params1
            binding.tvPath.layoutParams = params2
            binding.tvBatchToSite.layoutParams = params3
        }
        checkCheat()
        // 获取定位状态
        getLocationStatus()
        checkLocationPermission()
        checkUnPayInsuranceStatus(true)
        homeViewModel.loadWarningCount()
        ImgCacheUtil.autoClearData()
        getNoReadNoticeCount()
    }

    /**
     * 获取高德标签并更新到服务器
     */
    fun updateCourierLocation() {
        // Needs fine or coarse location permission; without either it only logs.
        val context = applicationContext
        if (hasLocationPermission(context)) {
            AMapTagUtil.instance
                .getTag({ longLat: String ->
                    val long_lat = longLat.split(",")
                    // Expects "longitude,latitude", for example "120.15,30.28" →
                    // uploadTag("120.15", "30.28"); any other shape is dropped.
                    if (long_lat.size == 2) {
                        uploadTag(long_lat[0], long_lat[1])
                    }
                }, { })
        } else {
            AliLogSaveUtil.saveLog("更新骑手位置失败 无基本定位权限")
        }
    }

    /**
     * Returns true if either the fine or the coarse location permission is granted.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Set to 1 by a failed upload and sent with the next one, so the server learns the previous
     * attempt did not get through; a success sets it back to 0.
     */
    private var networkOffline = 0

    /**
     * Posts the position with the device id and the network_offline flag; it is tagged with this
     * class, so onDestroy cancels it if it is still in flight.
     */
    fun uploadTag(longitude: String, latitude: String) {
        OkHttpUtils
            .post()
            .url(UrlConstants.UPLOAD_TAG)
            .headers(CommonUtils.getHeader())
            .addParams("longitude", longitude)
            .addParams("latitude", latitude)
            .tag(NormalModeActivity::class.java)
            .addParams("device_id", CommonUtils.getIMEIDeviceId(applicationContext))
            .addParams("network_offline", networkOffline.toString())
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    networkOffline = 1
                    AliLogSaveUtil.saveLog("更新骑手定位失败")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    networkOffline = 0
                    AliLogSaveUtil.saveLog("更新骑手定位成功")
                    GlobalVariables.lastUploadTagTime =
                        Date().yyyymmddhhmmssFormat()
                    // Refreshes the location status after a good upload so hint type 3 reflects
                    // the new position.
                    getLocationStatus()
                }
            })
    }

    /**
     * Called at once from onResume, every five minutes by the loop, and after each upload; on code
     * 200 it clears hint type 3 and re-adds it only when the server reports a problem.
     */
    private fun getLocationStatus() {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_COURIER_GPS_STATE)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response != null && response.getIntValue("code") == 200) {
                        homeViewModel.removeHint(3)
                        try {
                            val data = response.getJSONObject("data")
                            val tagState = data.getIntValue("tag_state")
                            val tag_remind = data.getString("tag_remind")
                            // Example: a user with state "-1" never gets the hint; a null state
                            // counts as "0", so tag_state 2 would add it with tag_remind or the
                            // default text.
                            if ((GlobalVariables.user!!.state ?: "0") != "-1" &&
                                tagState != 0
                            ) {
                                val hint = MainHint(
                                    type = 3,
                                    title = "位置异常通知",
                                    content = tag_remind ?: "实时位置回传异常，请及时处理",
                                    leftButtonText = "去处理",
                                    canClick = true,
                                    leftButtonOnClick = View.OnClickListener {
                                        val intent = Intent(
                                            this@NormalModeActivity,
                                            LocationPassBackActivity::class.java
                                        )
                                        intent.putExtra("tagState", tagState)
                                        intent.putExtra("tagRemind", tag_remind)
                                        startActivity(intent)
                                    }
                                )
                                homeViewModel.addHint(hint)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }

    /**
     * True after a response with no pending wait-order items, and false after one that lists some.
     */
    private var isFinishWaitOrder = false
    /**
     * Each non-empty answer replaces bottomData and the view-model list in full, so stale items
     * drop out.
     */
    private fun checkWaitOrderStatus() {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_USER_WAIT_ORDER_STATUS)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response != null && response.getIntValue("code") == 200) {
                        val data = response.getJSONArray("data")
                        if (data != null && !data.isEmpty()) {
                            val unfinishedList = ArrayList<MainHint>()
                            // Only the first item (index 0) is clickable, so the rider works
                            // through the steps in the server's order.
                            var index = 0
                            for (json in data) {
                                json as JSONObject
                                val hint = createMainHint(
                                    type = json.getString("type"),
                                    title = json.getString("title"),
                                    content = json.getString("desc"),
                                    canClick = index == 0
                                )
                                unfinishedList.add(hint)
                                index++
                            }
                            bottomData.clear()
                            bottomData.addAll(unfinishedList)
                            homeViewModel.updateWaitOrderUnfinishedList(unfinishedList)
                            val spannerString = createWaitOrderSpannerString()
                            if (isFirstReqFinishWaitOrder) {
                                MainWaitOrderPop(
                                    this@NormalModeActivity,
                                    spannerString,
                                    unfinishedList
                                ).show()
                                isFirstReqFinishWaitOrder = false
                            }
                            isFinishWaitOrder = false
                        } else {
                            // Empty or missing data clears the list, and writing hints back to
                            // itself makes its observers refresh.
                            homeViewModel.updateWaitOrderUnfinishedList(arrayListOf())
                            homeViewModel.hints.value = homeViewModel.hints.value ?: arrayListOf()
                            isFinishWaitOrder = true
                        }
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }

    /**
     * Example: three pending items give "完成以下3项，即可接单" with the "3" drawn in the main colour.
     */
    private fun createWaitOrderSpannerString(): SpannableString {
        return "完成以下${bottomData.size}项，即可接单".createSpannerString(
            this,
            bottomData.size.toString(),
            color = R.color.main
        )
    }

    /**
     * Maps the server type to a hint type: "1" → 5 (pay deposit), "2" → 6 (real-name auth dialog),
     * "3" → 7 (buy insurance, which also re-arms the pay pop); a null type becomes "-1" and falls
     * to a hint of type -1 with an empty button.
     */
    private fun createMainHint(type: String?, title: String?, content: String?, canClick: Boolean): MainHint {
        val hint = when ((type ?: "-1").toInt()) {
            1 -> {
                MainHint(
                    type = 5,
                    title = title ?: "",
                    content = content ?: "",
                    leftButtonText = "去缴纳",
                    canClick = canClick,
                    leftButtonOnClick = {
                        startActivity(
                            Intent(this, DepositActivity::class.java)
                        )
                    }
                )
            }

            2 -> {
                MainHint(
                    type = 6,
                    title = title ?: "",
                    content = content ?: "",
                    leftButtonText = "去认证",
                    canClick = canClick,
                    leftButtonOnClick = {
                        DialogUtils.showInsuranceAuditDialog(
                            this,
                            GlobalVariables.user!!.real_name_auth.auth_status,
                            null
                        )
                    }
                )
            }
            3 -> {
                MainHint(
                    type = 7,
                    title = title ?: "",
                    content = content ?: "",
                    leftButtonText = "去购买",
                    canClick = canClick,
                    leftButtonOnClick = {
                        isShowPayDialog = true
                        InsuranceUtils.getHedePreOrder(this)
                    }
                )
            }
            else -> null
        }
        return hint ?: MainHint(
            type = -1,
            title = title ?: "",
            content = content ?: "",
            leftButtonText = "",
            canClick = canClick,
            leftButtonOnClick = {}
        )
    }

    /**
     * Called directly on resume and as an EventBus subscriber for the "auditInfo" action; on code
     * 200 it clears hint 0 and re-adds it while auth_status is not "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAuthInfo(event: MessageEvent) {
        if (event.action == "auditInfo") {
            OkHttpUtils.get()
                .url(UrlConstants.COURIER_GET_AUTH_INFO)
                .headers(CommonUtils.getHeader())
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (response != null && response.getIntValue("code") == 200) {
                            homeViewModel.removeHint(0)
                            try {
                                val data = response.getJSONObject("data")
                                val realNameAuth = data.getJSONObject("real_name_auth")
                                val authStatus = realNameAuth.getString("auth_status")
                                val authDesc = realNameAuth.getString("desc")
                                realNameAuth.getString("is_force")
                                if (authStatus != "1") {
                                    homeViewModel.addHint(
                                        MainHint(
                                            type = 0,
                                            title = "未完成实名认证通知",
                                            content = authDesc,
                                            leftButtonText = "去设置",
                                            canClick = true,
                                            leftButtonOnClick = View.OnClickListener {
                                                // The hint's click re-queries the auth state and
                                                // reloads the user, then opens the dialog with the
                                                // refreshed auth_status.
                                                getAuthInfo(MessageEvent("auditInfo"))
                                                getInfo {
                                                    DialogUtils.showInsuranceAuditDialog(
                                                        this@NormalModeActivity,
                                                        GlobalVariables.user!!.real_name_auth.auth_status,
                                                        null
                                                    )
                                                }
                                            }
                                        ))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {}
                })
        }
    }

    /**
     * Re-counts the failed orders every two minutes, starting at once, through the same method the
     * EventBus action uses.
     */
    private fun notifyNum() {
        Observable.interval(0L, 2L, TimeUnit.MINUTES)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    notifyDisposable = d
                }

                override fun onNext(aLong: Long) {
                    getFailNotifyNum(MessageEvent("getFailNotifyNum"))
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * On code 200 it clears hint 2 and re-adds it only for a positive count; a fail_num that isn't
     * a number lands in the catch, and the hint stays cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFailNotifyNum(event: MessageEvent) {
        if (event.action == "getFailNotifyNum") {
            OkHttpUtils.get()
                .url(UrlConstants.GET_FAIL_NOTIFY_NUM)
                .headers(CommonUtils.getHeader())
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (response != null && response.getIntValue("code") == 200) {
                            homeViewModel.removeHint(2)
                            try {
                                val data = response.getJSONObject("data")
                                val failNum = data.getString("fail_num")
                                // Example: fail_num "3" → title "有3条订单状态异常，请及时处理".
                                val failNumInt = Integer.parseInt(failNum)
                                if (failNumInt > 0) {
                                    homeViewModel.addHint(MainHint(
                                        type = 2,
                                        title = "有${failNumInt}条订单状态异常，请及时处理",
                                        content = "请尽快处理订单",
                                        leftButtonText = "去查看",
                                        canClick = true,
                                        leftButtonOnClick = View.OnClickListener {
                                            startActivity(
                                                Intent(
                                                    this@NormalModeActivity,
                                                    WarningNewActivity::class.java
                                                )
                                            )
                                        }
                                    ))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {}
                })
        }
    }

    /**
     * Lets other screens drop the insurance-failure hint (type 1) by posting "clearHint".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearHint(event: MessageEvent) {
        if (event.action == "clearHint") {
            homeViewModel.removeHint(1)
        }
    }

    /**
     * Pending midnight re-check; null means none is scheduled.
     */
    private var insuranceJob: Job? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getInsureInfo(event: MessageEvent) {
        if (event.action == "insure") {
            // Schedules one re-check at the start of the next day; example: called at 22:30, it
            // waits about 1.5 hours (5,400,000 ms). Only HOUR, MINUTE and SECOND are zeroed, so
            // the target keeps the current millisecond part.
            if (insuranceJob == null) {
                val millis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = millis
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val tomorrowTime = calendar.timeInMillis
                val alarmTime = tomorrowTime - millis
                // The job clears itself before re-calling, so that call schedules the following
                // midnight; lifecycleScope also cancels it when the activity is destroyed.
                insuranceJob = lifecycleScope.launch {
                    delay(alarmTime)
                    insuranceJob = null
                    getInsureInfo(MessageEvent("insure"))
                }
            }
            OkHttpUtils.get()
                .url(UrlConstants.CHECK_COURIER_INSURE_FAIL)
                .headers(CommonUtils.getHeader())
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (response != null && response.getIntValue("code") == 200) {
                            homeViewModel.removeHint(1)
                            val data = response.getJSONObject("data")
                            val failInsure = data.getString("fail_insure")
                            val insureDesc = data.getString("desc")
                            // Any fail_insure other than "0" adds hint 1, whose button opens the
                            // team contact number, which may be null.
                            if (failInsure != "0") {
                                homeViewModel.addHint(MainHint(
                                    type = 1,
                                    title = "保障计划投保失败通知",
                                    content = insureDesc,
                                    leftButtonText = "联系团队",
                                    canClick = true,
                                    leftButtonOnClick = View.OnClickListener {
                                        DialogUtils.telBottomPop(
                                            this@NormalModeActivity,
                                            GlobalVariables.user?.team?.team_contact_tel
                                        )
                                    }
                                ))
                            }
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {}
                })
        }
    }

    /**
     * 获取推送设置
     */
    private fun getPushConfig() {
        // Tagged with MsgRingSettingNewActivity's class, so the cancelTag call in onDestroy does
        // not cancel this request.
        OkHttpUtils.get()
            .url(UrlConstants.GET_COURIER_PUSH_CONFIG)
            .headers(CommonUtils.getHeader())
            .tag(MsgRingSettingNewActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response yields null from the safe call, which isn't 200, so it
                    // returns as well.
                    if (response?.getIntValue("code") != 200) return
                    SharedPreferenceUtil.putString("pushConfig", response.getString("data"))
                    GlobalVariables.setPushConfig(response.getString("data"))
                }

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }

    /**
     * Delegates to the view model; success, when given, runs after the user info is refreshed.
     */
    private fun getInfo(success: (() -> Unit)? = null) {
        homeViewModel.getInfo(success)
    }

    private fun getPartnerModule() {
        // Sends the user's team_id; the reply is ignored.
        OkHttpUtils.get()
            .url(UrlConstants.GET_PARTNER_MODULE)
            .headers(CommonUtils.getHeader())
            .tag(NormalModeActivity::class.java)
            .addParams("team_id", GlobalVariables.user!!.team.team_id)
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }

    /**
     * A null result gives a network toast and a non-200 code shows the server message; otherwise
     * the flag picks which response shape to parse.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }

        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
        } else {
            // Replaces the global user and caches it, then re-applies the location-service rule
            // through loadUserInfo.
            if (flag == GET_INFO) {
                GlobalVariables.user =
                    JSON.parseObject(res.getString("data"), User::class.java)
                GlobalVariables.userTel = GlobalVariables.user!!.tel
                SharedPreferenceUtil.putString("user", res.getString("data"))
                SharedPreferenceUtil.putString(
                    "state",
                    GlobalVariables.user!!.state
                )
                loadUserInfo()
                // team_id "0" means no team: with spread_id "0" the team-cooperation screen opens,
                // otherwise the no-team-spread screen; a rider with a team loads the partner
                // module instead.
                if (GlobalVariables.user!!.team.team_id == "0") {
                    if (GlobalVariables.user!!.spread.spread_id == "0") {
                        startActivity(
                            Intent(
                                this,
                                CooperationTeamActivity::class.java
                            )
                        )
                    } else {
                        startActivity(
                            Intent(
                                this,
                                NoTeamSpreadActivity::class.java
                            )
                        )
                    }
                } else {
                    getPartnerModule()
                }

                // is_set_addition_info 1 asks the rider to complete profile files, and 2 says the
                // files were rejected; both dialogs lead to PersonalInfoActivity.
                if (GlobalVariables.user!!.is_set_addition_info == 1) {
                    show(
                        this,
                        "档案信息完善通知",
                        "团队配置的档案资料还未完善，请尽快前往个人资料中完善信息。",
                        "暂不设置",
                        "去设置",
                        { it?.dismiss() },
                        {
                            it?.dismiss()
                            startActivity(Intent(this, PersonalInfoActivity::class.java))
                        }
                    )
                } else if (GlobalVariables.user!!.is_set_addition_info == 2) {
                    show(
                        this,
                        "档案信息驳回通知",
                        "您上传的档案信息有误，已被团队驳回。请尽快前往个人资料中重新上传。",
                        "暂不设置",
                        "去设置",
                        { it?.dismiss() },
                        {
                            it?.dismiss()
                            startActivity(Intent(this, PersonalInfoActivity::class.java))
                        }
                    )
                }
                GlobalVariables.user!!.real_name_auth.is_force
                // The insurance pop is limited to once per calendar day by storing today's
                // "yyyy-MM-dd" under popup_shown_date.
                val sharedPreferences =
                    getSharedPreferences("PopupPreferences", MODE_PRIVATE)
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = sdf.format(Date())
                val lastPopupDate = sharedPreferences.getString("popup_shown_date", "")
                // True when the pop already showed today; the pop appears only when it is false,
                // insure_remark is "0" (or null), state isn't "-1" and the view model shows
                // insured status.
                val shouldShowPopup = lastPopupDate == currentDate
                if ((GlobalVariables.user!!.insure_remark
                        ?: "0") == "0" && GlobalVariables.user!!.state != "-1"
                    && homeViewModel.isShowInsuredStatus.value == true && !shouldShowPopup
                ) {
                    InsureTypePop(BuyInsureTypeBean(this,
                        "type_buy_insure", {
                            InsuranceUtils.getHedePreOrder(this)
                            isShowPayDialog = true
                        }, {
                            insuranceBuyPopDismiss()
                        })).show()
                    val editor = sharedPreferences.edit()
                    editor.putString("popup_shown_date", currentDate)
                    editor.apply()
                    editor.apply()
                }
            } else if (flag == GET_PROVINCE_CITY_AREA) {
                // Rebuilds the three-level area tree as parallel lists: index i is a province,
                // cityItems[i][j] its cities, and areaItems[i][j][k] their areas, with matching
                // name lists.
                val provinceAry = JSON.parseArray(res.getString("data"))
                val jsonBean: MutableList<ProvinceJsonBean> =
                    ArrayList()
                for (i in provinceAry.indices) {
                    val provinceJsonBean = GlobalVariables.gson.fromJson(
                        provinceAry[i].toString(),
                        ProvinceJsonBean::class.java
                    )
                    jsonBean.add(provinceJsonBean)
                }
                GlobalVariables.provinceItems = jsonBean // 省份
                // Filled anew with the provinces, so a second load keeps the lists in step
                GlobalVariables.cityItems.clear()
                GlobalVariables.areaItems.clear()
                GlobalVariables.cityNameItems.clear()
                GlobalVariables.areaNameItems.clear()
                for (province in jsonBean) {
                    val cityList: MutableList<ProvinceJsonBean.CityBean?> =
                        java.util.ArrayList()
                    val cityNames: MutableList<String> = java.util.ArrayList()
                    val cityAreaLists: MutableList<MutableList<ProvinceJsonBean.Area?>> =
                        java.util.ArrayList()
                    val cityAreaNameLists: MutableList<MutableList<String>> = java.util.ArrayList()
                    for (city in province.children) {
                        val cityName = city.name
                        cityNames.add(cityName)
                        cityList.add(city)
                        val cityAreaList: MutableList<ProvinceJsonBean.Area?> =
                            java.util.ArrayList()
                        val cityAreaNames: MutableList<String> =
                            java.util.ArrayList()
                        // A city without areas gets one empty Area and "" so that every city index
                        // has an area list of at least one entry in both structures.
                        if (city.children != null && city.children.isNotEmpty()) {
                            for (area in city.children) {
                                cityAreaList.add(area)
                                cityAreaNames.add(area.name)
                            }
                        } else {
                            cityAreaList.add(ProvinceJsonBean.Area())
                            cityAreaNames.add("")
                        }
                        cityAreaLists.add(cityAreaList)
                        cityAreaNameLists.add(cityAreaNames)
                    }
                    GlobalVariables.cityItems.add(cityList) // 城市
                    GlobalVariables.areaItems.add(cityAreaLists) // 区划
                    GlobalVariables.cityNameItems.add(cityNames)
                    GlobalVariables.areaNameItems.add(cityAreaNameLists)
                }
            } else if (flag == CHECK_IS_IN_GRAY_AREA) {
                // A non-empty url triggers the upgrade dialog, whose confirm button downloads the
                // APK in the app.
                val `object` = JSON.parseObject(
                    res.getString("data")
                )
                val upgradeUrl = `object`.getString("url")
                val upgradeInfo = `object`.getString("info")
                if (upgradeUrl.isNotEmpty()) {
                    show(
                        this,
                        "检测到新版本",
                        "更新内容如下:\n$upgradeInfo",
                        "取消",
                        "升级",
                        { it?.dismiss() },
                        {
                            it?.dismiss()
                            downApkInApp(upgradeUrl)
                        }
                    )
                }
            }
        }
    }

    /**
     * Downloads the APK into the app's files directory as distributor.apk while updating the
     * progress dialog, then hands the file to the installer; a failed download or install opens
     * the URL in a browser and closes this screen.
     */
    private fun downApkInApp(url: String) {
        // 创建ProgressDialog
        createProgressDialog()
        val builder = OkHttpUtils.get()
            .url(url)
            .tag(NormalModeActivity::class.java)
        val call = builder.build()
        // createProgressDialog runs first, so progressDialog is set before the first progress
        // callback.
        call.execute(object : FileCallBack(filesDir.absolutePath, "distributor.apk") {
            override fun inProgress(progress: Float, total: Long, id: Int) {
                val loadProgress = progressDialog!!
                    .findViewById<View>(R.id.progressBar) as ProgressBar?
                val progressText = progressDialog!!
                    .findViewById<View>(R.id.textView) as TextView?
                if (progressText != null) {
                    // The progress value goes from 0 to 1; for example 0.437 → 43 → "43%".
                    progressText.text =
                        String.format("%d%%", (progress * 100).toInt())
                }
                loadProgress?.progress = (progress * 100).toInt()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                CommonUtils.toast("下载失败")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                finish()
            }

            override fun onResponse(response: File, id: Int) {
                progressDialog?.dismiss()
                try {
                    // Installing uses AndPermission's install request, which deals with the
                    // install-permission step.
                    AndPermission.with(this@NormalModeActivity)
                        .install()
                        .file(response)
                        .start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtils.toast("安装失败")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    // 创建下载进度弹出框
    private fun createProgressDialog() {
        // API 22 and up use the device-default light alert theme; API 21 and below use the older
        // theme constant.
        val builder: AlertDialog.Builder =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                AlertDialog.Builder(
                    this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                )
            } else {
                AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            }
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_progress, null)
        val loadProgress = view
            .findViewById<View>(R.id.progressBar) as ProgressBar
        builder.setTitle("app升级下载")
            .setIcon(com.binioter.guideview.R.mipmap.ic_launcher)
            .setMessage("下载中，请稍后...")
            .setView(view) // 此方法使用自定义view
            .setCancelable(false)
        progressDialog = builder.create()
        progressDialog?.setCanceledOnTouchOutside(false)
        //注意要在dialog对象show出来后再进行宽度的设置
        progressDialog?.show()
        progressDialog?.window?.let { window ->
            val layoutParams = window.attributes
            // The width is set after show(), when the window attributes take effect; for example,
            // a 1080-px-wide screen gives a 972-px dialog.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            window.attributes = layoutParams
        }
        loadProgress.progress = 0
        loadProgress.max = 100
    }

    /**
     * One lazy instance is reused, so repeated checks add the same hint object; its button asks
     * for GPS and location permission, then checks again.
     */
    private val locationPermissionHint: MainHint by lazy {
        MainHint(4, "位置权限异常通知", "未开启后台定位权限，请及时处理", "去开启", true, View.OnClickListener {
            LocationLogManager.requestLocationGPSPermission(this) {
                checkLocationPermission()
            }
        })
    }

    /**
     * Hint 4 is cleared when GPS and the location permission are both on, and added otherwise;
     * this runs on every resume.
     */
    private fun checkLocationPermission() {
        if (LocationLogManager.checkOpenGPSAndLocationPermission(this)) {
            homeViewModel.removeHint(4)
        } else {
            homeViewModel.addHint(locationPermissionHint)
        }
    }

    /**
     * Starts the service through the application context only if it isn't already running, matched
     * by class name; a failure shows a toast.
     */
    private fun startLocationService() {
        try {
            if (!CommonUtils.isServiceRunning("com.evsatro.services.BackgroundLocationService")) {
                AliLogSaveUtil.saveLog("代码启动定位服务")
                applicationContext.startService(
                    Intent(
                        this,
                        BackgroundLocationService::class.java
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            CommonUtils.toast("定位服务启动失败")
            e.printStackTrace()
        }
    }

    /**
     * Stops the background location service only when it is found running.
     */
    private fun stopLocationService() {
        try {
            if (CommonUtils.isServiceRunning("com.evsatro.services.BackgroundLocationService")) {
                applicationContext.stopService(
                    Intent(
                        this,
                        BackgroundLocationService::class.java
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops every timer, subscription, receiver and the wake lock acquired during setup;
     * mScreenListener and mHandler are lateinit, so this assumes initVariables has run.
     */
    override fun onDestroy() {
        DetectionUtils.instance.initDiaLog()
        insuranceJob?.cancel()
        insuranceJob = null
        notifyDisposable?.dispose()
        notifyDisposable = null
        loopDisposable?.dispose()
        loopDisposable = null
        checkUnPayDisposable?.dispose()
        checkUnPayDisposable = null
        appBackToForegroundEvent?.dispose()
        appBackToForegroundEvent = null
        refreshMessageNumEvent?.dispose()
        refreshMessageNumEvent = null
        AliLogSaveUtil.saveLog("NormalModeActivity onDestroy")
        // 清除EventBus订阅事件
        EventBus.getDefault().unregister(this)
        // 注销battery广播接收器
        unregisterBatteryReceiver()
        // 释放唤醒锁
        releaseWakeLock()
        // Unregisters the two event-bus subscriptions; this runs after the fields were set to
        // null, so the call receives nulls.
        com.evsatro.util.EventBus.getInstance()
            .unRegister(refreshMessageNumEvent, appBackToForegroundEvent)

        // Cancels in-flight requests tagged with this class, such as tag uploads, partner-module
        // and APK downloads.
        OkHttpUtils.getInstance().cancelTag(NormalModeActivity::class.java)
        stopLocationService()
        if (CommonUtils.isServiceRunning("com.evsatro.services.MonitorService")) {
            stopService(Intent(applicationContext, MonitorService::class.java))
        }
        mScreenListener.stopScreenReceiverListener()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mJobManager!!.stopJobScheduler()
        }
        // Drops pending delayed posts (push tags, service checker, PushDialog, log cleanup,
        // location service start or stop) so they don't run after destroy.
        mHandler.removeCallbacksAndMessages(null)
        serviceCheckerUtil?.stop()
        courierOnlineTimeCheck?.stop()
        super.onDestroy()
    }

    /**
     * 获取用户信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchUser(event: MessageEvent) {
        // EventBus entry that reloads the user when another component posts "getUserInfo".
        if ("getUserInfo" == event.action) {
            getInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNotification(event: MessageEvent) {
        // Marks unread notices as present and shows the pop with the event text or a default;
        // unlike getNoReadNoticeCount, this path ignores isShowNotifyPop.
        if ("showNotification" == event.action) {
            val noReadCount = homeViewModel.mainNoReadCount.value ?: MainNoReadCount()
            noReadCount.showNotifyCount = true
            homeViewModel.updateMainNoReadCount(noReadCount)
            showNotifyPop(
                event.s1 ?: "您有一条未读消息，请点击查看"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatNewMsg(event: MessageEvent) {
        // Copies the chat unread value from the event into the view model, reusing the current
        // count object or a new one.
        if (event.action == "chatNewMsg") {
            val noReadCount = homeViewModel.mainNoReadCount.value ?: MainNoReadCount()
            noReadCount.chatCount = event.s1
            homeViewModel.updateMainNoReadCount(noReadCount)
        }
    }

    /**
     * True when any process with this package name is not at foreground importance; if no such
     * process is listed it returns false, and if the lookup throws it returns true.
     */
    val isBackground: Boolean
        get() {
            var background = true
            try {
                val activityManager =
                    this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val runningAppProcesses =
                    activityManager.runningAppProcesses
                var notForeground = false
                for (appProcess in runningAppProcesses) {
                    if (appProcess.processName == this.packageName &&
                        appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    ) {
                        notForeground = true
                    }
                }
                background = notForeground
            } catch (e: java.lang.Exception) {
            }
            return background
        }

    /**
     * The lock is created only once and is not reference-counted, so one release frees it however
     * many times acquire ran.
     */
    private fun acquireWakeLock() {
        if (wakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                this.javaClass.canonicalName
            )
            wakeLock?.let {
                it.setReferenceCounted(false)
                it.acquire()
            }
        }
    }

    /**
     * wakeLock is nulled only after a held lock is released.
     */
    private fun releaseWakeLock() {
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
                wakeLock = null
            }
        }
    }

    /**
     * 注册电量变化广播接收器
     */
    private fun registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state as soon as it registers.
        mBatteryReceiver = BatteryReceiver()
        registerReceiver(mBatteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * 注销电量变化广播接收器
     */
    private fun unregisterBatteryReceiver() {
        // Skipped when no receiver was registered.
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver)
        }
    }

    /**
     * 检查是否开启定位
     */
    private fun openGPSHint() {
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this)
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so this activity, its services
     * and its loops keep running.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Deletes every LogEvent whose date differs from today's CommonUtils.getDate() value, keeping
     * only today's rows; errors are swallowed.
     */
    private fun deleteLogs() {
        try {
            LitePal.deleteAll(LogEvent::class.java, "date != ?", CommonUtils.getDate())
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Fetches the server's blacklist, stores it globally and checks it against running apps, and
     * if none match, against enabled accessibility services; a match shows a warning and ends the
     * process three seconds later.
     */
    private fun checkCheat() {
        OkHttpUtils.get()
            .url(UrlConstants.GET_BLACK_APPS)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject, i: Int) {
                    if (res.getIntValue("code") == 200) {
                        val data = res.getString("data")
                        GlobalVariables.blackApps = data
                        var find = false
                        // Checks each running package name as a substring of the blacklist text;
                        // the first hit stops the loop.
                        for (packageItem in CommonUtils.getRunningApp()) {
                            if (GlobalVariables.blackApps.contains(packageItem)) {
                                find = true
                                AliLogSaveUtil.saveLog("Find BlackApp $packageItem")
                                break
                            }
                        }
                        // With no running match, the accessibility check decides: false returns
                        // without any action, and true falls through to the exit path.
                        if (!find) {
                            val success = checkBlackAppsAccessibilityEnabled(
                                applicationContext,
                                data
                            )
                            if (!success) {
                                return
                            }
                        }
                        CommonUtils.toast("检测到作弊软件，APP即将退出……")

                        // Delays the exit three seconds so the toast can be read, then exits the
                        // application and kills its own process.
                        mHandler.postDelayed(
                            {
                                RunFastApplication.instance.exit()
                                android.os.Process.killProcess(android.os.Process.myPid())
                            },
                            3000
                        )
                    }
                }

                override fun onError(call: Call, e: Exception, i: Int) {}
            })
    }

    /**
     * is_connect is "0" when isShowConnect is true and "1" otherwise; team_id is sent as the text
     * "null" when no user is loaded, and is_origin is "1" only when is_oem equals 1.
     */
    fun getAgreement(isShowConnect: Boolean) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_AGREEMENTS)
            .headers(CommonUtils.getHeader())
            .params(
                mapOf(
                    Pair("type", "1"),
                    Pair("is_connect", if (isShowConnect) "0" else "1"),
                    Pair("team_id", GlobalVariables.user?.team_id.toString()),
                    Pair(
                        "is_origin",
                        if (resources.getInteger(R.integer.is_oem) != 1) "0" else "1"
                    ),
                )
            )
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }

    /**
     * Generates a device id once, keeps it in preferences so later launches reuse it, and posts it
     * with the brand and model; any failure is only logged.
     */
    private fun saveDeviceInfo() {
        try {
            var deviceId = SharedPreferenceUtil.getString("device_id", "")
            if (deviceId.isNullOrEmpty()) {
                deviceId = OtherUtils.getDeviceid()
                SharedPreferenceUtil.putString("device_id", deviceId)
            }
            OkHttpUtils.post()
                .url(UrlConstants.SAVE_DEVICE_INFO)
                .headers(CommonUtils.getHeader())
                .params(
                    mapOf(
                        Pair("device_id", deviceId),
                        Pair("device_name", Build.BRAND),
                        Pair("device_model", Build.MODEL)
                    )
                )
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {}

                    override fun onError(call: Call, e: Exception, id: Int) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Allowed font-scale band, applied in getResources.
     */
    private val range = 1.0f..1.25f

    /**
     * Clamps the system font scale into the allowed range on every resources lookup: for example,
     * 0.85 becomes 1.0, 1.4 becomes 1.25 and 1.1 is left unchanged, so layouts keep a bounded text
     * size.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration: Configuration = resources.configuration
        if (configuration.fontScale !in range) {
            if (configuration.fontScale < range.start) {
                configuration.fontScale = 1.0f
            }
            if (configuration.fontScale > range.endInclusive) {
                configuration.fontScale = range.endInclusive
            }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
}
