/*
 * Tests correcting an order's addresses: from the order detail through address search to the
 * correct-address screen and the change view, then map-tapped and GPS points with the refusal for
 * an order already picked up, and the city-bound search used by the personal info screen. Screens
 * are chained by reading each started intent and building the next activity from it, and clicks
 * idle the main looper so posted work runs. Backend orders are read with TestSupport.order, and
 * asynchronous results are polled with waitFor.
 */
package com.evsatro.normalMode.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.activity.SearchAddress2Activity
import com.evsatro.model.MessageEvent
import com.evsatro.searchAddress.MapSearchAddressActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.order
import com.evsatro.testsupport.TestSupport.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewCorrectAddressActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        TestSupport.enableLocation()
    }

    /**
     * Takes the next intent that from started, checks its target class and builds that activity;
     * each call uses up one started intent.
     */
    private fun <T : Activity> start(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Idles after the click so work the click posts to the main looper has run before the next
     * step.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun detail(orderId: String): OrderDetailNewActivity {
        val detail = Robolectric.buildActivity(OrderDetailNewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity::class.java).putExtra("order_id", orderId)).setup().get()
        // ll_links turning visible is taken as the sign that the order has loaded.
        waitFor("the order") { detail.findViewById<View>(R.id.ll_links).visibility == View.VISIBLE }
        return detail
    }

    @Test
    fun correctTheDeliveryAddressFoundBySearchThenViewTheChange() {
        val detail = detail("5003")
        detail.click(R.id.tv_correct_customer)
        val correct = start(detail, NewCorrectAddressActivity::class.java)
        val screen = correct.get()
        assertEquals("华夏路20号", screen.findViewById<TextView>(R.id.tv_address_old).text.toString())
        // The old address has a marker on the map from the start.
        assertFalse(screen.findViewById<KeloopMapView>(R.id.map_view).markerIsNull("oldTagMarker"))

        screen.click(R.id.et_address_new)
        // The correct screen is paused while search is in front and resumed only after search is
        // destroyed, as when search returns.
        correct.pause()
        val search = start(screen, SearchAddress2Activity::class.java)
        // The search gets the old point as "lat,lng", while the backend stores tags as "lng,lat",
        // as the check on customer_tag shows.
        assertEquals("23.12,113.328", search.intent.getStringExtra("point"))
        search.get().findViewById<EditText>(R.id.et_keyword).setText("天河")
        search.get().click(R.id.tv_search)
        val results = search.get().findViewById<ListView>(R.id.lv_result)
        waitFor("the places") { (results.adapter?.count ?: 0) == 4 }
        shadowOf(results).performItemClick(0)
        search.pause().stop().destroy()
        correct.resume()
        waitFor("the picked place") { screen.findViewById<EditText>(R.id.et_address_new).text.toString() == "天河路228号正佳广场" }
        assertFalse(screen.findViewById<KeloopMapView>(R.id.map_view).markerIsNull("newTagMarker"))

        screen.findViewById<EditText>(R.id.et_address_new_detail).setText("3楼")
        // The fix set here is not what gets stored: customer_tag becomes the picked place's point
        // 113.327,23.132, and the detail text is appended to the address.
        TestSupport.lastFix(23.150, 113.345)
        screen.click(R.id.btn_update_tag)
        waitFor("the change") { order("5003").getString("customer_address") == "天河路228号正佳广场3楼" }
        assertEquals("113.327,23.132", order("5003").getString("customer_tag"))
        val back = TestSupport.nextStarted("back to the detail")
        assertEquals(OrderDetailNewActivity::class.java.name, back.component!!.className)
        assertEquals("5003", back.getStringExtra("order_id"))
        // Only the CLEAR_TOP bit is required; other flags on the intent are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val again = detail("5003")
        again.click(R.id.tv_look_change)
        val look = start(again, LookAddressChangeActivity::class.java).get()
        assertEquals("华夏路20号", look.findViewById<TextView>(R.id.tv_address_old).text.toString())
        assertEquals("天河路228号正佳广场3楼", look.findViewById<TextView>(R.id.tv_address_new).text.toString())
        assertFalse(look.findViewById<KeloopMapView>(R.id.map_view).markerIsNull("markerNew"))
    }

    @Test
    fun mapTapAndGpsPointsAndTheMistakesRefused() {
        // Started directly with order 5004 and flag "get", which selects the pickup address.
        val screen = Robolectric.buildActivity(NewCorrectAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewCorrectAddressActivity::class.java)
                .putExtra("order", order("5004").toJavaObject(com.evsatro.model.Order::class.java))
                .putExtra("flag", "get")).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        TestSupport.allowToast()
        // Saving with nothing changed only shows a toast.
        screen.click(R.id.btn_update_tag)
        assertEquals("您未填写变更信息", TestSupport.lastToast())

        // A tapped point for the pickup of an order already picked up: refused.
        val map = screen.findViewById<KeloopMapView>(R.id.map_view)
        // Taps 60 px right of and below the map centre, which places a new marker.
        tap(map, map.width / 2f + 60, map.height / 2f + 60)
        assertFalse(map.markerIsNull("newTagMarker"))
        TestSupport.lastFix(23.150, 113.345)
        screen.click(R.id.btn_update_tag)
        waitFor("the refusal") { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("订单已取货，不能修改取货地址",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // After the refusal the pickup tag on the backend is unchanged.
        assertEquals("113.335,23.145", order("5004").getString("get_tag"))

        // The GPS point (the fix just taken), for the delivery address: taken.
        val gps = Robolectric.buildActivity(NewCorrectAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NewCorrectAddressActivity::class.java)
                .putExtra("order", order("5004").toJavaObject(com.evsatro.model.Order::class.java))
                .putExtra("flag", "customer")).setup().get()
        // The fix must be set before tapping the location button and again before saving; the
        // stored tag is that fix as "lng,lat", 113.345,23.15.
        TestSupport.lastFix(23.150, 113.345)
        gps.click(R.id.tv_location)
        waitFor("the GPS marker") { !gps.findViewById<KeloopMapView>(R.id.map_view).markerIsNull("newTagMarker") }
        TestSupport.lastFix(23.150, 113.345)
        gps.click(R.id.btn_update_tag)
        waitFor("the new place") { order("5004").getString("customer_tag") == "113.345,23.15" }
        assertEquals("珠江新城花城大道1号", order("5004").getString("customer_address"))
    }

    /**
     * A tap is a down and an up at the same point 50 ms apart on the same clock, then an idle so
     * the map's handler runs.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        TestSupport.idle()
    }

    @Test
    fun addressSearchForThePersonalInfoScreenStaysInItsCity() {
        val events = mutableListOf<MessageEvent>()
        // An anonymous subscriber that collects every MessageEvent posted while it is registered.
        val subscriber = object {
            @Subscribe
            fun on(event: MessageEvent) {
                events.add(event)
            }
        }
        EventBus.getDefault().register(subscriber)
        val search = Robolectric.buildActivity(MapSearchAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MapSearchAddressActivity::class.java)
                .putExtra("city", "广州市").putExtra("from", "PersonalInfoActivity")).setup().get()
        val results = search.findViewById<ListView>(R.id.lv_result)
        search.findViewById<EditText>(R.id.et_keyword).setText("公园")
        search.click(R.id.tv_search)
        // A keyword with no place in the given city shows the empty view instead of results.
        waitFor("no place in the city") { search.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        search.findViewById<EditText>(R.id.et_keyword).setText("太古")
        search.click(R.id.tv_search)
        waitFor("the place") { (results.adapter?.count ?: 0) == 1 }
        shadowOf(results).performItemClick(0)
        // Unregistered right after the pick so the subscriber collects nothing from later tests.
        EventBus.getDefault().unregister(subscriber)
        // single() also checks that exactly one event was posted; s1 carries the address and s2
        // the point as "lng,lat".
        assertEquals("PersonalInfoActivity.setAddress", events.single().action)
        assertEquals("天河路383号太古汇", events.single().s1)
        assertEquals("113.332,23.134", events.single().s2)
    }
}
