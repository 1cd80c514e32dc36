package com.evsatro.testsupport

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.NormalModeActivity
import com.zy.devicelibrary.UtilsApp
import com.example.runfastpeisong.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the main screen's tests share: the launched main screen, texts on screen and in dialogs, toasts. */
object MainKit {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The signed-in courier's record in the stand-in (its User json is "user"). */
    fun courier(): JSONObject = BackendServer.state().courierById("1001")

    private val open = mutableListOf<ActivityController<*>>()

    /** Starts the screen (with the intent that opened it); closeAll() ends it. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { open += it }.get()

    /** Ends the screens the test started, so that none of them goes on listening after it (@After). */
    fun closeAll() {
        open.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        open.clear()
    }

    /** Launches the main screen as StartActivity does and waits for the user info reply. */
    fun launchMain(): NormalModeActivity {
        UtilsApp.init(app) // as StartActivity does before it opens the main screen
        val activity = launch(NormalModeActivity::class.java)
        TestSupport.waitFor("the user info") { activity.homeViewModel.getUserInfo().value != null }
        return activity
    }

    /** The texts of the visible TextViews under view. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first visible view under root whose text is text. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The showing dialog with a text that contains part. */
    fun dialogWith(part: String): Dialog? =
        showingDialogs().lastOrNull { d -> texts(d.window!!.decorView).any { it.contains(part) } }

    /** Clicks the view with this text in the showing dialog that has it. */
    fun clickInDialog(text: String) {
        val dialog = dialogWith(text) ?: throw AssertionError("no dialog with $text in ${showingDialogs().map { texts(it.window!!.decorView) }}")
        val view = find(dialog.window!!.decorView, text)!!
        val list = generateSequence(view.parent) { it.parent }.filterIsInstance<AdapterView<*>>().firstOrNull()
        if (list == null) {
            clickable(view).performClick()
        } else {
            val row = generateSequence(view) { it.parent as? View }.first { it.parent === list }
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
        }
    }

    /** The view itself or its nearest ancestor that listens for clicks. */
    fun clickable(view: View): View {
        var v = view
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    /** Clicks a view as a person does: not within the 0.5 s its click throttle ignores. */
    fun click(view: View) {
        Thread.sleep(510)
        view.performClick()
    }

    /** Runs a few frames of the main looper (layouts, animations, short delays). */
    fun frames(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets 1.5 s pass, after which the app shows a toast again. */
    fun afterToasts() = Thread.sleep(1600)

    /** The text of the newest toast (the app's toasts carry it in text_view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_view)?.text?.toString()

    /** Waits for a toast with this text (the app drops a toast within 1.5 s of the one before). */
    fun waitToast(text: String) = TestSupport.waitFor("toast $text", 8000) { lastToast() == text }

    /** Every activity started since the last call, oldest first. */
    fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Location permission given and GPS on. */
    fun enableLocation() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** A GPS fix at lng,lat, once the app asks for one. */
    fun fix(lng: Double, lat: Double) {
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        TestSupport.waitFor("a location request") { lm.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    /** The stand-in's order, as the app reads it. */
    fun order(id: String): Order = JSON.parseObject(stateOrder(id).toJSONString(), Order::class.java)

    fun stateOrder(id: String): JSONObject = BackendServer.state().list("orders").map { it as JSONObject }.first { it.getString("order_id") == id }

    /** Gives a waiting order (collect_orders) to the courier, collected and being delivered, as SCAN_COLLECT_ORDER does. */
    fun collected(id: String): JSONObject {
        val waiting = BackendServer.state().list("collect_orders")
        val o = waiting.map { it as JSONObject }.first { it.getString("order_id") == id }
        waiting.remove(o)
        o.putAll(mapOf("courier_id" to "1001", "status" to "4", "collect" to "1"))
        BackendServer.state().list("orders").add(o)
        return o
    }
}
