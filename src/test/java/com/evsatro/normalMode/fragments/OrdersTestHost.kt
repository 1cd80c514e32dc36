package com.evsatro.normalMode.fragments

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.model.User
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.SharedPreferenceUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The orders tests' host: an order list (OrdersFragment of a type) in a plain screen as the home
 * fragments host it, its rows, and the courier's position.
 */
class OrdersTestHost {
    lateinit var activity: AppCompatActivity
    lateinit var fragment: OrdersFragment

    init {
        TestSupport.reset()
        TestSupport.signIn()
        SharedPreferenceUtil.putString("state", "0")
        TestSupport.enableLocation()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The screen, before the list is added (to reach its view model first). */
    fun screen(): AppCompatActivity {
        activity = TestSupport.host().get()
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
        TestSupport.idle()
    }

    /** Taps the row's step button (arrive, leave, deliver): the app locates the courier first. */
    fun step(mark: String) {
        tap(mark, R.id.btn_main)
        located()
    }

    private lateinit var here: Pair<Double, Double>

    /** Answers the location request the app made with the courier's position (see at()). */
    fun located() = TestSupport.fix(here.second, here.first)

    /** Sets fields of the courier's user in the app and in the stand-in alike. */
    fun setUser(vararg fields: Pair<String, Any>) {
        fields.forEach { user()[it.first] = it.second }
        GlobalVariables.INSTANCE.user = JSON.parseObject(user().toJSONString(), User::class.java)
    }

    /** The courier stands at tag ("lng,lat"): the position the app located a moment ago. */
    fun at(tag: String) {
        val (lng, lat) = tag.split(",").map { it.toDouble() }
        GlobalVariables.INSTANCE.longitude = lng
        GlobalVariables.INSTANCE.latitude = lat
        here = lng to lat
    }

    fun user(): JSONObject = TestSupport.courier().getJSONObject("user")
}
