package com.evsatro.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityLocationPassBackBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.room.LocationLogManager
import com.evsatro.services.BackgroundLocationService
import com.evsatro.util.colorResources
import com.evsatro.util.CommonUtils
import com.evsatro.util.Global
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call

class LocationPassBackActivity : BaseViewBindActivity<ActivityLocationPassBackBinding>() {

    companion object {
        private const val BACKGROUND_LOCATION_SERVICE = "com.evsatro.services.BackgroundLocationService"
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityLocationPassBackBinding =
        ActivityLocationPassBackBinding.inflate(inflater)

    /**
     * Order matters here: setupUI fills the status from the intent extras before
     * updateLastUploadTime starts the polling loop, which reads tvStatus to decide whether to
     * query the server.
     */
    override fun initView() {
        setupUI()
        setupClickListeners()
        updatePermissionStatus()
        updateLastUploadTime()
    }

    private fun setupUI() {
        // 获取传入的参数
        // A missing extra defaults to 0, which shows the normal status.
        val tagState = intent.getIntExtra("tagState", 0)
        val tagRemind = intent.getStringExtra("tagRemind")


        // Any nonzero tagState counts as abnormal, so 1, 2 or −1 all show "异常" in red together
        // with the tagRemind cause, which may be null if the extra was not passed.
        if (tagState == 0) {
            binding.tvStatus.text = "正常"
            binding.tvStatus.setTextColor(colorResources(R.color.color_333333))
        } else {
            binding.tvStatus.text = "异常"
            binding.tvStatus.setTextColor(colorResources(R.color.color_ff5f5f))
            binding.clCause.visibility = View.VISIBLE
            binding.tvCause.text = tagRemind
        }
        binding.tvLastUploadTime.text = if (GlobalVariables.INSTANCE.lastUploadTagTime.isEmpty()) {
            "时间：暂无记录"
        } else {
            GlobalVariables.INSTANCE.lastUploadTagTime
        }
        binding.tvUpdateLastTime.throttleClicks {
            // Because hasBackgroundLocationPermission already requires the basic permission, this
            // check fails only when neither fine nor coarse location is granted.
            if (!hasLocationPermission(this) && !hasBackgroundLocationPermission(this)) {
                CommonUtils.toast("请先开启位置权限")
                return@throttleClicks
            }
            // The upload time is only refreshed here when the service is running, because the
            // service is what moves lastUploadTagTime forward.
            if (!isBackgroundLocationServiceRunning()){
                CommonUtils.toast("请先重启服务")
                return@throttleClicks
            }
            binding.tvLastUploadTime.text = if (GlobalVariables.INSTANCE.lastUploadTagTime.isEmpty()) {
                "时间：暂无记录"
            } else {
                GlobalVariables.INSTANCE.lastUploadTagTime
            }
            CommonUtils.toast("更新完成")
            // 先刷新状态
            val tagTime: String = GlobalVariables.INSTANCE.lastUploadTagTime
            // The server is queried only when an upload time exists and the screen still shows the
            // abnormal state, so a normal status is never rechecked from this button.
            if (tagTime.isNotEmpty() && binding.tvStatus.text == "异常") {
                getLocationStatus()
            }
        }


        // 检查服务状态
        if (isBackgroundLocationServiceRunning()) {
            // This is a one-time check when the screen opens; tapping tvStartService updates this
            // text again after its restart.
            binding.tvServiceStatus.text = "状态：服务已启动"
        } else {
            binding.tvServiceStatus.text = "状态：服务未启动"
        }


        binding.vHead.btnBack.throttleClicks {
            finish()
        }
        binding.vHead.tvTitle.text = "实时位置回传"
    }

    private fun setupClickListeners() {
        binding.tvOpenPermission.throttleClicks {
            handleOpenPermission()
        }
        binding.tvUploadLog.throttleClicks {
            showUploadLogDialog()
        }
        binding.tvRequestPermission.throttleClicks {
            requestLocationPermissions()
        }

        binding.tvStartService.throttleClicks {
            // Same gate as the refresh button: background permission is not required to start the
            // service, only fine or coarse location.
            if (!hasLocationPermission(this) && !hasBackgroundLocationPermission(this)) {
                CommonUtils.toast("请先开启位置权限")
                return@throttleClicks
            }
            // The suspend function needs a coroutine; lifecycleScope cancels it if the activity is
            // destroyed during its one-second delay, so no view is touched afterwards.
            lifecycleScope.launch(Dispatchers.Main) {
                startBackgroundLocationService(this@LocationPassBackActivity)
            }
        }
    }

    private fun showUploadLogDialog() {
        CommonTipsPop(
            this@LocationPassBackActivity, "提示", "我们将获取您最近一段时间位置信息日志，日志仅用于分析回传率低的原因，是否确认提交日志",
            tvCancelContent = "取消",
            tvConfirmContent = "确认", onConfirmListener =
                {
                    uploadLogConfirm()
                }, onCancelListener =
                {
                    uploadLogCancel()
                }).show()
    }

    private fun updatePermissionStatus() {
        val hasBaseLocation = hasLocationPermission(this)
        val hasBackgroundLocation = hasBackgroundLocationPermission(this)
        // Below Android Q there is no separate background permission, so one combined status is
        // shown; from Q on, basic and background are reported separately.
        binding.tvPermissionStatus.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (hasBaseLocation) "状态正常" else "状态异常"
        } else {
            buildSpannedString {
                append("基础：")
                append(if (hasBaseLocation) "正常" else "异常")
                append("  后台：")
                if (hasBackgroundLocation) {
                    append("正常")
                } else {
                    append("异常")
                }
            }
        }

        // On Q and above, full permission means background permission, which by its own check also
        // includes basic location, so the request button stays visible until both are granted.
        val isFullPermissionGranted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasBaseLocation
        } else {
            hasBackgroundLocation
        }

        // 仅当未完全授权时显示申请按钮
        binding.tvRequestPermission.visibility =
            if (isFullPermissionGranted) View.INVISIBLE else View.VISIBLE
    }


    /**
     * 升级权限 Android Q 需要先申请前台定位，再申请后台定位
     */
    private fun requestLocationPermissions() {
        // The explanation popup is shown before the system dialog and dismissed in every outcome
        // path, except that on Q+ it stays open through the follow-up background request.
        PermissionNotifyPop.show(this, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(Global.localPermissions)
            .onGranted {
                // On Q and above, granting the basic permission chains into the separate
                // background request, since the background permission is asked for only after
                // foreground location.
                handleLocationPermissionGranted()
            }
            .onDenied {
                PermissionNotifyPop.dismiss()
                updatePermissionStatus()
            }
            .start()
    }

    /**
     * 前台定位权限通过后，申请后台定位权限
     */
    private fun handleLocationPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionNotifyPop.dismiss()
            // Below Q the basic grant is already full permission, so the status text is set
            // directly and the request button is not hidden here; it is hidden on the next
            // updatePermissionStatus, for example from onResume.
            binding.tvPermissionStatus.text = "状态正常"
        } else {
            requestBackgroundLocationPermission()
        }
    }

    /**
     * 申请后台定位权限（Android 10+）
     */
    private fun requestBackgroundLocationPermission() {
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            .onGranted {
                // The button is hidden right away, and updatePermissionStatus then recomputes the
                // same visibility from the current grants.
                binding.tvRequestPermission.visibility = View.INVISIBLE
                PermissionNotifyPop.dismiss()
                updatePermissionStatus()
            }
            .onDenied {
                PermissionNotifyPop.dismiss()
                updatePermissionStatus()
            }
            .start()
    }

    private fun handleOpenPermission() {
        if (LocationLogManager.checkOpenGPSAndLocationPermission(this)) {
            "您已开启位置权限".shortToast()
        } else {
            // The callback does nothing; the permission text is refreshed by onResume when the
            // activity comes back to the foreground.
            LocationLogManager.requestLocationGPSPermission(this, callback = {
            })
        }
    }

    /**
     * 检查后台定位权限
     */
    fun hasBackgroundLocationPermission(context: Context): Boolean {
        // Before Android Q, background location comes with the foreground grant, so the basic
        // check is the whole answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasLocationPermission(context)
        }
        // 同时满足基础定位权限和后台定位权限才算通过
        return hasLocationPermission(context) &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasLocationPermission(context: Context): Boolean {
        // Either fine or coarse location counts as granted.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun isBackgroundLocationServiceRunning(): Boolean {
        // The name passed here is the fully qualified name of the same class that
        // startBackgroundLocationService starts, so renaming or moving the service has to be
        // mirrored in the constant.
        return CommonUtils.isServiceRunning(BACKGROUND_LOCATION_SERVICE)
    }


    override fun onResume() {
        super.onResume()
        // This re-reads the grants every time the user returns, for example from system settings,
        // where permissions can be changed outside this screen.
        updatePermissionStatus()
    }

    /**
     * 获取定位状态
     */
    private fun getLocationStatus() {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_COURIER_GPS_STATE)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                }

                override fun onResponse(
                    response: JSONObject?,
                    id: Int
                ) {
                    // A null response or any code other than 200 leaves the current status
                    // untouched, as does a network error because onError is empty.
                    if (response == null || response.getIntValue("code") != 200)
                        return
                    try {
                        // If data is missing, dataJson is null and the next line throws; the catch
                        // keeps that from crashing and the status stays as it was.
                        val dataJson = response.getJSONObject("data")
                        val tagState = dataJson.getIntValue("tag_state")
                        val tagRemind = dataJson.getString("tag_remind")

                        if (tagState == 0) {
                            binding.tvStatus.text = "正常"
                            binding.tvStatus.setTextColor(colorResources(R.color.color_333333))
                            // Unlike setupUI, a normal result hides the cause row, so a status
                            // that recovers from abnormal loses its old reason text.
                            binding.clCause.visibility = View.GONE
                        } else {
                            binding.tvStatus.text = "异常"
                            binding.tvStatus.setTextColor(colorResources(R.color.color_ff5f5f))
                            binding.clCause.visibility = View.VISIBLE
                            binding.tvCause.text = tagRemind
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Restarts the background location service and shows its state once it had a moment to start.
     */
    private suspend fun startBackgroundLocationService(context: Context) {
        val intent = Intent(context, BackgroundLocationService::class.java)
        try {
            // Stopping first makes the start act as a restart, so a service that is already
            // running gets a fresh start instead of only another start command.
            context.stopService(intent)
            context.startService(intent)
        } catch (e: Exception) {
            CommonUtils.toast("定位服务启动失败")
        }
        // The one-second pause gives the service time to come up before
        // isBackgroundLocationServiceRunning is read; a start that takes longer would still show
        // "服务未启动".
        delay(1000)
        binding.tvServiceStatus.text = if (isBackgroundLocationServiceRunning()) "状态：服务已启动" else "状态：服务未启动"
    }

    /**
     * Sends the stored location log to the server for the analysis of a low upload rate.
     */
    private fun uploadLogConfirm() {
        showProgressDialog()
        // The whole exported log is sent as a single form value under the key "log".
        val params = mapOf("log" to LocationLogManager.exportLog())
        // The flag 0 comes back to onHttpRequest, which does not check it because this is the only
        // doHttp call in the activity.
        doHttp(0, HttpMethod.POST, UrlConstants.UPLOAD_LOG_FILE, params, LocationPassBackActivity::class.java)
    }

    private fun uploadLogCancel() {
        CommonUtils.toast("已取消上传日志")
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        // Success needs code 200; otherwise the server's message is shown, and the generic failure
        // text is used when res or its message is null, for example a null res gives "日志上传失败".
        CommonUtils.toast(if (res?.getIntValue("code") == 200) "日志上传成功" else res?.getString("message") ?: "日志上传失败")
    }

    /**
     * 更新定位状态
     */
    fun updateLastUploadTime() {
        lifecycleScope.launch {
            // The loop ends only when lifecycleScope is cancelled on destroy; every 5 seconds it
            // redraws the upload time and, while the status reads "异常", asks the server again, so
            // a recovered status stops the polling requests.
            while (true) {
                binding.tvLastUploadTime.text = if (GlobalVariables.INSTANCE.lastUploadTagTime.isEmpty())
                    "时间：暂无记录"
                else
                    GlobalVariables.INSTANCE.lastUploadTagTime
                if (binding.tvStatus.text == "异常")
                    getLocationStatus()
                delay(5000)
            }
        }
    }

}
