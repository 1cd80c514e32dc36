/*
 * Walks orders through the courier's steps in the list. New orders (type 2) are grabbed, accepted
 * or denied; pickup orders (type 3) are arrived at and left; and they are then delivered from the
 * type-4 list, with each result read back from the backend's order records. The host's at() sets
 * where the courier stands, and step() taps the main button and answers the location request with
 * that position, so at() must run first. Positions out of range raise a pop-up that can be
 * cancelled, or continued with or without photos.
 */
package com.evsatro.normalMode.fragments

import android.view.View
import android.widget.Button
import android.widget.SeekBar
import com.example.runfastpeisong.R
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextToast
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** O2 and O3: grab, accept, deny; arrive, leave and deliver with their range checks. */
@RunWith(RobolectricTestRunner::class)
class OrderStepsTest {
    private val host = OrdersTestHost()

    private fun button(mark: String) = host.row(mark).findViewById<Button>(R.id.btn_main)

    @Test
    fun grabAndAcceptMoveOrdersToPickUp() {
        host.at("113.330,23.140")
        host.open(2)
        assertEquals("抢单", button("#1").text)
        host.tap("#1", R.id.btn_main)
        // After the grab, 5001 is in status 3 under courier 1001, and only #2 stays in the new
        // list.
        waitFor("the grab") { TestSupport.order("5001").getString("status") == "3" && host.marks() == listOf("#2") }
        assertEquals("1001", TestSupport.order("5001").getString("courier_id"))
        assertEquals("抢单成功", nextToast("grab"))

        host.row("#2").performClick() // a new order's row opens its quick look
        TestSupport.waitDialog("取：天河路1号\n送：林和西路5号")
        TestSupport.clickInDialog("接单")
        waitFor("the accept") { TestSupport.order("5002").getString("status") == "3" && host.marks().isEmpty() }
        assertEquals("接单成功", nextToast("accept"))
    }

    @Test
    fun grabBySlidingWhenTheCourierChoseTheSlider() {
        host.setUser("is_open_own_app_config" to "1")
        // With the config flag and the global swipe choice both set, the row hides its button and
        // shows the slider.
        GlobalVariables.INSTANCE.isGrabSwipeButton = true
        host.open(2)
        assertEquals(View.GONE, button("#1").visibility)
        val slider = host.row("#1").findViewById<SeekBar>(R.id.sb_swipe)
        val listener = shadowOf(slider).onSeekBarChangeListener
        slider.progress = 50 // let go half way: nothing
        // The listener is called by hand, because setting progress does not end a touch. Half the
        // range leaves the order in status 1; the full range grabs it.
        listener.onStopTrackingTouch(slider)
        assertEquals("1", TestSupport.order("5001").getString("status"))
        slider.progress = slider.max
        listener.onStopTrackingTouch(slider)
        waitFor("the grab") { TestSupport.order("5001").getString("status") == "3" }
        assertEquals("抢单成功", nextToast("grab"))
    }

    @Test
    fun aDelayedGrabOpensTheDetailInstead() {
        // A delayTime on the order turns the grab tap into opening OrderDetailNewActivity with the
        // order id, and the order stays in status 1.
        TestSupport.order("5001").put("delayTime", 30)
        host.open(2)
        host.tap("#1", R.id.btn_main)
        val started = shadowOf(host.activity).nextStartedActivity
        assertEquals(OrderDetailNewActivity::class.java.name, started.component!!.className)
        assertEquals("5001", started.getStringExtra("order_id"))
        assertEquals("1", TestSupport.order("5001").getString("status"))
    }

    @Test
    fun denyReturnsTheOrderWithinTheDailyLimit() {
        host.open(2)
        host.tap("#2", R.id.btn_left)
        TestSupport.waitDialog("拒单成功，今日还可拒单2次")
        assertEquals("1", TestSupport.order("5002").getString("status"))
        assertEquals(listOf("#1"), host.marks())

        // After one denial, two remain, so the daily limit is 3. Setting courier 1001's used count
        // to 3 exhausts it. 5001 is reassigned and reloaded so there is a row to deny, and the row
        // stays listed after the refusal.
        backend.BackendServer.state().db.getJSONObject("deny_used").put("1001", 3)
        TestSupport.order("5001").fluentPut("status", "2").put("courier_id", "1001")
        host.fragment.onRefresh()
        host.loaded()
        host.tap("#1", R.id.btn_left)
        assertEquals("今日拒单次数已用完", nextToast("refusal"))
        assertEquals(listOf("#1"), host.marks())
    }

    @Test
    fun arriveLeaveAndDeliverCollectingCash() {
        host.at("113.335,23.145") // at the shop of #3
        host.open(3)
        assertEquals("到店", button("#3").text)
        host.step("#3")
        // Arrival keeps the status, so the wait checks the arrive_times stamp and the button
        // turning into the leave step.
        waitFor("the arrival") { TestSupport.order("5003").getLongValue("arrive_times") > 0 && button("#3").text == "离店配送" }
        assertEquals("成功", nextToast("arrival"))
        host.step("#3")
        waitFor("the leave") { TestSupport.order("5003").getString("status") == "4" && host.marks().isEmpty() }
        assertEquals("成功", nextToast("leave"))

        host.at("113.328,23.120") // at the customer
        // A new screen is built, so the type-4 list is added to an empty activity rather than on
        // top of the type-3 list.
        host.screen()
        host.open(4)
        host.step("#3")
        TestSupport.clickInDialog("已收取，确认送达") // 32.00 cash on delivery
        waitFor("the delivery") { TestSupport.order("5003").getString("status") == "5" && host.marks() == listOf("#4") }
        assertEquals("送达成功", nextToast("delivery"))
    }

    @Test
    fun arrivingOutOfRangeGoesOnWithPhotosAsProof() {
        host.at("113.300,23.100")
        host.open(3)
        host.step("#3")
        TestSupport.waitDialog("您当前未在到店取货范围内")
        TestSupport.clickInDialog("取消")
        // Cancelling the out-of-range pop-up leaves arrive_times at 0.
        assertEquals(0L, TestSupport.order("5003").getLongValue("arrive_times"))

        host.step("#3")
        val pop = TestSupport.waitDialog("您当前未在到店取货范围内")
        // addPhoto returns the first clickable ImageView in depth-first order.
        val add = addPhoto(pop.window!!.decorView)!!
        add.performClick()
        TestSupport.takePhoto(host.activity)
        // After the upload, the tile's parent holds the photo's view as well, for two children in
        // all.
        waitFor("the uploaded photo shown") { (add.parent as android.view.ViewGroup).childCount == 2 }
        TestSupport.clickInDialog("继续")
        waitFor("the forced arrival") { TestSupport.order("5003").getLongValue("arrive_times") > 0 }
        assertEquals("成功", nextToast("arrival"))
        val photos = TestSupport.order("5003").getJSONArray("abnormal_urls")
        assertEquals(1, photos.size)
        // The photo is stored in abnormal_urls and also inside proof_urls, and abnormal_status
        // becomes 2.
        assertTrue(TestSupport.order("5003").getJSONArray("proof_urls").containsAll(photos))
        assertEquals(2, TestSupport.order("5003").getIntValue("abnormal_status"))
    }

    /** The pop's add-photo tile: its one clickable image. */
    private fun addPhoto(root: View): View? = when (root) {
        is android.widget.ImageView -> root.takeIf { it.hasOnClickListeners() }
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { addPhoto(root.getChildAt(it)) }
        else -> null
    }

    @Test
    fun leavingIsCheckedForRangeWhenTheTeamAsksIt() {
        host.setUser("leave_send_func" to 1)
        // An arrive_times of 1 makes #3's main step the leave step, which the team's
        // leave_send_func flag range-checks.
        TestSupport.order("5003").put("arrive_times", 1)
        host.at("113.300,23.100")
        host.open(3)
        host.step("#3")
        TestSupport.clickInDialog("继续") // 214: out of range, go on without photos
        waitFor("the forced leave") { TestSupport.order("5003").getString("status") == "4" }

        // 5001 is made an arrived status-3 order of courier 1001 and reloaded, so its row offers
        // leaving. The status is changed to 6 only in the backend afterwards, so the leave call
        // meets a changed order.
        TestSupport.order("5001").fluentPut("status", "3").fluentPut("courier_id", "1001").put("arrive_times", 1)
        host.fragment.onRefresh()
        host.loaded()
        TestSupport.order("5001").put("status", "6") // repealed meanwhile
        host.step("#1")
        TestSupport.waitDialog("订单状态已变更，请刷新后重试") // 221
        assertEquals("6", TestSupport.order("5001").getString("status"))
    }
}
