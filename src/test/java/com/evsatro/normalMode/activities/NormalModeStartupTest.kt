/*
 * Launches the main courier screen against the backend test server and checks what its start-up
 * requests leave behind: dialogs, home hint cards, values held in GlobalVariables and
 * SharedPreferenceUtil, and records written back into the server state. Each test starts from a
 * reset, signed-in state. Where a test edits the courier record or the server db, it does so
 * before launching, so the start-up requests read the change. Because responses arrive
 * asynchronously, results are polled with TestSupport.waitFor, and tearDown closes every screen
 * that was opened. The fatigue test drives HomeUIViewModel directly, without a screen.
 */
package com.evsatro.normalMode.activities

import android.app.ActivityManager
import android.content.Context
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.CourierOnlineTimeCheck
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * M4: what the main screen checks and shows at start: the wait-order jobs, the notice cards, the
 * unread notices once a day, the insurance reminder, the push config and area tree it keeps, the
 * grey-release upgrade, the anti-cheat check and the fatigue reminder.
 */
@RunWith(RobolectricTestRunner::class)
class NormalModeStartupTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = TestSupport.closeAll()

    /**
     * Reads the live courier record held by the test server, so puts on it before launchMain
     * change what the app loads.
     */
    private fun user() = TestSupport.courier().getJSONObject("user")

    /**
     * Maps the hint cards in the view model's LiveData to their titles, which is what the card
     * checks compare against.
     */
    private fun hintTitles(activity: NormalModeActivity) = activity.homeViewModel.hints.value!!.map { it.title }

    @Test
    fun startUpShowsJobsCardsAndNoticesAndKeepsWhatItLoads() {
        val activity = TestSupport.launchMain()
        // team 1 asks for a deposit that is not paid: the one job left before taking orders
        TestSupport.waitFor("the wait-order pop") { TestSupport.dialogWith("完成以下1项，即可接单") != null }
        // Checked without waiting: once the count line is showing, the same dialog already lists
        // the deposit job with its 200.00 amount.
        assertNotNull(TestSupport.dialogWith("缴纳200.00元押金后即可接单"))
        TestSupport.waitFor("the cards") {
            hintTitles(activity).containsAll(listOf("有1条订单状态异常，请及时处理", "位置异常通知"))
        }
        // The home fragment sits in R.id.container; requireView throws if its view has not been
        // created yet.
        val home = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        // This confirms that the card text reached the screen itself, not only the view model.
        assertTrue(TestSupport.shownTexts(home).contains("有1条订单状态异常，请及时处理"))
        TestSupport.waitFor("the unread notices") { TestSupport.dialogWith("你有2条未读消息") != null }
        // kept: the push config PushHandler reads, the area tree, the device
        TestSupport.waitFor("the push config") { GlobalVariables.INSTANCE.pushConfig.getString("accept_voice") == "1" }
        // The stored copy is parsed back from JSON, so this proves the whole config was persisted
        // and not just the in-memory object.
        assertEquals("1", JSON.parseObject(SharedPreferenceUtil.getString("pushConfig")).getString("group_voice"))
        TestSupport.waitFor("the area tree") { GlobalVariables.INSTANCE.provinceItems.size == 2 }
        // areaNameItems is indexed by province and then city, giving a list of district names;
        // here the first city of the first province holds two districts.
        assertEquals(listOf("天河区", "越秀区"), GlobalVariables.INSTANCE.areaNameItems[0][0])
        // areaItems follows the same indexes one level deeper, down to the district objects
        // themselves.
        assertEquals("天河区", GlobalVariables.INSTANCE.areaItems[0][0][0].name)
        // Device registration is checked on the server side: the courier record must gain exactly
        // one entry in devices.
        TestSupport.waitFor("the device") { TestSupport.courier().getJSONArray("devices")?.size == 1 }
    }

    @Test
    fun unreadNoticesOnceADayWhenTheCourierSaysSo() {
        TestSupport.launchMain()
        TestSupport.waitFor("the notice pop") { TestSupport.dialogWith("你有2条未读消息") != null }
        // Ticking the do-not-remind option and then cancelling must store a positive time under
        // isShowNoticePop.
        TestSupport.clickInDialog("不再提醒")
        TestSupport.clickInDialog("取消")
        assertTrue(SharedPreferenceUtil.getLong("isShowNoticePop") > 0)
        // A second launch still loads the unread count of 2, but the stored time keeps the notice
        // dialog from appearing.
        val again = TestSupport.launchMain()
        TestSupport.waitFor("the unread count") { again.homeViewModel.mainNoReadCount.value!!.notifyCount == 2 }
        // Asserted only after the count has arrived, so the dialog has had its chance to show.
        assertNull(TestSupport.dialogWith("你有2条未读消息"))
    }

    @Test
    fun realNameInsuranceAndGpsRulesMakeTheirCards() {
        // auth_status 0 leaves real-name auth unfinished; the next line marks insurance as failed
        // (status "2" with a message), turned on and not yet declined (remark "0").
        user().getJSONObject("real_name_auth").put("auth_status", 0)
        user().putAll(mapOf("insure_status" to "2", "insure_message" to "身份证信息有误", "is_open_insure" to 1, "insure_remark" to "0"))
        // A GPS upload for courier 1001, stamped now, removes the location-anomaly card that the
        // first test sees when no upload exists.
        BackendServer.state().list("gps_uploads").add(com.alibaba.fastjson.JSONObject(mapOf("courier_id" to "1001", "time" to System.currentTimeMillis())))
        val activity = TestSupport.launchMain()
        TestSupport.waitFor("the cards") { hintTitles(activity).containsAll(listOf("未完成实名认证通知", "保障计划投保失败通知")) }
        assertTrue(hintTitles(activity).none { it == "位置异常通知" })
        // three jobs now: deposit, real name, insurance
        TestSupport.waitFor("the wait-order pop") { TestSupport.dialogWith("完成以下3项，即可接单") != null }
        // the daily insurance reminder; declining it is told to the stand-in
        TestSupport.waitFor("the insurance pop") { TestSupport.dialogWith("投保提醒") != null }
        TestSupport.clickInDialog("暂不购买")
        // Declining is checked on the server: the courier's insure_remark changes from "0" to "1".
        TestSupport.waitFor("the declined insurance") { user().getString("insure_remark") == "1" }
    }

    @Test
    fun greyReleaseOffersTheUpgrade() {
        // The canary entry lists team 1, the signed-in courier's team, together with a download
        // URL and release notes.
        BackendServer.state().db.getJSONObject("main_config").getJSONObject("canary")
            .putAll(mapOf("team_ids" to listOf("1"), "url" to BackendServer.BASE + "/files/app/distributor.apk", "info" to "新增批量转站点"))
        TestSupport.launchMain()
        // The dialog text joins a fixed heading, a newline and the canary info.
        TestSupport.waitFor("the upgrade dialog") { TestSupport.dialogWith("更新内容如下:\n新增批量转站点") != null }
        assertNotNull(TestSupport.dialogWith("检测到新版本"))
    }

    @Test
    fun aCheatingAppIsFound() {
        // Robolectric's shadow ActivityManager is made to report one running process, named after
        // the package it lists; the start-up check must find it there.
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = "com.cheat.autograb"
            pkgList = arrayOf("com.cheat.autograb")
        }))
        TestSupport.launchMain()
        TestSupport.waitToast("检测到作弊软件，APP即将退出……")
    }

    @Test
    fun theFatigueReminderRunsOnlyWhenTheTeamTurnsItOn() {
        // The view model is built on its own, so no screen or request from a launch is involved.
        val viewModel = HomeUIViewModel()
        GlobalVariables.INSTANCE.user.courier_tired_notice = 0
        viewModel.setCourierOnlineTimeCheck(CourierOnlineTimeCheck(viewModel))
        // The 300 ms sleep and a looper idle give a started check time to run; LOCAL_DATE staying
        // empty shows that it did not run with courier_tired_notice 0.
        Thread.sleep(300)
        TestSupport.idle()
        assertEquals("", SharedPreferenceUtil.getString("LOCAL_DATE"))
        GlobalVariables.INSTANCE.user.courier_tired_notice = 1
        // With the flag now 1, reloading the user info must start the online-time poll, which
        // records LOCAL_DATE.
        viewModel.loadUserInfo()
        TestSupport.waitFor("the online time poll") { SharedPreferenceUtil.getString("LOCAL_DATE").isNotEmpty() }
    }
}
