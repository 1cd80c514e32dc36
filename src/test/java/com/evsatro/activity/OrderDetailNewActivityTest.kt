/*
 * Tests the order detail screen against the backend and simulated location fixes. It covers route
 * planning and the distance shown in the map's info window, switching travel mode, zoom and
 * follow, replanning when the courier leaves the route, marking and clearing exceptions, marking a
 * station and the leave-shop then deliver flow. open waits for the trade number, so every test
 * starts with the order loaded. The extension helpers read view texts, draw one map frame so the
 * info window updates, lay out the log list and read which icon resource an ImageView shows.
 */
package com.evsatro.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.fix
import com.evsatro.testsupport.TestSupport.order
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.views.orderDetail.OrderDetailMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderDetailNewActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        TestSupport.enableLocation()
    }

    private fun open(orderId: String): OrderDetailNewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity::class.java)
            .putExtra("order_id", orderId)
        val activity = Robolectric.buildActivity(OrderDetailNewActivity::class.java, intent).setup().get()
        // Every test relies on this wait: until tv_trade_no shows a trade number, the order has
        // not been loaded.
        waitFor("the order info") { activity.text(R.id.tv_trade_no).startsWith("配送单号：T") }
        return activity
    }

    /**
     * A missing view or empty text gives "" instead of throwing, so polling conditions can call it
     * at any time.
     */
    private fun OrderDetailNewActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /** The map's info window, after a frame of the map drawn as the screen draws it. */
    private fun OrderDetailNewActivity.infoWindow(): String {
        val map = findViewById<OrderDetailMapView>(R.id.map_view)
        // One frame drawn into a throwaway 100×100 bitmap lets the map refresh its info window
        // before the title is read.
        map.getMapView().draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        return map.view.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    /** The log lines the delivery route tab shows. */
    private fun OrderDetailNewActivity.log(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        // Exact 1080×1920 specs make the RecyclerView create and bind its rows. Without them
        // childCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Each log row shows its line in android.R.id.text1.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    /**
     * The mipmap the drawable was made from tells which mode is selected. Ids ending in _s mark
     * the selected mode and _u an unselected one.
     */
    private fun OrderDetailNewActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun detailShowsRouteDistanceOfEachModeInfoAndLog() {
        val activity = open("5003")
        assertEquals("小李烧腊", activity.text(R.id.tv_get_name))
        assertEquals("华夏路20号", activity.text(R.id.tv_customer_address))
        assertEquals("离店配送", activity.text(R.id.tv_action))

        // The first fix plans the riding route and asks its distance: about 755 m to the shop. The
        // phone stands still: the next fix shows it.
        fix(23.140, 113.330)
        waitFor("the ride icon") { activity.icon(R.id.iv_ride) == R.mipmap.icon_ride_s }
        fix(23.140, 113.330)
        assertEquals("距取货点755m", activity.infoWindow())
        val map = activity.findViewById<OrderDetailMapView>(R.id.map_view).getMapView()
        // Start, end and own-location markers all exist once the route is drawn.
        assertTrue(!map.markerIsNull("startMarker") && !map.markerIsNull("endMarker") && !map.markerIsNull("locationMarker"))

        // Each travel mode is asked of the host with its own vehicle and selected.
        activity.findViewById<View>(R.id.ll_walk).performClick()
        // Each mode click selects its icon and clears the one before it.
        waitFor("walking") { activity.icon(R.id.iv_walk) == R.mipmap.icon_walk_s }
        assertEquals(R.mipmap.icon_ride_u, activity.icon(R.id.iv_ride))
        activity.findViewById<View>(R.id.ll_diver).performClick()
        waitFor("driving") { activity.icon(R.id.iv_diver) == R.mipmap.icon_diver_s }
        assertEquals(R.mipmap.icon_walk_u, activity.icon(R.id.iv_walk))

        // Zoom in, then follow my position at zoom 20.
        val zoom = map.currentZoom
        activity.findViewById<View>(R.id.ll_add).performClick()
        // ll_add raises the zoom by exactly one level.
        waitFor("zoom in") { map.getCurrentZoom() == zoom + 1 }
        activity.findViewById<View>(R.id.iv_location).performClick()
        // iv_location makes the map follow the courier at zoom 20.
        waitFor("follow") { map.currentZoom == 20f }

        activity.findViewById<View>(R.id.tv_tab_log).performClick()
        waitFor("the log") { activity.log() == listOf("配送员张三已接单") }
    }

    @Test
    fun movingOffTheRouteReplansAndAlongItDoesNot() {
        val activity = open("5003")
        // Along the leg to the shop, 45 m a step: the first fix plans, the later ones stay on the line.
        fix(23.1400, 113.3300)
        waitFor("the ride icon") { activity.icon(R.id.iv_ride) == R.mipmap.icon_ride_s }
        fix(23.1403, 113.3303)
        assertEquals("距取货点755m", activity.infoWindow())
        fix(23.1406, 113.3306)
        fix(23.1409, 113.3309)
        assertEquals("距取货点755m", activity.infoWindow())
        // 1 km off the line: planned again from there, 40 m steps along the new leg show its distance.
        fix(23.1490, 113.3300)
        var t = 0.0
        waitFor("the new distance") {
            // t alternates 0.07 and 0.14 on each poll, so successive fixes differ. For example,
            // 0.07 gives 23.14872, 113.33035 and 0.14 gives 23.14844, 113.3307. Fixes keep
            // arriving until the new plan's distance shows.
            t = if (t == 0.07) 0.14 else 0.07
            fix(23.149 - 0.004 * t, 113.330 + 0.005 * t)
            activity.infoWindow() != "距取货点755m"
        }
        assertEquals("距取货点677m", activity.infoWindow())
    }

    @Test
    fun missingCustomerPlaceShowsNoDistance() {
        // An empty customer_tag leaves the delivery point without coordinates. Planning is refused
        // with a toast, and no mode is selected.
        order("5004").put("customer_tag", "")
        val activity = open("5004")
        assertEquals("确认送达", activity.text(R.id.tv_action))
        fix(23.140, 113.330)
        waitFor("the refusal") { TestSupport.lastToast() == "送货点未设置" }
        assertEquals(R.mipmap.icon_ride_u, activity.icon(R.id.iv_ride))
    }

    @Test
    fun transferAsksTheTeamByPhone() {
        val activity = open("5003")
        activity.findViewById<View>(R.id.tv_transfer).performClick()
        // Confirming the dialog starts a call to the team phone number.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("tel:13900000001", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun locationRefusedIsToldOnTheMap() {
        // Permissions are denied before the activity is built, so the screen's location request
        // fails from the start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        TestSupport.allowToast()
        open("5003")
        assertEquals("请检查定位权限", TestSupport.lastToast())
    }

    @Test
    fun markAndClearAnException() {
        val activity = open("5003")
        activity.findViewById<View>(R.id.btn_exception).performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        TestSupport.allowToast()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming with an empty reason is refused before anything is sent.
        assertEquals("请输入异常原因", TestSupport.lastToast())

        dialog.findViewById<TextView>(R.id.et_desc).text = "商家未出餐"
        TestSupport.allowToast()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("marked") { activity.text(R.id.btn_exception) == "解除异常" }
        // abnormal_status 1 means marked, and the exception list gains one entry.
        assertEquals(1, order("5003").getIntValue("abnormal_status"))
        assertEquals(1, activity.findViewById<ListView>(R.id.lv_exception).adapter.count)

        activity.findViewById<View>(R.id.btn_exception).performClick()
        TestSupport.idle()
        ShadowDialog.getLatestDialog().apply {
            assertEquals("解除异常", findViewById<TextView>(R.id.tv_title).text.toString())
            findViewById<TextView>(R.id.et_desc).text = "已出餐"
            TestSupport.allowToast()
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        waitFor("cleared") { activity.text(R.id.btn_exception) == "标记异常" }
        // Clearing sets abnormal_status to 2 and appends a second log entry that prefixes the
        // clear label to the reason.
        assertEquals(2, order("5003").getIntValue("abnormal_status"))
        assertEquals("解除异常：已出餐", order("5003").getJSONArray("abnormal_log").getJSONObject(1).getString("desc"))

        // Marked meanwhile elsewhere: the backend refuses, the dialog closes with its message.
        order("5003").put("abnormal_status", 1)
        activity.findViewById<View>(R.id.btn_exception).performClick()
        TestSupport.idle()
        ShadowDialog.getLatestDialog().apply {
            findViewById<TextView>(R.id.et_desc).text = "顾客电话不通"
            TestSupport.allowToast()
            findViewById<View>(R.id.tv_confirm).performClick()
            waitFor("the refusal") { !isShowing }
        }
        assertEquals("订单已标记异常", TestSupport.lastToast())
    }

    @Test
    fun markAStation() {
        val activity = open("5003")
        activity.findViewById<View>(R.id.btn_mark_station).performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.lv_station)
        // The team has two stations. The first has id 301, and marking it closes the dialog and
        // adds a log line.
        waitFor("the team's stations") { (list.adapter?.count ?: 0) == 2 }
        shadowOf(list).performItemClick(0)
        waitFor("marked") { !dialog.isShowing }
        assertEquals("301", order("5003").getString("station_id"))
        activity.findViewById<View>(R.id.tv_tab_log).performClick()
        waitFor("the log") { activity.log().lastOrNull() == "标记站点：天河北站" }
    }

    @Test
    fun leavingOutOfRangeGoesOnThroughDistanceRuleConfirmThenDelivering() {
        // arrive_times 1, together with leave_send_func on in both the local user and the backend
        // record, sends the leave action through the distance rule.
        order("5003").put("arrive_times", 1)
        GlobalVariables.INSTANCE.user.leave_send_func = 1
        BackendServer.state().courierById("1001").getJSONObject("user").put("leave_send_func", 1)
        val activity = open("5003")
        // The last known fix is placed well away from the shop, so the distance rule asks whether
        // to continue.
        TestSupport.lastFix(23.150, 113.345)
        activity.findViewById<View>(R.id.tv_action).performClick()
        waitFor("the distance rule") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_ok)?.text == "继续" }
        TestSupport.allowToast()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        // Status 4 is in delivery and 5 is delivered. The action button switches to
        // confirm-delivery between the two.
        waitFor("left the shop") { order("5003").getString("status") == "4" }
        waitFor("the delivery step") { activity.text(R.id.tv_action) == "确认送达" }
        assertEquals("成功", TestSupport.lastToast())
        waitFor("the order info again") { activity.text(R.id.tv_trade_no) == "配送单号：T5003" }

        activity.findViewById<View>(R.id.tv_action).performClick()
        waitFor("delivered") { order("5003").getString("status") == "5" }
        activity.findViewById<View>(R.id.tv_tab_log).performClick()
        // The log holds exactly the three steps, in order.
        waitFor("the steps") { activity.log() == listOf("配送员张三已接单", "配送员已离店，配送中", "订单已送达") }
    }
}
