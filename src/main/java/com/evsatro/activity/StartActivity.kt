/*
 * Runs the splash-screen startup chain: agreement check, then version check, an optional in-app
 * update, and finally routing to the guide, login or main screen. Control passes through network
 * callbacks in a fixed order: showAgreeDialog, then getNewVersion, then getIsForceUpdate, then
 * check, and then either showUpdate or launchActivity. Failed version lookups fall through to
 * launchActivity, so startup still goes on. A failed agreement load instead offers a retry. Every
 * request is tagged with this class so that onDestroy can cancel them together, and isFirstUse is
 * read at start and cleared when routing.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityStartBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Agreement
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.DeviceConfigUtil
import com.evsatro.util.DialogUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastUtils
import com.evsatro.util.colorResources
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.request.RequestCall
import com.zy.devicelibrary.UtilsApp
import java.io.File
import okhttp3.Call

class StartActivity : BaseViewBindActivity<ActivityStartBinding>() {
    /**
     * Main-thread handler whose pending messages are dropped in launchActivity and onDestroy,
     * before this screen goes away.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var alertDialogBuilder: AlertDialog.Builder? = null
    /**
     * Assigned only in createProgressDialog, which downApkInApp calls before starting the
     * download, so the download callbacks always find it set.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Read once in initView from "isone", which defaults to true when never stored; it chooses the
     * first-use route, and launchActivity then stores false.
     */
    private var isFirstUse = false
    override fun getViewBinding(inflater: LayoutInflater): ActivityStartBinding {
        return ActivityStartBinding.inflate(inflater)
    }

    override fun initView() {
        // Hides the status and navigation bars for the splash screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        isFirstUse = SharedPreferenceUtil.getBoolean("isone", true)
        // Starts the chain; every later step is reached only from a callback of the one before.
        showAgreeDialog();
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Fetches the version description from the URL held in a string resource. An error or null
     * reply skips the update check and launches at once. A good reply is passed on raw so check
     * can unwrap it.
     */
    fun getNewVersion() {
        OkHttpUtils
            .get()
            .url(getString(R.string.url_updata))
            .tag(StartActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    launchActivity()
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    response ?: run { launchActivity();return }
                    getIsForceUpdate(response)
                }
            })
    }

    /**
     * 获取是否强制更新
     */
    private fun getIsForceUpdate(version: JSONObject){
        // Asks the server whether the update is forced for app_type 1 and device_type 1. Only a
        // data.force_update string equal to "1" means forced; an error, a null reply or any
        // exception while reading gives false, and check still runs with the version reply.
        OkHttpUtils
            .get()
            .url(UrlConstants.CHECK_IS_FORCE_UPDATE_APP)
            .headers(CommonUtils.getHeader())
            .addParams("app_type", "1")
            .addParams("device_type", "1")
            .tag(StartActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    check(version, false)
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    response ?: run { check(version, false);return }
                    try {
                        val isForce = response.getJSONObject("data").getString("force_update") == "1"
                        check(version, isForce)
                    } catch (e: Exception) {
                        check(version, false)
                    }

                }
            })
    }

    /**
     * When the oem string resource is "0", the version fields are nested under "data"; otherwise
     * the reply itself holds them. The update dialog appears only when versionCode is above 900.
     * For example, 901 shows it, while 900 or an absent code (read as 0) launches. A missing
     * "data" object also launches.
     */
    private fun check(versionJSON:JSONObject, isForce:Boolean) {
        var version: JSONObject? = versionJSON
        if (getString(R.string.oem) == "0") {
            version = version?.getJSONObject("data")
        }
        version?.run {
            if (this.getIntValue("versionCode") > 900) {
                showUpdate(this, isForce)
            } else {
                launchActivity()
            }
        } ?: run {
            launchActivity()
        }
    }


    /**
     * The negative label is the exit text when the description contains the out-of-maintenance
     * sentence or when the update is forced, and otherwise "取消". Its handler finishes whenever
     * that label is the exit text, so an unforced but unmaintained version can still only exit or
     * upgrade. A forced dialog shows a fixed message instead of the description.
     */
    private fun showUpdate(data: JSONObject, isForce:Boolean) {
        val textCancel = if (!TextUtils.isEmpty(data.getString("description")) && data.getString("description").contains("您当前使用的版本过低，已停止维护，请更新到最新应用。")) "退出应用"
        else if (!isForce) "取消"
        else "退出应用"
        alertDialogBuilder = AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            .setTitle(if (isForce) "提示" else "检测到新版本")
            .setMessage(if (isForce) "当前版本过低，为了确保您能正常使用已有功能，请升级到最新版本，感谢您的理解和支持。" else "更新内容如下:\n" + data.getString("description"))
            .setPositiveButton("立即升级") { _, _ -> downApkInApp(data.getString("downUrl")) }
            .setNegativeButton(textCancel) { _, _ -> if (isForce || textCancel == "退出应用") finish() else launchActivity() }
            .setOnCancelListener { if (isForce) finish() else launchActivity() }
            .setCancelable(false)
        // After show(), both buttons are recoloured and the title is centred by looking up the
        // platform's alertTitle id; the `this?` guards a lookup that finds nothing. The width is
        // set to 90% of the screen, so 1080 px gives 972.
        alertDialogBuilder!!.show().run {
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorResources(R.color.main))
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorResources(R.color.main))
            window?.apply {
                findViewById<TextView>(resources.getIdentifier("alertTitle", "id", "android"))
                    .apply {
                        this?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                val params = this.attributes
                params.gravity = Gravity.CENTER
                params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                this.attributes = params
            }
        }
    }


    /**
     * Downloads the APK into the app's private files directory as distributor.apk. The progress
     * dialog is created first because the callbacks update and dismiss it. If the download fails,
     * the URL is opened with ACTION_VIEW instead and this screen finishes.
     */
    private fun downApkInApp(downUrl: String?) {
        createProgressDialog()
        val call: RequestCall = OkHttpUtils
            .get()
            .url(downUrl)
            .tag(StartActivity::class.java)
            .build()
        val destFileDir = filesDir.absolutePath
        val destFileName = "distributor.apk"
        call.execute(object : FileCallBack(destFileDir, destFileName) {
            override fun onError(call: Call, e: Exception, id: Int) {
                progressDialog.dismiss()
                CommonUtils.toast("下载失败")
                val uri = if (downUrl != null) Uri.parse(downUrl) else null
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                finish()
            }

            override fun inProgress(progress: Float, total: Long, id: Int) {
                // The callback gives a fraction from 0 to 1, which is scaled to the dialog's 0 to
                // 100 range; 0.375 becomes 37.
                progressDialog.progress = (progress * 100).toInt()
            }

            override fun onResponse(response: File, id: Int) {
                progressDialog.dismiss()
                try {
                    // Hands the downloaded file to AndPermission's installer. Any exception takes
                    // the same browser fallback as a failed download; on success this screen is
                    // left open.
                    AndPermission.with(this@StartActivity)
                        .install()
                        .file(response)
                        .start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtils.toast("安装失败")
                    val uri = if (downUrl != null) Uri.parse(downUrl) else null
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    private var exitTime: Long = 0
    /**
     * A back press exits only if it comes within 2000 ms of the previous one. The first press
     * shows a toast, records the time and consumes the event. Because exitTime starts at 0, the
     * first press always toasts. Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms toast
     * again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.toast("再按一次退出程序")
                exitTime = System.currentTimeMillis()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds and shows a non-cancellable horizontal progress bar with a maximum of 100, at 90% of
     * the screen width.
     */
    private fun createProgressDialog() {
        progressDialog = ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).apply {
            max = 100
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setTitle("app升级下载")
            progress = -progress
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setIcon(com.binioter.guideview.R.mipmap.ic_launcher)
            setMessage("下载中，请稍后...")
            show()
            window?.apply {
                val params = attributes
                params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                attributes = params
            }

        }
    }


    /**
     * The device-info library is initialised first, and its failures are only printed so routing
     * still happens. In builds where the is_oem integer is 1, a first use goes to login; in other
     * builds it goes to the ViewPager guide. After first use, an empty token goes to login and a
     * token goes to the main screen.
     */
    private fun launchActivity() {
        try {
            UtilsApp.init(RunFastApplication.instance)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when {
            resources.getInteger(R.integer.is_oem) == 1 -> {
                Intent()?.apply {
                    when {
                        isFirstUse -> {//第一次使用，跳登录
                            setClass(this@StartActivity, LoginActivity::class.java)
                        }

                        else -> {//不是第一次用，看是不是登录了
                            when {
                                TextUtils.isEmpty(GlobalVariables.token) -> {//没登录,跳登录
                                    setClass(this@StartActivity, LoginActivity::class.java)
                                }

                                else -> {//登录了，跳主页
                                    setClass(this@StartActivity, NormalModeActivity::class.java)
                                }
                            }
                        }
                    }
                    // Clearing the flag before leaving means the first-use route is taken only
                    // until the first launch completes.
                    SharedPreferenceUtil.putBoolean("isone", false)
                    startActivity(this)
                    mHandler.removeCallbacksAndMessages(null)
                    finish()
                }
            }

            else -> {
                Intent()?.apply {
                    when {
                        isFirstUse -> {//第一次使用，跳引导页
                            setClass(this@StartActivity, ViewPagerActivity::class.java)
                        }

                        else -> {//不是第一次用，看是不是登录了
                            when {
                                TextUtils.isEmpty(GlobalVariables.token) -> {//没登录,跳登录
                                    setClass(this@StartActivity, LoginActivity::class.java)
                                }

                                else -> {//登录了，跳主页
                                    setClass(this@StartActivity, NormalModeActivity::class.java)
                                }
                            }
                        }
                    }
                    SharedPreferenceUtil.putBoolean("isone", false)
                    startActivity(this)
                    mHandler.removeCallbacksAndMessages(null)
                    finish()
                }
            }
        }
    }


    /**
     * Skips the fetch when the device config flag showAgreementDialog is true. Otherwise it loads
     * type-1 agreements, stores the raw data string under "agreements", parses it into Agreement
     * objects and shows them. Only the dialog's callback continues to getNewVersion.
     */
    private fun showAgreeDialog() {
        if (!DeviceConfigUtil.getBoolean("showAgreementDialog", false)) {
            val params: MutableMap<String?, String?> = HashMap()
            params["type"] = "1"
            params["is_origin"] = "1"
            params["is_login"] = "1"
            OkHttpUtils.get()
                .url(UrlConstants.GET_AGREEMENTS)
                .params(params)
                .headers(CommonUtils.getHeader())
                .tag(StartActivity::class.java)
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject, id: Int) {
                        try {
                            SharedPreferenceUtil.putString("agreements", response.getString("data"))
                            val agreements = JSON.parseArray(
                                response.getString("data"),
                                Agreement::class.java
                            )
                            DialogUtils.showAgreement(
                                agreements,
                                this@StartActivity,
                                false
                            ) { getNewVersion() }
                        } catch (e: Exception) {
                            // A reply that cannot be read is offered again, as a failed one is.
                            e.printStackTrace()
                            showAgreementRetry()
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        showAgreementRetry()
                    }
                })
        } else {
            getNewVersion();
        }
    }

    /** The agreements could not be had: try again, or leave the app. */
    private fun showAgreementRetry() {
        // Not cancellable, so the user must choose. "Retry" re-enters showAgreeDialog from its
        // flag check, and the other button finishes.
        AlertDialog.Builder(this).setMessage("协议加载失败，请检查网络后重试").setCancelable(false)
            .setPositiveButton("重试") { _, _ -> showAgreeDialog() }
            .setNegativeButton("退出应用") { _, _ -> finish() }.show()
    }

    override fun onDestroy() {
        // Cancels every request started here, since each one was tagged with this class.
        OkHttpUtils.getInstance().cancelTag(StartActivity::class.java)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }



}
