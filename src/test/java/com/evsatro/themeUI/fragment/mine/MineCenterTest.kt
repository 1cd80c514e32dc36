/*
 * Robolectric tests of NewMineCenterActivity under several themes. open sets the theme, builds the
 * activity with a mode extra and waits until the courier's name and location state have loaded;
 * the tests then click rows and read either the next started activity or the toast. The backend's
 * seeded courier is edited through user before open, so the screen loads the changed data.
 * GlobalVariables is edited after open, which changes what a click checks without reloading the
 * screen. Each call of clickOpens consumes one started activity, so every click's target is read
 * in turn.
 */
package com.evsatro.themeUI.fragment.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.confirm
import com.evsatro.testsupport.TestSupport.toastOf
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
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

/** C1: the mine center of each theme: the courier's data, every row's screen, the gates, the mode switch and logout. */
@RunWith(RobolectricTestRunner::class)
class MineCenterTest {
    /**
     * A getter, not a stored value: each access fetches the courier record from the current
     * backend state, which reset replaces before every test.
     */
    private val user get() = BackendServer.state().courierByTel(TestSupport.TEL).getJSONObject("user")

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    private fun open(oem: String, mode: Int = 0): Activity {
        ThemeUIManager.setOem(oem)
        val a = Robolectric.buildActivity(NewMineCenterActivity::class.java, Intent().putExtra("mode", mode)).setup().get()
        // Waits on both texts because they come from separate asynchronous replies. Without these
        // waits a test could click rows before the screen has its data.
        TestSupport.waitFor("the courier's info") { a.findViewById<TextView>(R.id.tv_name).text == "张三" }
        TestSupport.waitFor("the location state") { a.findViewById<TextView>(R.id.tv_location_status).text.isNotEmpty() }
        return a
    }

    private fun clickOpens(a: Activity, id: Int): String? {
        a.findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each call sees only what its own
        // click started. The result is null when the click starts nothing.
        return shadowOf(a).nextStartedActivity?.component?.className
    }

    @Test
    fun defaultThemeShowsTheCourierAndOpensEachRow() {
        val a = open("0")
        assertEquals("13800000001", a.findViewById<TextView>(R.id.tv_tel).text)
        assertEquals("城东配送队", a.findViewById<TextView>(R.id.tv_role).text)
        TestSupport.waitFor("today's orders") { a.findViewById<TextView>(R.id.tv_money).text == "0.00" }
        val rows = mapOf(
            R.id.btn_setting to "SettingActivity", R.id.ll_personal_info to "PersonalInfoActivity",
            R.id.ll_count to "SendStatisticsActivity", R.id.ll_balance to "AccountBalanceActivity",
            R.id.ll_location_status to "LocationPassBackActivity", R.id.ll_activity to "CourierActivitiesListActivity",
            R.id.ll_my_scheduling to "WorkingScheduleActivity", R.id.ll_get_order to "ReceivedGetOrderActivity",
            R.id.ll_self_entry to "SelfEntryActivity", R.id.ll_scan_code to "ScanGetOrdersActivity",
            R.id.ll_cooperation_team to "CooperationTeamActivity", R.id.ll_history_orders to "NewHistoryOrderActivity",
            R.id.ll_warning to "WarningNewActivity", R.id.ll_check_manager to "CheckManagerListActivity"
        )
        // Compares simple class names only, so each row is checked by the screen it opens and not
        // by package.
        for ((id, screen) in rows) assertEquals(screen, clickOpens(a, id)?.substringAfterLast('.'))
    }

    @Test
    fun susongRowsFollowTheTeamsSwitches() {
        // Turns the ranking switch off in the backend before open, so the loaded user has it off
        // and the ranking and level rows toast instead of opening a screen.
        user.put("open_rank_func", 0)
        val a = open("4")
        // llGetOrder claims orders like the default theme's, the receipt row shows the money records
        assertEquals("ReceivedGetOrderActivity", clickOpens(a, R.id.ll_get_order)?.substringAfterLast('.'))
        assertEquals("FundsDetailsActivity", clickOpens(a, R.id.tv_receipt_payment)?.substringAfterLast('.'))
        assertEquals("团队未开启排行榜", toastOf { a.findViewById<View>(R.id.tv_ranking).performClick() })
        // The refused ranking click must start nothing, so the toast came without any navigation.
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("团队未开启等级功能", toastOf { a.findViewById<View>(R.id.tv_level).performClick() })
        // Sets the flag on the in-memory user rather than in the backend, so the next click reads
        // it without a reload.
        GlobalVariables.INSTANCE.user.open_rank_func = 1
        assertEquals("LevelLeaderboardActivity", clickOpens(a, R.id.tv_ranking)?.substringAfterLast('.'))
    }

    @Test
    fun verificationByFaceOrIdCardStaysWithTheOutsideService() {
        // Seeds an unverified courier with face verification on, so clicking tv_verified opens the
        // dialog that holds the face and camera choices used below.
        user.getJSONObject("real_name_auth").put("auth_status", 0)
        user.put("face_auth_func", "1")
        val a = open("4")
        // Each choice reopens the verification dialog and clicks one option in the most recent
        // dialog.
        fun choose(id: Int) {
            a.findViewById<View>(R.id.tv_verified).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        choose(R.id.ll_face)
        TestSupport.waitFor("the face page") { shadowOf(a).peekNextStartedActivity() != null }
        // The face route hands off to a web page, and only the path in its url is checked.
        assertTrue(shadowOf(a).nextStartedActivity.getStringExtra("url")!!.contains("/web/faceAuth"))
        choose(R.id.tv_camera)
        TestSupport.takePhoto(a)
        // The ID card upload is judged from the backend record: desc changes while auth_status
        // stays 0.
        TestSupport.waitFor("the ID card sent") { user.getJSONObject("real_name_auth").getString("desc") == "审核中" }
        assertEquals(0, user.getJSONObject("real_name_auth").getIntValue("auth_status"))
    }

    @Test
    fun modeSwitchGoesToTheOtherMode() {
        // Pairs each starting mode with the activity the switch must open: mode 0 leads to
        // CampusMainActivity and mode 1 to NormalModeActivity.
        for ((mode, target) in listOf(0 to "CampusMainActivity", 1 to "NormalModeActivity")) {
            val a = open("2", mode)
            a.findViewById<View>(R.id.tv_mode).performClick()
            // Confirms the dialog that the switch opens; without this click nothing is started.
            confirm()
            assertEquals(target, shadowOf(a).nextStartedActivity.component!!.className.substringAfterLast('.'))
            // The mine center must finish itself after starting the other mode.
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun xiuxiuLogoutEndsTheSession() {
        val a = open("3")
        a.findViewById<View>(R.id.login_out).performClick()
        confirm()
        // Logout must clear the token both in memory and in preferences, and must drop the user.
        assertEquals("", GlobalVariables.INSTANCE.token)
        assertNull(GlobalVariables.INSTANCE.user)
        assertEquals("", SharedPreferenceUtil.getString("token"))
        // The login screen is read from the application's shadow, not the activity's, because the
        // test expects the application context to start it.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.evsatro.activity.LoginActivity", next.component!!.className)
    }
}
