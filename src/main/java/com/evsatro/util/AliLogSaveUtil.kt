/*
 * Builds a LogEvent from the given event text plus phone, battery, app, user and time details and
 * hands it to AliLogUploadUtil. Any exception while gathering or uploading is printed and
 * swallowed, so callers never see a failure.
 */
package com.evsatro.util

import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.LogEvent

object AliLogSaveUtil {
    @JvmStatic
    fun saveLog(event: String) {
        try {
            val logEvent = LogEvent()
            logEvent.phoneVersion = CommonUtils.getPhoneVersion()
            logEvent.phoneBattery = RunFastApplication.batteryLevel
            logEvent.appFlag = CommonUtils.getAppFlag()
            logEvent.appInfo = CommonUtils.getAppInfo()
            logEvent.userTel = GlobalVariables.userTel
            logEvent.topics = GlobalVariables.alias
            logEvent.event = event
            logEvent.time = CommonUtils.getTime()
            logEvent.date = CommonUtils.getDate()
            AliLogUploadUtil.uploadAliLog(logEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
