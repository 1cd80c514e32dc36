/*
 * Turns taps on the home screen into screen launches and multi-step server flows, with each server
 * round trip going through HomeUIViewModel and its result handled in a callback here. The
 * work-state toggle runs a state check, may fetch a location tag, then updates the state and can
 * resubmit with a forced flag. The batch transfer runs guard checks, location permission, a
 * position fix and a site list, then passes the chosen site through optional distance and
 * photo-proof steps before sending. Flows read the shared order selection in
 * viewModel.selectOrderIds and the flags on GlobalVariables.user, so results depend on both at the
 * moment of each call.
 */
package com.evsatro.themeUI.fragment.home.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.example.runfastpeisong.R
import com.evsatro.activity.ChatActivity
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.activity.NewPathActivity
import com.evsatro.activity.NotificationActivity
import com.evsatro.activity.OrderSettingActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.center.model.Site
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.MessageEvent
import com.evsatro.normalMode.activities.ScanGetOrdersActivity
import com.evsatro.normalMode.activities.SearchOrderActivity
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.normalMode.views.workState.WorkCheckData
import com.evsatro.normalMode.views.workState.WorkCheckManager
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.Global
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastUtils
import com.evsatro.util.createSpannerString
import com.evsatro.util.isMustPicSend
import com.evsatro.util.show
import com.evsatro.util.showSelectDeliverySiteDialog
import com.evsatro.views.DepositDialog
import com.evsatro.views.SimpleDialog
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.EventBus

/**
 * 首页点击逻辑
 */
class HomeClickHelper(
    private val context: Context,
    private val activity: FragmentActivity,
    private val viewModel: HomeUIViewModel
) {
    /**
     * Opens the personal center with extra "mode" set to 0.
     */
    fun goMineCenter() =
        context.startActivity(Intent(context, NewMineCenterActivity::class.java).apply {
            putExtra("mode", 0)
        })

    fun goSearch() = context.startActivity(Intent(context, SearchOrderActivity::class.java))

    fun goNotice() = context.startActivity(Intent(context, NotificationActivity::class.java))

    fun goChat() = context.startActivity(Intent(context, ChatActivity::class.java))

    fun goHistory() = context.startActivity(Intent(context, NewHistoryOrderActivity::class.java))

    fun goWarning() = context.startActivity(Intent(context, WarningNewActivity::class.java))

    fun goOrderSetting() = context.startActivity(Intent(context, OrderSettingActivity::class.java))

    /**
     * 切换上下班状态
     */
    fun workStatusClick() =
        viewModel.getStateCheck {
            when {
                // Deposit takes precedence: when need_deposit is 1, only the deposit dialog shows,
                // even if the courier may not switch state.
                it.getIntValue("need_deposit") == 1 -> {
                    val depositDialog = DepositDialog()
                    depositDialog.show(activity.supportFragmentManager, "DepositDialog")
                }

                (it.getIntValue("allow_courier_state") == 0) -> {
                    val workCheckData = WorkCheckData(
                        if (GlobalVariables.user.state == "-1") {
                            1
                        } else {
                            2
                        },
                        it.getIntValue("work_state_check_type"),
                        it.getIntValue("need_attendance"),
                        it.getIntValue("allow_courier_state"),
                        workStateCheckTypeSub = it.getIntValue("work_state_check_type_sub")
                    )
                    val manager = WorkCheckManager()
                    manager.setWorkCheckData(workCheckData)
                    manager.showDiaLog()
                }

                else -> {
                    // Any other case asks for confirmation, and the prompt text follows the
                    // current state ("0" prompts for rest, otherwise for taking orders).
                    // Confirming starts changeState with no reason and no image.
                    show(
                        context,
                        "切换工作状态",
                        if (GlobalVariables.user.state == "0") {
                            "是否确认进入休息状态"
                        } else {
                            "是否确认进入接单状态"
                        },
                        "取消",
                        "确认",
                        { popup -> popup?.dismiss() },
                        { popup ->
                            popup?.dismiss()
                            changeState(
                                it.getIntValue("allow_courier_state"),
                                it.getIntValue("need_attendance"),
                                null,
                                null
                            )
                        }
                    )
                }
            }
        }

    /**
     * 保险中心
     */
    fun goInsuredCenter() =
        context.startActivity(Intent(context, InsuranceWebActivity::class.java))

    /**
     * 刷新
     */
    fun mainRefresh() {
        viewModel.mainRefresh()
    }

    private fun changeState(
        allow_courier_state: Int,
        need_attendance: Int,
        reason: String?,
        statusesImg: String?
    ) {
        // When attendance is required, a location tag is fetched first. The first two callbacks
        // show and hide the progress dialog, and both later callbacks submit with whatever tag
        // they receive, so the update goes ahead in either outcome.
        if (need_attendance == 1) {
            AMapTagUtil.instance.getTag({
                viewModel.updateShowProgressDialog(true)
            }, {
                viewModel.updateShowProgressDialog(false)
            }, { tag ->
                updateState(allow_courier_state, tag, "0", reason, statusesImg)
            }, { tag ->
                updateState(allow_courier_state, tag, "0", reason, statusesImg)
            })
        } else {
            // Without attendance, the update is sent with an empty tag.
            updateState(allow_courier_state, "", "0", reason, statusesImg)
        }
    }

    private fun updateState(
        allow_courier_state: Int,
        tag: String?,
        forceCheck: String?,
        reason: String?,
        statusesImg: String?
    ) {
        // The target state is the opposite of the current one: "0" becomes "-1", and any other
        // value, including "-1", becomes "0".
        val state = if (GlobalVariables.user.state == "0") {
            "-1"
        } else {
            "0"
        }
        viewModel.updateState(
            allow_courier_state,
            tag,
            forceCheck,
            reason,
            statusesImg,
            state
        ) {
            // Code 214 means the action was done outside the set place. If the user confirms, the
            // same request is sent again with forceCheck "1" and the same tag, reason and image.
            if (it.getIntValue("code") == 214) {
                show(
                    context,
                    "切换状态异常", """
                        您未在规定地点进行操作
                        ${if (GlobalVariables.user.state == "0") "是否确认进入休息状态" else "是否确认进入接单状态"}
                    """.trimIndent(), "取消", "确认",
                    { popup -> popup?.dismiss() },
                    { popup ->
                        popup?.dismiss()
                        // 强制提交状态切换
                        updateState(allow_courier_state, tag, "1", reason, statusesImg)
                    }
                )
            } else if (it.getIntValue("code") == 200) {
                // Only when allow_courier_state is 1 does the switch take effect at once. The new
                // state is then saved, a "ChangeState" event is posted and the user info is
                // reloaded. Otherwise the request counts as an application, and only a toast is
                // shown.
                if (allow_courier_state == 1) {
                    SharedPreferenceUtil.putString("state", state)
                    EventBus.getDefault().post(MessageEvent("ChangeState"))
                    viewModel.getInfo()
                } else {
                    CommonUtils.toast("已发送申请")
                }
            } else {
                // Any other code shows the server message as a toast.
                CommonUtils.toast(it.getString("message"))
            }
        }
    }

    fun scanClick() =
        viewModel.getInfo {
            if (GlobalVariables.user.scan_collect_mode == 0) {
                CommonUtils.toast("您的团队未对您开放收单权限")
                return@getInfo
            }
            // The notice popup is shown before the runtime request and dismissed in both outcomes,
            // so it stays up only while the system prompt is pending.
            PermissionNotifyPop.show(
                context,
                PermissionNotifyType.CAMERA_STORAGE
            )
            AndPermission.with(context)
                .runtime()
                .permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onGranted { _ ->
                    PermissionNotifyPop.dismiss()
                    val intent = Intent(context, ScanGetOrdersActivity::class.java)
                    context.startActivity(intent)
                }
                .onDenied { _ ->
                    PermissionNotifyPop.dismiss()
                    PermissionDetailGuide.showGuide("拍照", activity)
                }
                .start()
        }

    fun cancelPath() {
        viewModel.cancelPath()
    }

    fun clickPath() {
        // A null selection counts as 0. For example, 11 selected orders show the toast and stop
        // here, while 10 go on to open the path screen.
        viewModel.selectOrderIds.value?.size.let {
            if ((it ?: 0) > 10) {
                ToastUtils.toast("订单数量不能超过10个")
                return
            }
        }
        // The ids are joined into the extra before the selection is cleared on the next line, so
        // the cleared list does not affect the screen that was just started.
        context.startActivity(Intent(context, NewPathActivity::class.java).apply {
            putExtra("ids", viewModel.getJoinedSelectOrderIds())
        })
        viewModel.clearSelectOrderId()
    }

    fun clickBatchToSite(
        selectSiteLauncher: ActivityResultLauncher<Intent>,
        onRememberTagCallback: (String) -> Unit
    ) {
        when {
            // The relay-mode check runs before the running check, so a selection that fails both
            // only shows the relay-mode message.
            viewModel.orderIsNotRelayMode() -> {
                show(
                    context,
                    "提示",
                    "有非接力配送订单，不能批量操作，请重新选择",
                    confirmText = "我知道了",
                    confirmListener = { popup -> popup?.dismiss() }
                )
                return
            }

            viewModel.orderIsNotRunning() -> {
                show(
                    context,
                    "提示",
                    "有非配送中订单，不能批量操作，请重新选择",
                    confirmText = "我知道了",
                    confirmListener = { popup -> popup?.dismiss() }
                )
                return
            }

            else -> {
                // The count is shown in the prompt and highlighted in the main color through the
                // "N单" substring. For example, 3 orders highlight "3单".
                val count = viewModel.selectOrderIds.value?.size ?: 0
                val contents =
                    "是否将${count}单接力配送订单批量转至站点".createSpannerString(
                        context,
                        count.toString() + "单",
                        color = R.color.main
                    )
                show(
                    context,
                    "提示",
                    contents,
                    " 取消",
                    "确认",
                    { popup -> popup?.dismiss() }
                ) { popupView ->
                    PermissionNotifyPop.show(
                        activity,
                        PermissionNotifyType.LOCATION
                    )
                    // Location permission is requested only after the user confirms. The site list
                    // depends on a fresh position fix, not on a stored one.
                    AndPermission.with(activity)
                        .runtime()
                        .permission(Global.localPermissions)
                        .onGranted {
                            // Exceptions thrown while creating the location service or starting
                            // location are printed and then ignored, so the flow stops silently.
                            try {
                                PermissionNotifyPop.dismiss()

                                val mapService =
                                    KeloopMapFactory.createMapLocationService(activity)
                                mapService.startLocation(
                                    object : MapLocationService.OnLocationProcessListener {
                                        // Only the success callback is handled. The server returns
                                        // a tag with the sites, and the caller gets the tag
                                        // through onRememberTagCallback before the site dialog
                                        // opens, so the tag stays available after the selection.
                                        override fun onLocationSuccess(
                                            latitude: Double,
                                            longitude: Double
                                        ) {
                                            // 根据当前位置获取可转交的站点
                                            viewModel.getDeliverySites(
                                                latitude,
                                                longitude
                                            ) { tag, siteList ->
                                                onRememberTagCallback(tag)
                                                showDeliverySite(siteList, tag, selectSiteLauncher)
                                            }
                                        }
                                    }
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        .onDenied {
                            PermissionNotifyPop.dismiss()
                            PermissionDetailGuide.showGuide("定位", activity)
                        }.start()
                    // Runs right after the permission request is started, so the confirm dialog
                    // closes without waiting for the permission result.
                    popupView?.dismiss()
                }

            }
        }
    }

    private fun showDeliverySite(
        siteList: List<Site>,
        tag: String,
        selectSiteLauncher: ActivityResultLauncher<Intent>
    ) {
        // The launcher is passed through to the site dialog, and a site picked from the dialog
        // goes straight into batchToSite with the tag from the same site lookup.
        showSelectDeliverySiteDialog(
            activity,
            siteList,
            selectSiteLauncher
        ) { site ->
            batchToSite(site.siteId, tag)
        }
    }

    /**
     * The distance rule is checked before picture proof. For example, with over_func 1 and
     * picture_proof 1, the distance check runs first, and photo proof follows only after it passes
     * or the user continues.
     */
    fun batchToSite(siteId: String, tag: String) {
        when {
            GlobalVariables.user.over_func != 0 -> {
                showDistanceRule(siteId, tag)
            }

            GlobalVariables.user.picture_proof != 0 -> {
                showPictureProof(siteId, tag)
            }

            else -> {
                sendOrder(siteId)
            }
        }
    }

    private fun showDistanceRule(siteId: String, tag: String) {
        // Holds the comma-joined photo paths chosen in the out-of-range popup. It stays empty on
        // every other path.
        var imgListString = ""
        viewModel.showDistanceRule(siteId, tag) {
            // Code 200 means the position is within range, so the flow goes on to photo proof or
            // straight to sending, with no extra images.
            if (it.getIntValue("code") == 200) {
                when {
                    GlobalVariables.user.picture_proof != 0 -> {
                        showPictureProof(siteId, tag)
                    }

                    else -> {
                        sendOrder(siteId)
                    }
                }
            } else if (it.getIntValue("code") == 214) {
                // Code 214 means the position is out of range. "Continue" lets the user go on and
                // optionally attach photos, while "cancel" just closes the popup.
                PicSelectTipsPop(
                    context,
                    "提示",
                    "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                    "继续",
                    "取消",
                    { popup, images ->
                        popup?.dismiss()
                        // A null image list becomes an empty string, so the batch is then sent
                        // with no attached photos.
                        imgListString = images?.joinToString(",") ?: ""
                        // The photos go with the batch as its proof of the place
                        if (GlobalVariables.user.picture_proof != 0) {
                            showPictureProof(siteId, tag, imgListString)
                        } else {
                            sendOrder(siteId, imgListString)
                        }
                    },
                    { it?.dismiss() }
                ).show(gravity = Gravity.START)
            } else if (it.getIntValue("code") == 221) {
                // Code 221 only shows the server message in a dialog that must be acknowledged,
                // and the batch is not sent.
                SimpleDialog.Builder()
                    .setTitle("提示")
                    .setMessage(it.getString("message"))
                    .setPositiveButton("我知道了") { dialog ->
                        dialog.dismiss()
                    }.show(activity)
            } else {
                CommonUtils.toast(it.getString("message"))
            }
        }
    }

    private fun showPictureProof(siteId: String, tag: String, pictureProof: String = "") {
        // Collects only the selected orders for which isMustPicSend holds. For example, if B and C
        // of A, B, C need photos, the dialog receives "B,C".
        val list = viewModel.selectOrderIds.value ?: arrayListOf()
        val orders = arrayListOf<String>()
        list.forEach {
            if (it.isMustPicSend()) {
                orders.add(it.order_id)
            }
        }
        // When no selected order needs a photo, the batch is sent at once, still carrying any
        // photos from the distance step.
        if (orders.isEmpty()) {
            sendOrder(siteId, pictureProof)
        } else {
            val rule = GlobalVariables.user.picture_proof
            val bundle = Bundle()
            bundle.putString("order_id", orders.joinToString(","))
            bundle.putString("buttonName", "确认送达")
            bundle.putString("tag", tag)
            // The proof rule comes from the user's picture_proof value and is passed to the dialog
            // with the tag and the button label.
            bundle.putInt("rule", rule)
            val dialog = PicCertificateDialog.newInstance(bundle)
            dialog.setIPicCertificate(object : PicCertificateDialog.IPicCertificate {
                // The batch is sent only after the upload finishes, and it carries the
                // distance-step photos, not the newly uploaded ones.
                override fun onUploadOver() {
                    sendOrder(siteId, pictureProof)
                }

                override fun goToOtherPage() {

                }
            })
            dialog.show(activity.supportFragmentManager, "PicCertificateDialog")
        }
    }

    /**
     * Sends the batch for the current selection in the view model, with the photo list defaulting
     * to an empty string.
     */
    private fun sendOrder(siteId: String, pictureProof: String = "") {
        viewModel.batchToSite(siteId, pictureProof)
    }
}
