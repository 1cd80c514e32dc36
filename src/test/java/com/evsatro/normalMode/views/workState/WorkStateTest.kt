/*
 * Drives the off-duty flow on a Robolectric host screen. Each test first shapes BackendServer's
 * data: the deposit flag, rule "1" in work_state_rules, or the signed-in user's photo flag. It
 * then opens the fatigue reminder through offline() and clicks through whichever dialog the state
 * check brings up. Results are read back from the server: courier 1001's user state, and the
 * applications list in work_state_log. Location is switched on in setUp because the submit steps
 * wait for TestSupport.fix to answer the app's location request.
 */
package com.evsatro.normalMode.views.workState

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.views.ManualCheckDiaLog
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.clickInDialog
import com.evsatro.testsupport.TestSupport.dialogWith
import com.evsatro.testsupport.TestSupport.lastToast
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.CourierOnlineTimeCheck
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

/**
 * M2, going on and off duty: the state check (GET_STATE_CHECK), the deposit gate, WorkCheckManager
 * routing to the manual photo, auto photo and Alipay face checks, UPDATE_STATE with its 214 forced
 * retry and 315. Started from the fatigue reminder's 下线休息 (CourierOnlineTimeCheck), which runs
 * the same state check as the home's work-state button.
 */
@RunWith(RobolectricTestRunner::class)
class WorkStateTest {
    /**
     * The resumed screen that the check dialogs attach to; fragment(tag) searches its fragment
     * manager.
     */
    private lateinit var host: TestSupport.HostActivity
    /**
     * A fresh view model for each test, handed to CourierOnlineTimeCheck every time offline()
     * runs.
     */
    private lateinit var viewModel: HomeUIViewModel

    @Before
    fun setUp() {
        // Order matters: reset clears the server and the session, signIn needs the reset server,
        // and permissions are granted before the host screen is built.
        TestSupport.reset()
        TestSupport.signIn()
        TestSupport.enableLocation()
        host = TestSupport.host().get()
        viewModel = HomeUIViewModel()
    }

    /**
     * Returns the live JSON object held in the server's db, so a put on it changes what the next
     * state check sees; tests edit it before calling offline().
     */
    private fun rule(): JSONObject = BackendServer.state().db.getJSONObject("work_state_rules").getJSONObject("1")

    /**
     * Tests compare this against "0" (before any change) and "-1" (after going off duty).
     */
    private fun serverState() = BackendServer.state().courierById("1001").getJSONObject("user").getString("state")

    /**
     * Can be null when the courier has no log entry yet; applications() uses ?. and falls back to
     * an empty list, so "no application" reads as empty.
     */
    private fun log() = BackendServer.state().db.getJSONObject("work_state_log").getJSONObject("1001")

    private fun applications() = log()?.getJSONArray("applications") ?: emptyList<Any>()

    /** The reminder's 下线休息: the state check runs, and its answer decides what opens. */
    private fun offline() {
        // Opens the reminder dialog on host; the click then sends the state check, whose reply
        // decides which dialog appears next.
        CourierOnlineTimeCheck(viewModel).showOnlineTimeDialog(1, 4, host)
        clickInDialog("下线休息")
    }

    /**
     * Null both when the dialog fragment was never added and when it has been removed.
     */
    private fun fragment(tag: String) = host.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun aCheckAskedForWithNoScreenInFrontIsNeitherShownNorKept() {
        // Clears the application's current screen through reflection, so the manager has nowhere
        // to attach a dialog.
        ReflectionHelpers.setStaticField(RunFastApplication::class.java, "curActivity", null) // no screen in front
        val manager = WorkCheckManager().setWorkCheckData(WorkCheckData(3, 0))
        // With no screen, showDiaLog followed by destroyDialog must leave no ManualCheckDiaLog
        // fragment behind.
        manager.showDiaLog()
        manager.destroyDialog()
        assertNull(fragment("ManualCheckDiaLog"))
    }

    @Test
    fun offDutyPassesTheDepositGateThenAManualPhotoCheckFilesAnApplication() {
        offline()
        // First pass without a paid deposit: the deposit gate shows with its amount, and
        // cancelling it opens no check.
        TestSupport.waitFor("deposit gate") { fragment("DepositDialog")?.isVisible == true }
        TestSupport.waitFor("deposit amount") { dialogWith("200.00") != null }
        clickInDialog("取消")
        assertNull(fragment("ManualCheckDiaLog"))

        BackendServer.state().depositPaid = true // the payment an outside service would report
        offline()
        // Second pass gets past the gate; with the seeded rule this leads to the manual photo
        // check.
        TestSupport.waitFor("manual check") { fragment("ManualCheckDiaLog")?.isVisible == true }
        assertNotNull(dialogWith("下线检测"))
        val dialog = fragment("ManualCheckDiaLog") as ManualCheckDiaLog
        val grid = dialog.dialog!!.findViewById<GridView>(R.id.gv_pic)
        // Tapping the first grid cell's image opens the camera; takePhoto answers it with an 8x8
        // bitmap.
        grid.getChildAt(0).findViewById<ImageView>(R.id.iv_pic).performClick()
        TestSupport.takePhoto(host)
        // selectPicList gets the uploaded URL only once the upload reply arrives; the URL with
        // BackendServer.BASE removed is its key in files.
        TestSupport.waitFor("photo uploaded") { dialog.selectPicList.size == 1 }
        val url = dialog.selectPicList[0]
        assertTrue(BackendServer.state().files.containsKey(url.removePrefix(BackendServer.BASE)))
        dialog.dialog!!.findViewById<EditText>(R.id.et_reason).setText("下雨收工")
        clickInDialog("提交")
        // The fix is given after the submit click because TestSupport.fix waits for the location
        // request that the submit makes.
        TestSupport.fix(23.140, 113.330) // at the attendance place
        TestSupport.waitFor("application sent") { lastToast() == "已发送申请" }

        val application = log().getJSONArray("applications").getJSONObject(0)
        // The application is stored with state "-1", the photo URL and the typed reason, while the
        // courier's own state stays "0".
        assertEquals("-1", application.getString("state"))
        assertEquals(url, application.getString("photo_list"))
        assertEquals("下雨收工", application.getString("reason"))
        assertEquals("0", serverState()) // the team has not approved yet
    }

    @Test
    fun aManualCheckNeedsAPhotoWhenTheCourierMustShowOne() {
        BackendServer.state().depositPaid = true
        // With need_auth_photo "1", submitting without a photo gives a toast, keeps the dialog
        // open and files nothing.
        GlobalVariables.INSTANCE.user.need_auth_photo = "1"
        offline()
        TestSupport.waitFor("manual check") { fragment("ManualCheckDiaLog")?.isVisible == true }
        clickInDialog("提交")
        TestSupport.waitFor("refused") { lastToast() == "请上传照片凭证" }
        assertTrue(fragment("ManualCheckDiaLog")!!.isVisible)
        assertTrue(applications().isEmpty())
    }

    @Test
    fun anAutoPhotoCheckGoesToTheTeamsManualReview() {
        BackendServer.state().depositPaid = true
        // Check type 1 with need_attendance 0 leads to the auto photo check.
        rule().put("work_state_check_type", 1)
        rule().put("need_attendance", 0)
        offline()
        TestSupport.waitFor("auto check") { fragment("AutoCheckDiaLog")?.isVisible == true }
        clickInDialog("拍照上传")
        TestSupport.takePhoto(host)
        // After the photo, the review pop shows, the auto dialog is gone and exactly one
        // application has been filed.
        TestSupport.waitFor("manual review pop") { dialogWith("系统自动转换为人工审核") != null }
        assertNull(fragment("AutoCheckDiaLog"))
        assertEquals(1, applications().size)
        // "Contact team" opens an appcompat list dialog, and the test checks that its first row is
        // the call entry.
        clickInDialog("联系团队")
        TestSupport.waitFor("team phone") {
            TestSupport.dialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>()
                .any { it.listView?.adapter?.getItem(0) == "呼叫 13900000001" }
        }
    }

    @Test
    fun theFaceCheckStaysInForceUntilVerifiedAndOutsideThePlaceIsForcedOnConfirm() {
        BackendServer.state().depositPaid = true
        rule().put("work_state_check_type", 1)
        // Type 1 with sub-type 2 leads to the Alipay face check.
        rule().put("work_state_check_type_sub", 2)
        offline()
        TestSupport.waitFor("face check") { fragment("AliFaceCheckDialog")?.isVisible == true }

        // without Alipay: the manual photo check instead
        clickInDialog("支付宝人脸识别")
        // Confirming without Alipay falls back to the manual check; it is dismissed so that the
        // next offline() starts with no dialog open.
        clickInDialog("确定")
        TestSupport.waitFor("manual fallback") { fragment("ManualCheckDiaLog")?.isVisible == true }
        fragment("ManualCheckDiaLog")!!.let { (it as ManualCheckDiaLog).dismiss() }

        TestSupport.installAlipay()
        offline()
        TestSupport.waitFor("face check") { fragment("AliFaceCheckDialog")?.isVisible == true }
        clickInDialog("支付宝人脸识别")
        TestSupport.waitFor("Alipay opened") { shadowOf(host).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // waitClock, not waitFor: the "done?" question only appears after the main looper's clock
        // advances, which idle() alone does not do.
        TestSupport.waitClock("asked if done") { dialogWith("是否已完成支付宝人脸识别") != null }
        clickInDialog("已完成")
        // With faceVerified still false, "done" ends in a failure dialog and the state stays "0".
        TestSupport.waitFor("not verified") { dialogWith("验证失败") != null }
        assertEquals("0", serverState())

        BackendServer.state().faceVerified = true // what Alipay would report once the face matched
        clickInDialog("取消") // face again
        TestSupport.waitFor("face check again") { dialogWith("支付宝人脸识别") != null }
        clickInDialog("支付宝人脸识别")
        TestSupport.waitClock("asked if done") { dialogWith("是否已完成支付宝人脸识别") != null }
        clickInDialog("已完成")
        // This position is outside the place, so a platform AlertDialog asks to force the change;
        // the state stays "0" until its positive button is pressed.
        TestSupport.fix(23.200, 113.400) // about 10 km away
        TestSupport.waitFor("outside the place") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("0", serverState())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("off duty") { serverState() == "-1" }
        assertTrue(applications().isEmpty()) // the state changed at once, no application
    }

    @Test
    fun aFreeSwitchAsksFirstAndIsForcedOutsideThePlace() {
        BackendServer.state().depositPaid = true
        // allow_courier_state 1 turns the check into a confirm-first switch with no photo or face
        // step.
        rule().put("allow_courier_state", 1)
        offline()
        TestSupport.waitFor("asked first") { dialogWith("是否确认进入休息状态") != null }
        clickInDialog("确认")
        TestSupport.fix(23.200, 113.400)
        TestSupport.waitFor("outside the place") { dialogWith("您未在规定地点进行操作") != null }
        assertEquals("0", serverState())
        clickInDialog("确认")
        // After the forced confirm, the server state becomes "-1", then the local user is reloaded
        // to match, and the outside-place dialog is gone.
        TestSupport.waitFor("off duty") { serverState() == "-1" }
        TestSupport.waitFor("user reloaded") { GlobalVariables.INSTANCE.user.state == "-1" }
        assertNull(dialogWith("您未在规定地点进行操作"))
    }
}
