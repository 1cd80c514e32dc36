/*
 * Robolectric tests for StartActivity, the launch screen. They cover the first-run agreement
 * dialog and guide pages, the choice between login and the main screen, and the version check
 * against the backend's "version" record. Two flags decide the path: the "showAgreementDialog"
 * device setting records acceptance, and the "isone" preference marks the first run; laterRun sets
 * both as on a later launch. Tests change the backend before building the activity, then use
 * waitFor and nextStarted to see what it shows or starts. A declined or forced update finishes the
 * activity without starting another screen.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextStarted
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.DeviceConfigUtil
import com.evsatro.util.SharedPreferenceUtil
import org.junit.Assert.assertArrayEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /**
     * A getter, so each read returns the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Waits until the latest dialog of any type is showing and returns it; click handles both the
     * platform and the appcompat AlertDialog.
     */
    private fun agreementDialog(): android.app.Dialog {
        waitFor("agreement dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Waits until the latest dialog is a showing platform AlertDialog, so that shadowOf can read
     * its title and message.
     */
    private fun dialog(what: String): AlertDialog {
        waitFor(what) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun click(dialog: android.app.Dialog, which: Int) {
        // Tries the platform AlertDialog first and falls back to the appcompat one; a dialog of
        // neither type fails the cast.
        val button = (dialog as? AlertDialog)?.getButton(which) ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(which)
        button.performClick()
        // idle() lets the work triggered by the button run before the caller checks what was
        // started.
        TestSupport.idle()
    }

    /** Agreement accepted and not the first run: the launch goes straight to the version checks. */
    private fun laterRun() {
        // "showAgreementDialog" true means the agreement was accepted and "isone" false means this
        // is not the first run, so the launch skips both the agreement and the guide.
        DeviceConfigUtil.putBoolean("showAgreementDialog", true)
        SharedPreferenceUtil.putBoolean("isone", false)
    }

    /**
     * Raises the backend's versionCode to 901 so the app sees a newer version, then puts any extra
     * fields, for example "force_update" to "1". The record is changed in place and returned.
     */
    private fun newVersion(vararg pairs: Pair<String, Any>) =
        BackendServer.state().db.getJSONObject("version").apply { put("versionCode", 901); pairs.forEach { put(it.first, it.second) } }

    @Test
    fun firstRunShowsAgreementsThenGuideThenLogin() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val agreement = agreementDialog()
        // The dialog's texts are joined with "|", so one check covers both the agreement names and
        // that the last two texts are the disagree and agree buttons.
        val text = TestSupport.shownTexts(agreement.window!!.decorView).joinToString("|")
        assertTrue(text, text.contains("《用户服务协议》、《隐私政策》") && text.endsWith("|不同意|同意"))
        click(agreement, DialogInterface.BUTTON_POSITIVE)

        assertEquals(ViewPagerActivity::class.java.name, nextStarted("guide pages").component!!.className)
        assertTrue(start.isFinishing)
        // Accepting stores the agreement flag and clears the first-run flag.
        assertTrue(DeviceConfigUtil.getBoolean("showAgreementDialog", false))
        assertFalse(SharedPreferenceUtil.getBoolean("isone", true))

        val guide = Robolectric.buildActivity(ViewPagerActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.view_pager)!!
        val go = guide.findViewById<View>(R.id.btn_start)!!
        assertEquals(View.GONE, go.visibility)
        // The start button stays GONE until the pager shows its last page.
        pager.currentItem = pager.adapter!!.count - 1
        assertEquals(View.VISIBLE, go.visibility)
        go.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted("login").component!!.className)
    }

    @Test
    fun disagreeClosesTheApp() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        click(agreementDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        assertFalse(DeviceConfigUtil.getBoolean("showAgreementDialog", false))
    }

    @Test
    fun agreementsThatFailToLoadCanBeRetried() {
        // With the backend stopped the agreements cannot load, so a retry dialog appears. The
        // finally block restarts the backend even when an assertion fails, so later tests still
        // have it.
        BackendServer.stop()
        try {
            Robolectric.buildActivity(StartActivity::class.java).setup()
            val retry = dialog("retry dialog")
            assertEquals("协议加载失败，请检查网络后重试", shadowOf(retry).message.toString())
            BackendServer.start()
            click(retry, DialogInterface.BUTTON_POSITIVE)
            // The wait needs a dialog other than the retry one, so a retry dialog that is still
            // showing cannot satisfy it.
            waitFor("agreement dialog") { ShadowDialog.getLatestDialog() !== retry && ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            BackendServer.start()
        }
    }

    @Test
    fun storedSessionGoesToTheMainScreen() {
        laterRun()
        // The session stored by signIn sends the launch to NormalModeActivity, while the next
        // test, with no session, goes to LoginActivity.
        TestSupport.signIn()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertEquals(NormalModeActivity::class.java.name, nextStarted("main screen").component!!.className)
    }

    @Test
    fun noSessionGoesToLogin() {
        laterRun()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted("login").component!!.className)
    }

    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        laterRun()
        // Lets the shadow package manager allow package installs, so the update can go on to the
        // install step.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        newVersion("description" to "修复已知问题")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val update = dialog("update dialog")
        assertEquals("检测到新版本", shadowOf(update).title.toString())
        assertEquals("更新内容如下:\n修复已知问题", shadowOf(update).message.toString())
        assertEquals("取消", update.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(update, DialogInterface.BUTTON_POSITIVE)

        val install = nextStarted("install intent")
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file saved under filesDir as distributor.apk must match, byte for byte, the
        // backend's file at /files/app/distributor.apk.
        val apk = File(start.filesDir, "distributor.apk")
        assertArrayEquals(BackendServer.state().files["/files/app/distributor.apk"], apk.readBytes())
        // Starting the installer does not finish the launch screen.
        assertFalse(start.isFinishing)
    }

    @Test
    fun cancellingAnOptionalUpdateEntersTheApp() {
        laterRun()
        newVersion()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // For an optional update, cancel goes on with the normal launch, here to login because no
        // session exists.
        click(dialog("update dialog"), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(LoginActivity::class.java.name, nextStarted("login").component!!.className)
        assertTrue(start.isFinishing)
    }

    @Test
    fun forcedUpdateOrStoppedVersionOnlyOffersExit() {
        laterRun()
        newVersion("force_update" to "1", "versionName" to "2.0.0")
        // These are var because the test builds a second StartActivity after changing the version
        // record again.
        var start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var update = dialog("forced update dialog")
        assertEquals("提示", shadowOf(update).title.toString())
        assertEquals("退出应用", update.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(update, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        // Exiting starts no other screen, so the queue of started activities is empty.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // not forced, but the description says this version is no longer kept: the label says exit, and it exits
        newVersion("force_update" to "0", "description" to "您当前使用的版本过低，已停止维护，请更新到最新应用。")
        start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        update = dialog("update dialog of a stopped version")
        assertEquals("检测到新版本", shadowOf(update).title.toString())
        assertEquals("退出应用", update.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(update, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
