/*
 * Checks the order lists of each type through OrdersTestHost: the order marks each type shows, the
 * waiting chips on type 3, paging past the first page, the sort menu saved to the courier,
 * unticking after the path is cancelled, per-second row timers, and reloads on a pushed
 * MessageEvent. Order records are edited in the backend before a list is opened or reloaded. Each
 * chip tap and reload waits for the list reply, so the checks read the new page.
 */
package com.evsatro.normalMode.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.model.MessageEvent
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.views.TagMoreSelectView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** O1: the order lists of each type, their chips, paging, sort, timers and reloads. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    private val host = OrdersTestHost()
    /**
     * Seconds since the epoch, the unit of pre_deliver_times. It is a getter, so each use reads
     * the clock again.
     */
    private val now get() = System.currentTimeMillis() / 1000

    private fun chip(text: String) {
        val chips = host.fragment.requireView().findViewById<TagMoreSelectView>(R.id.view_tag_more_select)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == text }.performClick()
        // Waiting for the reply after each chip keeps the next marks() from reading the previous
        // page.
        host.loaded()
    }

    @Test
    fun eachTypeListsItsOrders() {
        // Order is checked as well as membership: types 5 and 7 put #9 before #5, and type 7 also
        // lists #6 between them.
        val expected = mapOf(2 to listOf("#1", "#2"), 3 to listOf("#3"), 4 to listOf("#4"), 5 to listOf("#9", "#5"), 6 to listOf("#6"), 7 to listOf("#9", "#6", "#5"))
        for ((type, marks) in expected) {
            // A new screen for each type keeps each list from being added over the one before it.
            host.screen()
            host.open(type)
            assertEquals("type $type", marks, host.marks())
        }
    }

    @Test
    fun waitingChipsFilterAndAnEmptyPageShowsTheEmptyView() {
        // 5001 becomes a waiting order due in ten minutes, and 5003 a prepared order due ten
        // minutes ago. That makes #3 the only overdue row and, until it is cleared below, the only
        // prepared one.
        TestSupport.order("5001").fluentPut("status", "3").fluentPut("courier_id", "1001").put("pre_deliver_times", now + 600)
        TestSupport.order("5003").fluentPut("prepared_status", 1).put("pre_deliver_times", now - 600)
        host.open(3)
        assertEquals(listOf("#1", "#3"), host.marks())

        chip("已超时")
        assertEquals(listOf("#3"), host.marks())
        TestSupport.order("5003").put("prepared_status", 0)
        chip("已出餐")
        assertTrue(host.marks().isEmpty())
        assertEquals(View.VISIBLE, host.fragment.requireView().findViewById<View>(R.id.ll_no_order).visibility)

        chip("全部")
        assertEquals(listOf("#1", "#3"), host.marks())
        assertEquals(View.GONE, host.fragment.requireView().findViewById<View>(R.id.ll_no_order).visibility)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val orders = backend.BackendServer.state().list("orders")
        // Sixteen copies of 5004 get marks P1 to P16 and distinct times: i = 5 gives 10:05 and i =
        // 12 gives 11:02. With #4 that makes 17 orders, so the first page holds 15 rows plus a
        // footer (16 items) and the second page adds the other 2 (18 items).
        for (i in 1..16) orders.add((TestSupport.order("5004").clone() as JSONObject).fluentPut("order_id", "60$i").fluentPut("order_mark", "P$i")
            .fluentPut("order_time", "2025-01-10 1${i / 10}:0${i % 10}:00"))
        host.open(4)
        assertEquals(16, host.list().adapter!!.itemCount) // 15 rows and the paging footer
        // A 1500-pixel list lays out only some rows, so the large scroll reaches the end and asks
        // for the next page.
        host.rows(1500)
        host.list().scrollBy(0, 100000)
        host.loaded()
        waitFor("the second page") { host.list().adapter!!.itemCount == 18 }
    }

    @Test
    fun sortMenuStoresTheCourierOrderAndReloads() {
        TestSupport.order("5001").fluentPut("status", "4").put("courier_id", "1001")
        // The view model is taken from the screen before the list is added, and it loads the user
        // info first.
        ViewModelProvider(host.screen())[HomeUIViewModel::class.java].loadUserInfo()
        host.open(4)
        TestSupport.clickInDialog("我知道了") // the first-sort tip, once per courier
        // Once dismissed, the tip is stored as false under the courier's phone number.
        assertFalse(SharedPreferenceUtil.getBoolean(GlobalVariables.INSTANCE.user.tel, true))
        assertEquals(listOf("#4", "#1"), host.marks()) // by order time

        host.fragment.requireView().findViewById<View>(R.id.llSort).performClick()
        TestSupport.clickInDialog("按距离由近到远排序")
        // courier_order 2 must reach the backend user, and the list must reorder with #1 ahead of
        // #4. GlobalVariables is checked next.
        waitFor("the new sort") { host.user().getString("courier_order") == "2" && host.marks() == listOf("#1", "#4") }
        assertEquals("2", GlobalVariables.INSTANCE.user.courier_order)
    }

    @Test
    fun cancellingThePathUnticksTheRows() {
        val viewModel = ViewModelProvider(host.screen())[HomeUIViewModel::class.java]
        host.open(3)
        host.tap("#3", R.id.cb_select)
        assertEquals(1, viewModel.selectOrderIds.value!!.size)
        viewModel.cancelPath() // the path bar's 取消, as HomeClickHelper passes it on
        // Idling lets the cancellation reach the list before the checkbox is read.
        TestSupport.idle()
        assertFalse(host.row("#3").findViewById<CheckBox>(R.id.cb_select).isChecked)
    }

    @Test
    fun rowTimersTickEverySecond() {
        TestSupport.order("5004").put("pre_deliver_times", now - 100)
        host.open(4)
        host.fragment.userVisibleHint = true
        val time = { host.row("#4").findViewById<TextView>(R.id.tv_time).text.toString() }
        val late = { time().removePrefix("已超时1分").removeSuffix("秒").toInt() } // 100 s overdue and more
        val first = late()
        // Opened 100 s overdue, the text shows one minute and about 40 seconds; the range 40 to 45
        // allows for the time spent opening the list.
        assertTrue(time(), first in 40..45)
        // Within three seconds, the seconds part must grow by exactly one.
        waitFor("a tick", 3000) { late() == first + 1 }
    }

    @Test
    fun assignedListRestsOffDutyAndReloadsOnPush() {
        // A state of -1 in the preferences shows the resting view with no rows. Putting it back to
        // 0 lets the pushed refresh load three orders.
        SharedPreferenceUtil.putString("state", "-1")
        host.open(2)
        assertEquals(View.VISIBLE, host.fragment.requireView().findViewById<View>(R.id.ll_resting).visibility)
        assertTrue(host.marks().isEmpty())

        SharedPreferenceUtil.putString("state", "0")
        TestSupport.order("5003").fluentPut("status", "2").put("courier_id", "1001") // a new assignment
        EventBus.getDefault().post(MessageEvent("OrdersFragment.pushRefresh"))
        host.loaded()
        assertEquals(listOf("#1", "#2", "#3"), host.marks())
    }

    @Test
    fun aListWhoseViewIsMadeAgainStillReloadsOnPush() {
        host.open(2)
        val fragments = host.activity.supportFragmentManager
        // Detaching and attaching rebuilds the fragment's view, so the push must still reach the
        // same fragment afterwards.
        fragments.beginTransaction().detach(host.fragment).commitNow()
        fragments.beginTransaction().attach(host.fragment).commitNow()
        host.loaded()
        TestSupport.order("5003").fluentPut("status", "2").put("courier_id", "1001") // a new assignment
        EventBus.getDefault().post(MessageEvent("OrdersFragment.pushRefresh"))
        host.loaded()
        assertEquals(listOf("#1", "#2", "#3"), host.marks())
    }
}
