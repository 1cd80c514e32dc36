package com.evsatro.testsupport

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.DetectionUtils
import com.example.runfastpeisong.R
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The work-state area's test helpers: a screen to host the check dialogs, finding and clicking
 * what the dialogs and pops show, the camera's answer, the device's position and Alipay.
 */
object WorkStateSupport {
    /** A plain screen of the app's theme; resumed, it is RunFastApplication.currentActivity. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    fun host(): ActivityController<HostActivity> = Robolectric.buildActivity(HostActivity::class.java).setup()

    /**
     * DetectionUtils as a new process has it: made on first use, from the screen current then
     * (the tests share one JVM, so the one process-wide instance would carry over).
     */
    fun freshDetectionUtils() {
        val lazy = ReflectionHelpers.getStaticField<Any>(DetectionUtils::class.java, "instance\$delegate")
        ReflectionHelpers.setField(lazy, "initializer", { ReflectionHelpers.callConstructor(DetectionUtils::class.java) })
        ReflectionHelpers.setField(lazy, "_value", ReflectionHelpers.getStaticField<Any>(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"))
    }

    /** The showing dialogs (pops, bottom sheets, dialog fragments), newest last. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The showing dialog with a text view containing text. */
    fun dialogWith(text: String): Dialog? = dialogs().lastOrNull { d -> d.window?.decorView?.let { findText(it, text) } != null }

    fun findText(root: View, text: String, exact: Boolean = false): TextView? {
        if (root is TextView && root.isShown && root.text.toString().let { if (exact) it == text else it.contains(text) }) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text, exact)?.let { return it }
        return null
    }

    /** Clicks the shown text view reading text in the newest dialog that shows it. */
    fun click(text: String) {
        val view = dialogs().reversed().firstNotNullOfOrNull { d -> d.window?.decorView?.let { findText(it, text, exact = true) } }
            ?: fail("no dialog shows: $text; shown: ${dialogs().map { texts(it.window!!.decorView) }}") as Nothing
        view.performClick()
    }

    fun texts(root: View): List<String> = if (root is TextView) listOf(root.text.toString())
    else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /** Like TestSupport.waitFor, but the main looper's clock also runs (delayed posts fire). */
    fun waitClock(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_view)?.text?.toString()

    /** Answers the camera that the activity opened with a photo. */
    fun takePhoto(activity: Activity) {
        val request = shadowOf(activity).nextStartedActivityForResult ?: fail("no camera opened") as Nothing
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
    }

    /** Location allowed, GPS on; fix() then reports a position to whoever asked. */
    fun allowLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    fun fix(lng: Double, lat: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            longitude = lng
            latitude = lat
            time = System.currentTimeMillis()
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .simulateLocation(location)
    }

    /** An app answers alipays:// links, as when Alipay is installed. */
    fun installAlipay() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "Main" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info)
    }
}
