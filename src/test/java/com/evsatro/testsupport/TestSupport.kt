package com.evsatro.testsupport

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.LoginActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.DetectionUtils
import com.evsatro.util.ToastCenterUtils
import com.example.runfastpeisong.R
import com.zhy.http.okhttp.OkHttpUtils
import com.zy.devicelibrary.UtilsApp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * What the tests share: the backend stand-in (started once, reset before each test), a signed-in
 * seed courier, waiting for replies on the main looper, and what a person sees and does on the
 * screens: texts, toasts, dialogs, started screens, clicks, the camera, the device's position.
 */
object TestSupport {
    const val TEL = "13800000001"
    const val PASSWORD = "123456"

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's HTTP client in the test before: its calls still running are let finish first. */
    private var lastClient: OkHttpClient? = null

    /** Call first in each test (@Before): the stand-in from its seed, no session and no screen in the app. */
    @JvmStatic
    fun reset() {
        // a call of the test before that reached the new seed would find no session and log out
        lastClient?.dispatcher?.let { calls ->
            val end = System.currentTimeMillis() + 5000
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        }
        lastClient = OkHttpUtils.getInstance().okHttpClient
        BackendServer.start()
        BackendServer.reset()
        GlobalVariables.INSTANCE.logout()
        RunFastApplication.isShowReLoginPop = false
        RunFastApplication.mActivityCount = 0
        allowToast()
    }

    /**
     * Signs the courier in as LoginActivity does: a real LOGIN reply whose session (token and user)
     * LoginActivity.saveSession keeps. Returns the reply's data.
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(tel: String = TEL, password: String = PASSWORD): JSONObject {
        val body = FormBody.Builder().add("tel", tel).add("password", password).build()
        val reply = OkHttpClient().newCall(Request.Builder().url(UrlConstants.LOGIN).post(body).build())
            .execute().use { JSON.parseObject(it.body!!.string()) }
        if (reply.getIntValue("code") != 200) fail("login refused: " + reply.getString("message"))
        val data = reply.getJSONObject("data")
        LoginActivity.saveSession(data)
        return data
    }

    /** The signed-in seed courier's record in the stand-in (its User json is "user"). */
    fun courier(): JSONObject = BackendServer.state().courierById("1001")

    /** The stand-in's order. */
    fun order(id: String): JSONObject = BackendServer.state().list("orders").map { it as JSONObject }.first { it.getString("order_id") == id }

    /** Gives a waiting order (collect_orders) to the courier, collected and being delivered, as SCAN_COLLECT_ORDER does. */
    fun collected(id: String): JSONObject {
        val waiting = BackendServer.state().list("collect_orders")
        val o = waiting.map { it as JSONObject }.first { it.getString("order_id") == id }
        waiting.remove(o)
        o.putAll(mapOf("courier_id" to "1001", "status" to "4", "collect" to "1"))
        BackendServer.state().list("orders").add(o)
        return o
    }

    // ---- the main looper

    /** Runs the main looper until the condition holds; fails the test after timeoutMs. */
    @JvmStatic
    @JvmOverloads
    fun waitFor(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            Thread.sleep(10)
        }
    }

    /** Like waitFor, but the main looper's clock also runs (delayed posts fire). */
    fun waitClock(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs a few frames of the main looper (layouts, animations, short delays). */
    fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    // ---- screens

    /** A plain screen of the app's theme; resumed, it is RunFastApplication.currentActivity. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    fun host(): ActivityController<HostActivity> = Robolectric.buildActivity(HostActivity::class.java).setup()

    private val open = mutableListOf<ActivityController<*>>()

    /** Starts the screen (with the intent that opened it); closeAll() ends it. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { open += it }.get()

    /** Ends the screens launch() started, so that none of them goes on listening after the test (@After). */
    fun closeAll() {
        open.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        open.clear()
    }

    /** Launches the main screen as StartActivity does and waits for the user info reply. */
    fun launchMain(): NormalModeActivity {
        UtilsApp.init(app) // as StartActivity does before it opens the main screen
        val activity = launch(NormalModeActivity::class.java)
        waitFor("the user info") { activity.homeViewModel.getUserInfo().value != null }
        return activity
    }

    /** The next screen started (by any screen or the application). */
    fun nextStarted(what: String): Intent {
        waitFor(what) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Every screen started since the last call, oldest first. */
    fun startedActivities(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * DetectionUtils as a new process has it: made on first use, from the screen current then
     * (the tests share one JVM, so the one process-wide instance would carry over).
     */
    fun freshDetectionUtils() {
        val lazy = ReflectionHelpers.getStaticField<Any>(DetectionUtils::class.java, "instance\$delegate")
        ReflectionHelpers.setField(lazy, "initializer", { ReflectionHelpers.callConstructor(DetectionUtils::class.java) })
        ReflectionHelpers.setField(lazy, "_value", ReflectionHelpers.getStaticField<Any>(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"))
    }

    // ---- what the screens show

    /** The texts of the shown TextViews (buttons and fields too) under root, in layout order. */
    @JvmStatic
    fun shownTexts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the activity's TextView of that id. */
    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The first shown TextView under root that reads text (or, not exact, contains it). */
    fun find(root: View, text: String, exact: Boolean = true): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString().let { if (exact) it == text else it.contains(text) } -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text, exact) }
        else -> null
    }

    /** The showing dialogs (pops, bottom sheets, dialog fragments), newest last. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The newest showing dialog with a text that contains part. */
    fun dialogWith(part: String): Dialog? = dialogs().lastOrNull { d -> shownTexts(d.window!!.decorView).any { it.contains(part) } }

    /** Waits for a showing dialog with a text that contains part. */
    fun waitDialog(part: String): Dialog {
        waitFor("a dialog with $part") { dialogWith(part) != null }
        return dialogWith(part)!!
    }

    /** Taps the shown text of the newest dialog that shows it: its row in a list, or the view that listens. */
    fun clickInDialog(text: String) {
        var view: View? = null
        waitFor("a dialog showing $text") {
            view = dialogs().reversed().firstNotNullOfOrNull { find(it.window!!.decorView, text) }
            view != null
        }
        val list = generateSequence(view!!.parent) { it.parent }.filterIsInstance<AdapterView<*>>().firstOrNull()
        if (list == null) {
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() || it.parent !is View }.performClick()
        } else {
            val row = generateSequence(view) { it.parent as? View }.first { it.parent === list }
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
        }
        idle()
    }

    /** Presses the positive button of the newest alert dialog. */
    fun confirm() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Clicks a view as a person does: not within the 0.5 s its click throttle ignores. */
    fun click(view: View) {
        Thread.sleep(510)
        view.performClick()
    }

    // ---- toasts

    /**
     * Forgets the toasts shown, and lets the next toast show at once: ToastCenterUtils drops a toast
     * that comes within 1.5 s of the one before.
     */
    fun allowToast() {
        ShadowToast.reset()
        ToastCenterUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }
            .setLong(ToastCenterUtils, 0L)
    }

    /** The text of the newest toast (the app's toasts carry it in text_view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_view)?.text?.toString()

    /** The text of the toast that block shows, null when it shows none. */
    fun toastOf(block: () -> Unit): String? {
        allowToast()
        block()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    /** Waits for a toast and returns its text; the toasts are then forgotten (allowToast). */
    @JvmStatic
    fun nextToast(what: String): String {
        waitFor("toast: $what") { ShadowToast.getTextOfLatestToast() != null }
        val text = ShadowToast.getTextOfLatestToast().toString()
        allowToast()
        return text
    }

    /** Waits for a toast with this text. */
    fun waitToast(text: String) = waitFor("toast $text", 8000) { lastToast() == text }

    // ---- the device

    /** Answers the camera that the activity opened with a photo. */
    fun takePhoto(activity: Activity) {
        waitFor("the camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        idle()
    }

    /** Location permission granted and GPS on, as a courier's phone has them. */
    fun enableLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** A GPS fix for the location request the app made, a little over a second after the last one (so requests of 1 s take it). */
    fun fix(latitude: Double, longitude: Double) {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        waitFor("a location request") { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    /** A fix taken just now, which AMapTagUtil hands on without locating again. */
    fun lastFix(latitude: Double, longitude: Double) {
        GlobalVariables.INSTANCE.latitude = latitude
        GlobalVariables.INSTANCE.longitude = longitude
        GlobalVariables.INSTANCE.recordLatitudeAndLongitudeTime = System.currentTimeMillis() / 1000
    }

    /** An app answers alipays:// links, as when Alipay is installed. */
    fun installAlipay() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info)
    }
}
