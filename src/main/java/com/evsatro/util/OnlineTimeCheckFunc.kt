package com.evsatro.util

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.WorkingScheduleActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lxj.xpopup.core.BasePopupView

/*
 * The buttons of CourierOnlineTimeCheck's fatigue reminder and of its work-state pops; each
 * closes its own pop.
 */

fun cancelSwitchState(popup: BasePopupView?) {
    popup?.dismiss()
}

/** The courier confirmed the switch: change the work state as the state check allows. */
fun confirmSwitchState(popup: BasePopupView?, check: CourierOnlineTimeCheck, activity: AppCompatActivity, response: JSONObject) {
    popup?.dismiss()
    check.changeState(activity, response.getIntValue("allow_courier_state"), response.getIntValue("need_attendance"), "", "")
}

fun onConfirmClick(dialog: BottomSheetDialog) {
    dialog.dismiss()
}

/** The online time of the day: today's schedule. */
fun onDetailLinkClick(activity: AppCompatActivity, dialog: BottomSheetDialog) {
    dialog.dismiss()
    activity.startActivity(Intent(activity, WorkingScheduleActivity::class.java))
}

fun cancelStateUpdate(popup: BasePopupView?) {
    popup?.dismiss()
}

/** Outside the required place (214), confirmed: the same switch again, forced. */
fun confirmStateUpdate(
    popup: BasePopupView?, check: CourierOnlineTimeCheck, activity: AppCompatActivity,
    allowCourierState: Int, tag: String, reason: String, imageString: String
) {
    popup?.dismiss()
    check.updateState(activity, allowCourierState, tag, "1", reason, imageString)
}
