/*
 * Exercises the location pass-back screen opened in its abnormal state. It checks the status and
 * cause texts fetched from the server, the confirm-or-cancel dialog for uploading the location
 * log, and starting the background location service only when fine location permission is granted.
 * Log records are stored through LocationLogManager before the screen opens, and uploads are read
 * back from the server's tag_logs array.
 */
package com.evsatro.activity

import android.Manifest
import android.content.Intent
import android.view.View
import backend.BackendServer
import com.example.core_map.entity.MDBLocationLogEntity
import com.example.runfastpeisong.R
import com.evsatro.room.LocationLogManager
import com.evsatro.room.entity.LocationLogEntity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.text
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C5: the location pass-back status, the location log upload and the service restart. */
@RunWith(RobolectricTestRunner::class)
class LocationPassBackActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    private fun open(): LocationPassBackActivity {
        val intent = Intent(app, LocationPassBackActivity::class.java)
            .putExtra("tagState", 1).putExtra("tagRemind", "位置异常")
        return Robolectric.buildActivity(LocationPassBackActivity::class.java, intent).setup().get()
    }

    private fun uploadPop(): String {
        // Takes the last dialog still showing and joins its shown texts with bars, so the button
        // labels can be checked at the end.
        val a = ShadowDialog.getShownDialogs().last { it.isShowing }
        return TestSupport.shownTexts(a.window!!.decorView).joinToString("|")
    }

    /**
     * Null until the first upload reaches the server; the cancel test relies on that.
     */
    private fun tagLogs() = BackendServer.state().db.getJSONArray("tag_logs")

    @Test
    fun showsTheAbnormalStateAndUploadsTheLogOnConfirm() {
        // One stored record: a millisecond time, latitude 23.14, longitude 113.33 and source
        // "gps"; it is read back in the uploaded log line.
        LocationLogManager.insert(LocationLogEntity(), MDBLocationLogEntity(1765000000000L, 23.14, 113.33, "gps"))
        val a = open()
        assertEquals("异常", text(a, R.id.tv_status))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_cause).visibility)
        // while abnormal the screen asks the server, which finds no recent location upload
        waitFor("server state") { text(a, R.id.tv_cause) == "超过10分钟未回传位置，请检查定位权限与网络" }
        // With no recorded upload, the time and service rows show their empty-state texts.
        assertEquals("时间：暂无记录", text(a, R.id.tv_last_upload_time))
        assertEquals("状态：服务未启动", text(a, R.id.tv_service_status))

        a.findViewById<View>(R.id.tv_upload_log).performClick()
        // the confirm button says 确认 and uploads; 取消 does not
        assertTrue(uploadPop(), uploadPop().endsWith("|取消|确认"))
        // Clicks the confirm button in the last dialog still showing.
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("日志上传成功", TestSupport.nextToast("uploaded"))
        assertEquals(1, tagLogs().size)
        // The record's four fields joined by commas, each followed by one, giving
        // "1765000000000,23.14,113.33,gps,".
        assertEquals("1765000000000,23.14,113.33,gps,", tagLogs().getJSONObject(0).getString("log"))
    }

    @Test
    fun cancelUploadsNothingAndTheServiceNeedsLocationPermission() {
        val a = open()
        a.findViewById<View>(R.id.tv_upload_log).performClick()
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals("已取消上传日志", TestSupport.nextToast("cancelled"))
        // Cancelling sends nothing, so the server never creates tag_logs.
        assertNull(tagLogs())

        a.findViewById<View>(R.id.tv_start_service).performClick()
        assertEquals("请先开启位置权限", TestSupport.nextToast("no permission"))
        // Without the permission, the screen shows a toast and starts no service.
        assertNull(shadowOf(app).peekNextStartedService())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Clicks through TestSupport.click on the second attempt; the test then waits for the
        // service start instead of asserting at once.
        TestSupport.click(a.findViewById(R.id.tv_start_service))
        waitFor("service started") { shadowOf(app).peekNextStartedService() != null }
        // The started service is the BackgroundLocationService class, checked by its name.
        assertEquals("com.evsatro.services.BackgroundLocationService", shadowOf(app).nextStartedService.component!!.className)
    }
}
