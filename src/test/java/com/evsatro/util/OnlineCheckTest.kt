/*
 * Robolectric tests of the on-duty spot check and the fatigue reminder, run against the in-process
 * backend. Courier 1001's work_state_log entry drives both. next_spot_check or a seeded checks
 * array makes the poll hand out checks, and answered and missed record what became of them.
 * online_since and total_s set the online time the reminder reads. Each test resets the backend,
 * makes a fresh DetectionUtils and turns location on before signing in. Results are read back from
 * the log, from the dialogs shown and from the server's own GET_ONLINE_STAGE_CHECK reply.
 */
package com.evsatro.util

import android.content.ContextWrapper
import android.content.Intent
import android.location.LocationManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.normalMode.views.ManualCheckDiaLog
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.clickInDialog
import com.evsatro.testsupport.TestSupport.dialogWith
import com.evsatro.testsupport.TestSupport.lastToast
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.example.runfastpeisong.R
import androidx.appcompat.app.AppCompatActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * M3: the online spot check while on duty (RunFastApplication's poll, DetectionUtils,
 * GET_ONLINE_STAGE_CHECK, its countdown and NotificationAlwaysShow, the check list for several)
 * and the fatigue reminder (CourierOnlineTimeCheck as HomeUIViewModel runs it).
 */
@RunWith(RobolectricTestRunner::class)
class OnlineCheckTest {
    /**
     * Counts seconds, not milliseconds; expireTime and online_since are built from it.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.freshDetectionUtils()
        TestSupport.enableLocation()
    }

    /**
     * Returns courier 1001's log, creating and storing an empty one when absent, so tests can put
     * keys into it before anything has run.
     */
    private fun log(): JSONObject = BackendServer.state().db.getJSONObject("work_state_log")
        .let { it.getJSONObject("1001") ?: JSONObject().also { l -> it.put("1001", l) } }

    private fun rule(): JSONObject = BackendServer.state().db.getJSONObject("work_state_rules").getJSONObject("1")

    /** On duty with spot checks on, as UPDATE_STATE leaves the courier; the push config as the main screen keeps it. */
    private fun signInOnDuty() {
        // Sets the backend flag before signIn, so the signed-in user is already online and the
        // poll starts.
        BackendServer.state().courierById("1001").getJSONObject("user").put("work_state_online", 1)
        TestSupport.signIn()
        // Copies the courier's push config into GlobalVariables directly, since no main screen
        // runs here to do it.
        GlobalVariables.INSTANCE.setPushConfig(BackendServer.state().db.getJSONObject("push_config").getString("1001"))
    }

    /**
     * Builds one check whose expireTime is now plus expireS seconds, stored as a string; with
     * expireS 3 it expires three seconds after it is built.
     */
    private fun spotCheck(id: String, expireS: Long) = JSONObject().apply {
        put("id", id)
        put("expireTime", (now + expireS).toString())
        put("workStateCheckType", 0)
        put("workStateCheckTypeSub", 0)
    }

    private fun manualCheck(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("ManualCheckDiaLog") as ManualCheckDiaLog?

    private fun submitPhoto(activity: AppCompatActivity, dialog: ManualCheckDiaLog) {
        // Clicks the picture in the first grid cell to start the camera, and takePhoto then
        // supplies the image.
        dialog.dialog!!.findViewById<GridView>(R.id.gv_pic).getChildAt(0).findViewById<ImageView>(R.id.iv_pic).performClick()
        TestSupport.takePhoto(activity)
        // Waits until the upload lands in selectPicList before submitting; submitting earlier
        // would send no photo.
        TestSupport.waitFor("photo uploaded") { dialog.selectPicList.size == 1 }
        clickInDialog("提交")
        // The position fix is given only after the submit click, so the submit must wait for a
        // location before it sends.
        TestSupport.fix(23.140, 113.330)
    }

    private fun serverCheck(): JSONObject {
        // Queries the backend directly with the current token, bypassing the app, so the
        // assertions see the server's state rather than the app's.
        val request = Request.Builder().url(UrlConstants.GET_ONLINE_STAGE_CHECK).header("token", GlobalVariables.INSTANCE.token).build()
        return OkHttpClient().newCall(request).execute().use { JSON.parseObject(it.body!!.string()).getJSONObject("data") }
    }

    @Test
    fun aDueSpotCheckOpensOnAnyScreenAndIsAnsweredWithAPhoto() {
        // A next_spot_check of 0 puts the next check in the past, so the first poll produces one.
        log().put("next_spot_check", 0L)
        signInOnDuty()
        val host = TestSupport.host().get() // resumed: RunFastApplication polls the check
        TestSupport.waitFor("spot check") { manualCheck(host)?.isVisible == true }
        assertNotNull(dialogWith("在线检测"))
        assertNotNull(dialogWith("剩余时间:4分"))
        // Reads the id the backend handed out, so the answer can be matched against it.
        val id = log().getJSONArray("checks").getJSONObject(0).getString("id")

        submitPhoto(host, manualCheck(host)!!)
        TestSupport.waitFor("answered") { lastToast() == "提交成功" }
        val answered = log().getJSONArray("answered").getJSONObject(0)
        assertEquals(id, answered.getString("id"))
        assertTrue(answered.getString("photo_list").startsWith(BackendServer.BASE + "/files/upload/"))
        // After the answer the server reports no pending check, and the app no longer holds any
        // checks.
        assertEquals("0", serverCheck().getString("check"))
        assertNull(DetectionUtils.instance.onlineStageChecks)
    }

    @Test
    fun aCourierWhoNeedsNoPhotoAnswersWithoutOne() {
        log().put("next_spot_check", 0L)
        signInOnDuty() // the seed courier's need_auth_photo is "0"
        val host = TestSupport.host().get()
        TestSupport.waitFor("spot check") { manualCheck(host)?.isVisible == true }
        clickInDialog("提交")
        TestSupport.fix(23.140, 113.330)
        TestSupport.waitFor("answered") { lastToast() == "提交成功" }
        // With no photo, the answer's photo_list is the empty string.
        assertEquals("", log().getJSONArray("answered").getJSONObject(0).getString("photo_list"))
    }

    @Test
    fun aCheckIsAnsweredWhenThePhoneCannotBeLocated() {
        log().put("next_spot_check", 0L)
        signInOnDuty()
        val host = TestSupport.host().get()
        TestSupport.waitFor("spot check") { manualCheck(host)?.isVisible == true }
        // Both providers are switched off only after the dialog is open, so the failure comes at
        // the submit's location step.
        val location = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { location.setProviderEnabled(it, false) }
        clickInDialog("提交")
        // Waits on the backend's answered array rather than on a toast; the recorded answer then
        // carries an empty tag.
        TestSupport.waitFor("answered") { log().getJSONArray("answered")?.isEmpty() == false }
        assertEquals("", log().getJSONArray("answered").getJSONObject(0).getString("tag"))
    }

    @Test
    fun aClosedCheckWaitsInTheBannerAndExpiresAtItsTime() {
        // Seeds one check that expires in 3 s; waitClock below allows 6000 ms, past that expiry.
        log().put("checks", JSONArray().apply { add(spotCheck("7", 3)) })
        signInOnDuty()
        val host = TestSupport.host().get()
        TestSupport.waitFor("spot check") { manualCheck(host)?.isVisible == true }
        // Cancelling hides the dialog but keeps the check pending, which shows as a banner found
        // by partial text.
        clickInDialog("取消")
        TestSupport.waitFor("banner") { TestSupport.find(host.window.decorView, "您有在线检测待完成", exact = false) != null }
        assertNull(manualCheck(host)?.takeIf { it.isVisible })

        TestSupport.find(host.window.decorView, "您有在线检测待完成", exact = false)!!.performClick()
        TestSupport.waitFor("check again") { manualCheck(host)?.isVisible == true }
        // Expiry must remove the dialog and clear the held checks; after that the banner is gone,
        // and the backend lists id 7 as missed.
        TestSupport.waitClock("expired", 6000) { manualCheck(host) == null && DetectionUtils.instance.onlineStageChecks == null }
        assertNull(TestSupport.find(host.window.decorView, "您有在线检测待完成", exact = false))
        assertEquals("0", serverCheck().getString("check"))
        assertEquals("7", log().getJSONArray("missed").getJSONObject(0).getString("id"))
    }

    @Test
    fun severalChecksAreDoneFromTheCheckList() {
        // Two pending checks at once make the app offer the check list instead of a single dialog.
        log().put("checks", JSONArray().apply { add(spotCheck("7", 300)); add(spotCheck("8", 300)) })
        signInOnDuty()
        val host = TestSupport.host().get()
        TestSupport.waitFor("several checks") { dialogWith("您已触发人脸着装检测") != null }
        clickInDialog("检测")
        // The list screen is read from the application's shadow; the gotoDetection extra makes it
        // open a check without a click.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CheckManagerListActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("gotoDetection", false))

        // Builds the list activity from the same intent, so the extra reaches it.
        val list = Robolectric.buildActivity(CheckManagerListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<ListView>(R.id.lv_check)
        TestSupport.waitFor("list") { rows.adapter?.count == 2 }
        TestSupport.waitFor("first check opened") { manualCheck(list)?.isVisible == true }
        submitPhoto(list, manualCheck(list)!!)
        // After the answer the list reloads with the one check left: 7 is answered and 8 remains.
        TestSupport.waitFor("list reloaded") { rows.adapter?.count == 1 }
        assertEquals("7", log().getJSONArray("answered").getJSONObject(0).getString("id"))
        // Strips the row text's prefix and everything from its bracket on, leaving the check id.
        assertEquals("8", rows.adapter.getItem(0).toString().removePrefix("在线检测 ").substringBefore("（"))
    }

    @Test
    fun severalChecksAreOfferedOnTheScreenInFrontNotOnAClosedOne() {
        signInOnDuty()
        // A work_state_online of 0 keeps the poll from running while the first screen is up.
        GlobalVariables.INSTANCE.user.work_state_online = 0 // no poll yet
        val first = TestSupport.host()
        // Reading instance creates DetectionUtils while the first screen is in front. That screen
        // is then destroyed, so the dialog must not be shown on it.
        DetectionUtils.instance // made while this screen is in front
        first.pause().stop().destroy()
        log().put("checks", JSONArray().apply { add(spotCheck("7", 300)); add(spotCheck("8", 300)) })
        GlobalVariables.INSTANCE.user.work_state_online = 1
        val second = TestSupport.host().get()
        TestSupport.waitFor("several checks") { dialogWith("您已触发人脸着装检测") != null }
        // The dialog's context wraps the second screen, which shows that the screen now in front
        // is used.
        assertSame(second, (dialogWith("您已触发人脸着装检测")!!.context as ContextWrapper).baseContext)
    }

    @Test
    fun theFatigueReminderComesAtFourHoursOnlineAndOnceAStep() {
        // Sets online_since 4 h 10 min back (4*3600+600 = 15000 s), past the 4 h step.
        log().put("online_since", now - (4 * 3600 + 600))
        TestSupport.signIn()
        TestSupport.host()
        val viewModel = HomeUIViewModel()
        viewModel.setCourierOnlineTimeCheck(CourierOnlineTimeCheck(viewModel)) // as NormalModeActivity does
        TestSupport.waitFor("reminder") { dialogWith("您已连续跑单 4 小时，建议稍作休息") != null }
        clickInDialog("我知道了")
        assertNull(dialogWith("您已连续跑单"))

        // Clearing LOCAL_DATE lets the test see when the next poll has stored its date.
        SharedPreferenceUtil.putString("LOCAL_DATE", "") // to see the next poll's reply land
        CourierOnlineTimeCheck(viewModel).start()
        TestSupport.waitFor("next poll") { SharedPreferenceUtil.getString("LOCAL_DATE").isNotEmpty() }
        // After the second poll the same 4 h step is not shown again.
        assertNull(dialogWith("您已连续跑单")) // the same 4 h step does not come again
    }

    @Test
    fun aNewStretchAfterABreakIsRemindedAtItsOwnFourHours() {
        // reminded earlier today at 4 h 30 min on; a break since, and 4 h 10 min on again
        SharedPreferenceUtil.putString("LOCAL_DATE", yyyymmddFormat(java.util.Date()))
        // Stores the earlier reminder at 16200 s (4 h 30 min) while the current stretch is 15000
        // s. The reminder still showing means a stretch shorter than the stored one counts as a
        // new stretch.
        SharedPreferenceUtil.putLong("CONTINUOUS_TIME_4", 4 * 3600L + 1800)
        log().put("online_since", now - (4 * 3600 + 600))
        TestSupport.signIn()
        TestSupport.host()
        CourierOnlineTimeCheck(HomeUIViewModel()).start()
        TestSupport.waitFor("reminder") { dialogWith("您已连续跑单 4 小时，建议稍作休息") != null }
    }

    @Test
    fun eightHoursTodayComeFirstAndMoveTheContinuousStep() {
        // 5 h online now plus total_s of 4 h gives 9 h today, past the 8 h step.
        log().put("online_since", now - 5 * 3600)
        log().put("total_s", 4L * 3600)
        TestSupport.signIn()
        TestSupport.host()
        CourierOnlineTimeCheck(HomeUIViewModel()).start()
        TestSupport.waitFor("reminder") { dialogWith("您今日跑单已达 8 小时，建议下线休息") != null }
        assertNull(dialogWith("您已连续跑单"))
        // Both stored marks move forward, total to at least 32400 s and continuous to at least
        // 18000 s, so the continuous 4 h reminder is not shown on top of the 8 h one.
        assertTrue(SharedPreferenceUtil.getLong("TOTAL_TIME_8") >= 9 * 3600)
        assertTrue(SharedPreferenceUtil.getLong("CONTINUOUS_TIME_4") >= 5 * 3600)
    }
}
