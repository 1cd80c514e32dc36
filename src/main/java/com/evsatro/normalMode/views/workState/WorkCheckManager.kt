/*
 * Picks one of three check dialogs from the work-state check type and sub-type, and keeps a
 * reference to the one it shows. Those references let later expiry updates, visibility queries and
 * teardown reach it. `setWorkCheckData` must be called before `showDiaLog`, or nothing appears.
 * The face dialog can report a different check type, which rebuilds the data and dispatches again.
 */
package com.evsatro.normalMode.views.workState

import com.evsatro.application.RunFastApplication
import com.evsatro.normalMode.views.ManualCheckDiaLog
import com.evsatro.util.DetectionUtils

class WorkCheckManager {
    private var autoCheckDiaLog: AutoCheckDiaLog? = null
    private var manualCheckDiaLog: ManualCheckDiaLog? = null
    private var aliFaceCheckDialog: AliFaceCheckDialog? = null
    private var workCheckData: WorkCheckData? = null
    /**
     * Read by `showDiaLog`, while `diaLogIsVisible` reads `workCheckData`; the face dialog's
     * listener updates both together.
     */
    private var workStateCheckType = 0

    /**
     * Returns this so showing can be chained after setting the data.
     */
    fun setWorkCheckData(workCheckData: WorkCheckData): WorkCheckManager {
        this.workCheckData = workCheckData
        this.workStateCheckType = workCheckData.workStateCheckType
        return this
    }

    fun setExpireTime(expireTime: String?) {
        // Converts seconds to milliseconds: "90" gives 90000, and null or empty gives 0.
        // Non-numeric text throws from `toLong`.
        val time = if (expireTime.isNullOrEmpty()) 0L else expireTime.toLong() * 1000
        workCheckData?.expireTime = time

        // Pushed to every kept dialog; `AutoCheckDiaLog` ignores it unless its view is attached.
        aliFaceCheckDialog?.setCountDown(time)
        manualCheckDiaLog?.setCountDown(time)
        autoCheckDiaLog?.setCountDown(time)
    }

    fun showDiaLog() {
        // Check type: 0 = manual, 1 = automatic (sub type 2 = face check)
        when (workStateCheckType) {
            0 -> showManualCheckDiaLog()
            1 -> {
                if (workCheckData?.workStateCheckTypeSub == 2){
                    showFaceCheckDiaLog()
                } else{
                    showAutoCheckDiaLog()
                }
            }
            else -> {}
        }
    }

    fun destroyDialog() {
        autoCheckDiaLog?.dismiss()
        manualCheckDiaLog?.dismiss()
        aliFaceCheckDialog?.dismiss()

        autoCheckDiaLog = null
        manualCheckDiaLog = null
        aliFaceCheckDialog = null
    }

    fun diaLogIsVisible(): Boolean {
        // Mirrors `showDiaLog`'s choice, but any type other than 1 checks the manual dialog.
        return if (workCheckData?.workStateCheckType == 1) {
            if (workCheckData?.workStateCheckTypeSub == 2){
                aliFaceCheckDialog?.isVisible == true
            }else{
                autoCheckDiaLog?.isVisible == true
            }
        } else {
            manualCheckDiaLog?.isVisible == true
        }
    }

    private fun showAutoCheckDiaLog() {
        workCheckData?.let { _workCheckData ->
            val dialog = AutoCheckDiaLog(_workCheckData)
            // Kept only once it is shown: with no current activity nothing is shown or kept, so
            // destroyDialog never dismisses a dialog that was never added.
            val manager = RunFastApplication.currentActivity?.supportFragmentManager ?: return
            autoCheckDiaLog = dialog
            dialog.show(manager, "AutoCheckDiaLog")
        }
    }

    private fun showManualCheckDiaLog() {
        workCheckData?.let { _workCheckData ->
            val dialog = ManualCheckDiaLog(_workCheckData)
            val manager = RunFastApplication.currentActivity?.supportFragmentManager ?: return
            manualCheckDiaLog = dialog
            dialog.show(manager, "ManualCheckDiaLog")
        }
    }

    private fun showFaceCheckDiaLog() {
        workCheckData?.let { _workCheckData ->
            val dialog = AliFaceCheckDialog(_workCheckData)
            val manager = RunFastApplication.currentActivity?.supportFragmentManager ?: return
            aliFaceCheckDialog = dialog
            dialog.setListener(object : WorkCheckListener {
                // Rebuilds the data with only the check type replaced, then dispatches again. A
                // type of 0 therefore opens the manual dialog, and the face dialog reference is
                // still kept.
                override fun updateCheckType(type: Int) {
                    workStateCheckType = type

                    val newCheckData = WorkCheckData(_workCheckData.checkStage, type, _workCheckData.needAttendance, _workCheckData.allowCourierState, _workCheckData.expireTime, _workCheckData.applyId, _workCheckData.workStateCheckTypeSub, _workCheckData.isFromManager)

                    setWorkCheckData(newCheckData)
                    showDiaLog()

                    // A stage 3 fallback from face check to manual check is recorded in
                    // `DetectionUtils`.
                    if (_workCheckData.checkStage == 3 && type == 0) {
                        DetectionUtils.instance.setIsFaceCheck(true)
                    }
                }

            })
            dialog.show(manager, "AliFaceCheckDialog")
        }
    }
}
