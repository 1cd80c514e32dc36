/*
 * Robolectric tests that drive the push settings screen against the test backend and a simulated
 * push-service broadcast. They check the alias and connection labels, the progress dialog and the
 * stored alias. Each test starts from TestSupport.reset and signIn with the "jpush" preferences
 * emptied, so the screen opens with no alias and no connection. The alias reset finishes once
 * idle() runs pending work, while reconnect stays open until pushService sends the "connected"
 * answer. The last test follows the phone-settings row into KeepAliveSettingActivity and checks
 * the system settings intents its buttons fire.
 */
package com.evsatro.activity

import android.app.ProgressDialog
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import cn.jpush.android.service.JPushMessageReceiver
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.idle
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** P2: the push alias and connection state on the push settings screen, with reset and reconnect. */
@RunWith(RobolectricTestRunner::class)
class PushSettingActivityTest {
    /**
     * The application context, used both to send the push broadcasts and to read the "jpush"
     * preferences that the reset test checks.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        // Each test begins with no stored push state; the reset test later reads the saved alias
        // back from these same preferences.
        app.getSharedPreferences("jpush", 0).edit().clear().commit()
    }

    /** An answer of the push service, as its broadcast to the app's receiver. */
    private fun pushService(op: String, vararg extras: Pair<String, Any>) {
        // The broadcast is aimed at the app's own package with the JPushMessageReceiver action,
        // and "op" says which answer it carries, such as "alias" or "connected".
        val intent = Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName).putExtra("op", op)
        // Extras are put only as Int or Boolean, and any other value type fails the Boolean cast
        // with a ClassCastException. For example, "sequence" to 100 goes in as an Int and
        // "connected" to true goes in as a Boolean.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Boolean) }
        app.sendBroadcast(intent)
        // Broadcast delivery runs on the main looper, so the labels can only be checked after
        // idle().
        idle()
    }

    @Test
    fun resetAliasAndReconnect() {
        // setup() runs create, start and resume; the idle() that follows lets the screen's first
        // state queries finish before the labels are read.
        val activity = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()
        idle()
        val alias = activity.findViewById<TextView>(R.id.tv_alias_state)
        val connection = activity.findViewById<TextView>(R.id.tv_connection_state)
        assertEquals("设置失败(未设置别名)", alias.text.toString())
        assertEquals("连接异常:未连接", connection.text.toString())

        // The first reset shows a progress dialog; once idle() completes the work, the label, the
        // closed dialog and the stored alias "courier_1001" are checked.
        activity.findViewById<TextView>(R.id.btn_reset_alias).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle()
        assertEquals("设置正常", alias.text.toString())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("courier_1001", app.getSharedPreferences("jpush", 0).getString("alias", null))
        // A second tap while the state is already normal only shows a toast and does not start
        // another reset.
        activity.findViewById<TextView>(R.id.btn_reset_alias).performClick()
        assertEquals("当前状态正常", ShadowToast.getTextOfLatestToast())

        activity.findViewById<TextView>(R.id.btn_reconnect).performClick()
        // idle() alone does not finish a reconnect: the dialog stays open until the push service's
        // "connected" answer arrives.
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        pushService("connected", "connected" to true)
        assertEquals("连接正常", connection.text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aliasFailureIsShownWithItsCode() {
        val activity = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()
        idle()
        // An alias answer carrying an error code puts that code in the label's parentheses, here
        // 6002.
        pushService("alias", "sequence" to 100, "errorCode" to 6002)
        assertEquals("设置失败(6002)", activity.findViewById<TextView>(R.id.tv_alias_state).text.toString())
    }

    @Test
    fun phoneSettingsOpenTheSystemPages() {
        val activity = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()
        // The phone-settings row starts KeepAliveSettingActivity, and that intent is fed into a
        // new activity so its buttons can be tested in turn.
        activity.findViewById<TextView>(R.id.btn_into_setting).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(KeepAliveSettingActivity::class.java.name, next.component!!.className)
        val settings = Robolectric.buildActivity(KeepAliveSettingActivity::class.java, next).setup().get()
        assertEquals("手机接单设置", settings.findViewById<TextView>(R.id.tv_title).text.toString())
        settings.findViewById<TextView>(R.id.btn_battery).performClick()
        // Each button's intent is read from the settings activity's own shadow.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(settings).nextStartedActivity.action)
        settings.findViewById<TextView>(R.id.btn_app_detail).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).nextStartedActivity.action)
    }
}
