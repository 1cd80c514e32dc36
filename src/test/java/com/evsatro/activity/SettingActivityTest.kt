/*
 * Robolectric tests for the settings screen and the screens its rows lead to: team switch,
 * order-note and list-style options, push-sound switches, password and phone changes, and logout.
 * Each test resets the test backend and signs in as the courier with TestSupport.TEL. It then
 * checks both sides of a change: the courier record held by BackendServer.state(), and the client
 * copies in GlobalVariables or SharedPreferenceUtil. Network-backed actions finish asynchronously,
 * so results are awaited with waitFor or captured with toastOf before they are asserted. Several
 * screens are searched by position through rows(), so the tests depend on the child order under
 * ll_list.
 */
package com.evsatro.activity

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import backend.BackendServer
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.confirm
import com.evsatro.testsupport.TestSupport.toastOf
import com.evsatro.util.SharedPreferenceUtil
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** C2: the settings screen, what its rows open and change, and logout (S4). */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * This is a getter, not a stored value, so each read looks the courier up again and the
     * assertions see changes the tests make to the backend.
     */
    private val courier get() = BackendServer.state().courierByTel(TestSupport.TEL)

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * Builds the activity through create, start and resume and returns it, with the type taken
     * from the reified parameter.
     */
    private inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()

    /**
     * Lists the direct children of ll_list in order. The password, phone and push-sound tests
     * index into or filter this list, so reordering the layout would break them.
     */
    private fun rows(a: Activity) = a.findViewById<ViewGroup>(R.id.ll_list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    @Test
    fun rowsOpenTheirScreensAndFollowTheTeamsSwitches() {
        val a = start<SettingActivity>()
        val rows = mapOf(
            R.id.ll_choose_team to "CheckMultiTeamActivity", R.id.ll_account_and_security to "AccountAndSecurityActivity",
            R.id.ll_about_us to "AboutUsActivity", R.id.ll_msg_ring_setting to "MsgRingSettingNewActivity",
            R.id.ll_order_setting to "OrderSettingActivity", R.id.ll_phone_setting to "PhoneSettingActivity",
            R.id.ll_push_setting to "PushSettingActivity"
        )
        // Each click records one started intent, and nextStartedActivity takes it off the queue,
        // so every row's check sees its own intent. Only the simple class name is compared.
        for ((id, screen) in rows) {
            a.findViewById<View>(id).performClick()
            assertEquals(screen, shadowOf(a).nextStartedActivity.component!!.className.substringAfterLast('.'))
        }
        // The clear row reports its result through a toast, captured by toastOf around the click.
        assertEquals("清除成功", toastOf { a.findViewById<View>(R.id.llClear).performClick() })
        // A second SettingActivity is built after both switches are set to "0", so the visibility
        // checks see a screen created with them; the first screen is not checked again.
        GlobalVariables.INSTANCE.user.courier_change_team_switch = "0"
        GlobalVariables.INSTANCE.user.is_open_own_app_config = "0"
        val b = start<SettingActivity>()
        assertEquals(View.GONE, b.findViewById<View>(R.id.ll_choose_team).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.ll_order_setting).visibility)
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        val a = start<SettingActivity>()
        // Logout asks for confirmation, which confirm() accepts. The session is then cleared to an
        // empty token and stored user (not null) together with a null user, and LoginActivity is
        // started.
        a.findViewById<View>(R.id.btn_logout).performClick()
        confirm()
        assertEquals("", GlobalVariables.INSTANCE.token)
        assertNull(GlobalVariables.INSTANCE.user)
        assertEquals("", SharedPreferenceUtil.getString("user"))
        assertEquals("com.evsatro.activity.LoginActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun switchingTeamMovesTheCourier() {
        val a = start<SwitchTeamActivity>()
        // Two teams are expected, and the one at index 1 is the team with id "2" that the courier
        // is moved to.
        TestSupport.waitFor("the teams") { a.findViewById<ViewGroup>(R.id.ll_teams).childCount == 2 }
        a.findViewById<ViewGroup>(R.id.ll_teams).getChildAt(1).performClick()
        // The screen finishes once the switch is saved, so isFinishing marks the end of the
        // request.
        TestSupport.waitFor("the switch") { a.isFinishing }
        assertEquals("2", courier.getJSONObject("user").getString("team_id"))
        assertEquals("城西配送队", GlobalVariables.INSTANCE.user.team.team_name)
    }

    @Test
    fun orderSettingsAreKept() {
        val note = start<ShowOrderNoteSettingActivity>()
        note.findViewById<View>(R.id.rb_show_note_1).performClick()
        note.findViewById<View>(R.id.btn_save).performClick()
        TestSupport.waitFor("the note setting saved") { note.isFinishing }
        // The note choice must reach both the backend record and the client user object.
        assertEquals(1, courier.getJSONObject("user").getIntValue("is_show_order_note"))
        assertEquals(1, GlobalVariables.INSTANCE.user.is_show_order_note)

        val style = start<SetGroupListStyleActivity>()
        style.findViewById<View>(R.id.rb_according_to_merchant).performClick()
        style.findViewById<View>(R.id.btn_save).performClick()
        // This assertion follows the click with no wait, so the list style is kept locally as 2
        // without a network round trip.
        assertEquals(2, SharedPreferenceUtil.getInt("group_list_style", 0))
    }

    @Test
    fun pushSoundSwitchesAreSaved() {
        val a = start<MsgRingSettingNewActivity>()
        // Eleven switch rows are expected once the push config loads. Each row is cast to
        // SwitchCompat and the group-order switch is found by its label.
        TestSupport.waitFor("the switches") { rows(a).size == 11 }
        val group = rows(a).map { it as SwitchCompat }.first { it.text == "群抢单提示音" }
        group.performClick()
        // Turning the switch off must set "group_voice" to "0" in the backend push_config for
        // courier "1001" and then in GlobalVariables.pushConfig. Both are awaited, because either
        // may lag behind the click.
        TestSupport.waitFor("the switch saved") { courier.let { BackendServer.state().db.getJSONObject("push_config").getJSONObject("1001").getString("group_voice") == "0" } }
        TestSupport.waitFor("the kept config") { GlobalVariables.INSTANCE.pushConfig.getString("group_voice") == "0" }
    }

    @Test
    fun passwordChangeNeedsTheOldPassword() {
        val a = start<AccountAndSecurityActivity>()
        // Opens the change-password dialog from the first row and fills the old and new passwords
        // into the first two EditTexts of its custom form. It then confirms and returns the toast
        // that the backend reply produces.
        fun change(old: String, new: String): String? = toastOf {
            rows(a)[0].performClick()
            val d = ShadowAlertDialog.getLatestDialog() as AlertDialog
            val form = d.findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ViewGroup
            (form.getChildAt(0) as EditText).setText(old)
            (form.getChildAt(1) as EditText).setText(new)
            confirm()
            TestSupport.waitFor("the reply") { ShadowToast.getTextOfLatestToast() != null }
        }
        // With a wrong old password the stored password stays "123456"; only the attempt with the
        // right one changes it to "654321".
        assertEquals("原密码错误", change("000000", "654321"))
        assertEquals("123456", courier.getString("password"))
        assertEquals("密码修改成功", change("123456", "654321"))
        assertEquals("654321", courier.getString("password"))
    }

    @Test
    fun phoneChangeNeedsTheCodeSentToTheNewPhone() {
        val a = start<PhoneSettingActivity>()
        // The first EditText takes the new phone number and the second takes the SMS code.
        val fields = rows(a).filterIsInstance<EditText>()
        fields[0].setText("13900000009")
        assertEquals("验证码已发送", toastOf {
            rows(a).first { it is TextView && it.text == "获取验证码" }.performClick()
            TestSupport.waitFor("the code") { ShadowToast.getTextOfLatestToast() != null }
        })
        // A code that differs from the one sent is rejected with a toast before the real code is
        // tried.
        fields[1].setText("0000000")
        assertEquals("验证码错误", toastOf {
            a.findViewById<View>(R.id.btn_action).performClick()
            TestSupport.waitFor("the reply") { ShadowToast.getTextOfLatestToast() != null }
        })
        // The real code is read from the backend's smsCodes, keyed by the new number.
        fields[1].setText(BackendServer.state().smsCodes["13900000009"])
        a.findViewById<View>(R.id.btn_action).performClick()
        TestSupport.waitFor("the change") { a.isFinishing }
        // After the change, courier 1001 is found under the new number and the client user carries
        // it too.
        assertEquals("1001", BackendServer.state().courierByTel("13900000009").getJSONObject("user").getString("courier_id"))
        assertEquals("13900000009", GlobalVariables.INSTANCE.user.tel)
    }
}
