package com.evsatro.normalMode.fragments

import android.Manifest
import android.app.Dialog
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.SharedPreferenceUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The orders area's test helpers: an order list (OrdersFragment of a type) in a plain screen as the
 * home fragments host it, its rows, the courier's position, and the stand-in's orders.
 */
class OrdersTestHost {
    lateinit var activity: AppCompatActivity
    lateinit var fragment: OrdersFragment

    init {
        TestSupport.reset()
        TestSupport.signIn()
        SharedPreferenceUtil.putString("state", "0")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The screen, before the list is added (to reach its view model first). */
    fun screen(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        return activity
    }

    /** Opens the list of that type and waits for its first page. */
    fun open(type: Int): OrdersFragment {
        if (!::activity.isInitialized) screen()
        fragment = OrdersFragment().apply { arguments = bundleOf("type" to type) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        loaded()
        return fragment
    }

    fun loaded() = waitFor("the list reply") { !fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing }

    fun list(): RecyclerView = fragment.requireView().findViewById(R.id.recycler_view)

    /** The rows now laid out (a tall list shows them all). */
    fun rows(height: Int = 8000): List<View> {
        val rv = list()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, height)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_order_mark) != null }
    }

    fun marks() = rows().map { it.findViewById<TextView>(R.id.tv_order_mark).text.toString() }

    fun row(mark: String) = rows().first { it.findViewById<TextView>(R.id.tv_order_mark).text == mark }

    /** Taps a view of the row of that order mark. */
    fun tap(mark: String, id: Int) {
        row(mark).findViewById<View>(id).performClick()
        waitFor("the tap") { true }
    }

    /** Taps the row's step button (arrive, leave, deliver): the app locates the courier first. */
    fun step(mark: String) {
        tap(mark, R.id.btn_main)
        located()
    }

    private var here: Location? = null

    /** Answers the location request the app made with the courier's position (see at()). */
    fun located() {
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        waitFor("a location request") { locations.locationUpdateListeners.isNotEmpty() }
        locations.simulateLocation(Location(here))
        waitFor("the location") { true }
    }

    /** Answers the camera the app opened with a photo. */
    fun takePhoto() {
        waitFor("the camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult
        val photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("data", photo))
        waitFor("the photo") { true }
    }

    /** Sets fields of the courier's user in the app and in the stand-in alike. */
    fun setUser(vararg fields: Pair<String, Any>) {
        fields.forEach { user()[it.first] = it.second }
        GlobalVariables.INSTANCE.user = com.alibaba.fastjson.JSON.parseObject(user().toJSONString(), com.evsatro.model.User::class.java)
    }

    /** The courier stands at tag ("lng,lat"): the position the app located a moment ago. */
    fun at(tag: String) {
        val (lng, lat) = tag.split(",").map { it.toDouble() }
        GlobalVariables.INSTANCE.longitude = lng
        GlobalVariables.INSTANCE.latitude = lat
        here = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
    }

    fun order(id: String): JSONObject = BackendServer.state().list("orders").map { it as JSONObject }.first { it.getString("order_id") == id }

    fun user(): JSONObject = BackendServer.state().courierById("1001").getJSONObject("user")

    /** The newest showing dialog with the text. */
    fun dialogWith(text: String): Dialog {
        var found: Dialog? = null
        waitFor("a dialog with $text") {
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && TestSupport.shownTexts(it.window!!.decorView).any { t -> t.contains(text) } }
            found != null
        }
        return found!!
    }

    /** Taps the view of the newest dialog that shows exactly this text. */
    fun tapInDialog(text: String) {
        clickText(dialogWith(text).window!!.decorView, text)
        waitFor("the tap") { true }
    }

    private fun clickText(root: View, text: String): Boolean = when {
        root is TextView && root.text.toString() == text && root.isShown -> { (if (root.hasOnClickListeners()) root else root.parent as View).performClick(); true }
        root is android.view.ViewGroup -> (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
        else -> false
    }
}
