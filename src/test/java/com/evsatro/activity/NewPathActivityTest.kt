/*
 * Checks the route-planning screen that opens with a comma-separated list of order ids. The screen
 * lists pickup and delivery stops and fits the map camera around them and the first location fix.
 * Tapping a stop's marker opens that order. An id list with nothing to plan closes the screen with
 * a message. setUp resets, signs in and enables location before each activity is built. screen
 * turns a latitude and longitude into view pixels from the camera the map saves, so the test can
 * check which points are visible and where to tap.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.fix
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class NewPathActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        TestSupport.enableLocation()
    }

    private fun open(ids: String) = Robolectric.buildActivity(NewPathActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), NewPathActivity::class.java).putExtra("ids", ids)).setup().get()

    @Test
    fun plansTheStopsOfTheSelectedOrdersAndOpensOne() {
        val activity = open("5003,5004")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Two orders give three stops. The order still to be picked up has a pickup and a drop,
        // and the one already in delivery has only its drop.
        waitFor("the stops") { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals("共2单(配送中：1单  待取单：1单)", activity.findViewById<TextView>(R.id.tvAllOrderStatus).text.toString())
        // RecyclerView binds no rows until it is measured and laid out, so the rows below would
        // not exist without these two calls.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.tv_order_status_num).text.toString() + row.findViewById<TextView>(R.id.tv_name).text
        }
        assertEquals(listOf("取1小李烧腊", "送2华夏路20号", "送3珠江新城花城大道1号"), rows)

        // The first fix draws the stops; the camera takes in all of them and me.
        fix(23.140, 113.330)
        // Gives the camera move that follows the fix time to finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val map = activity.findViewById<KeloopMapView>(R.id.fl_map_view)
        // The last pair is the courier's own fix, which the camera must also take in.
        val stops = listOf(23.145 to 113.335, 23.120 to 113.328, 23.119 to 113.321, 23.140 to 113.330)
        stops.forEach { (lat, lng) ->
            val (x, y) = screen(map, lat, lng)
            assertTrue("$lat,$lng on screen", x in 0f..map.width.toFloat() && y in 0f..map.height.toFloat())
        }

        // A tap on stop 1 opens its order.
        val (x, y) = screen(map, 23.145, 113.335)
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same spot form a tap. It lands 4 px above the stop's
        // computed point.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - 4, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 4, 0))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailNewActivity::class.java.name, opened.component!!.className)
        assertEquals("5003", opened.getStringExtra("order_id"))
        assertTrue(opened.getBooleanExtra("is_path", false))
    }

    @Test
    fun nothingToPlanClosesTheScreen() {
        val activity = open("5005")
        waitFor("the refusal") { activity.isFinishing }
        assertEquals("没有可规划的订单", TestSupport.lastToast())
    }

    /** Where the map draws a point: Web Mercator around the camera the map saves. */
    private fun screen(map: KeloopMapView, lat: Double, lng: Double): Pair<Float, Float> {
        // As used below, index 0 is the camera latitude, 1 its longitude and 2 its zoom.
        val camera = Bundle().also { map.onSaveInstanceState(it) }.getDoubleArray("keloop_map_camera")!!
        // World width in pixels is 256 dp tiles times 2^zoom. At density 1 and zoom 15 that is 256
        // × 32768 = 8388608 px.
        val s = 256 * map.resources.displayMetrics.density * 2.0.pow(camera[2])
        // x and y place a point on a 0..1 Web Mercator square. Longitude 0 gives x 0.5, and
        // latitude 0 gives y 0.5 because ln(1) is 0.
        fun x(lng: Double) = (lng + 180) / 360
        fun y(lat: Double) = sin(Math.toRadians(lat)).let { 0.5 - ln((1 + it) / (1 - it)) / (4 * PI) }
        // The offset from the camera target is scaled to pixels and added to half the view size,
        // so the camera target itself lands at the view centre.
        return ((x(lng) - x(camera[1])) * s + map.width / 2.0).toFloat() to ((y(lat) - y(camera[0])) * s + map.height / 2.0).toFloat()
    }
}
