/*
 * Runs SearchOrderActivity against the test server's orders for the signed-in courier, trying an
 * empty keyword, a phone fragment and two addresses. The search type is switched through the type
 * menu, whose choice also changes the label shown. Result rows are read from the RecyclerView and
 * the empty view, and tapping a row must start the order detail screen for that order.
 */
package com.evsatro.normalMode.activities

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.testsupport.TestSupport
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M6: finding the courier's orders in hand by phone, order mark or address. */
@RunWith(RobolectricTestRunner::class)
class SearchOrderActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = TestSupport.closeAll()

    @Test
    fun searchByEachTypeAndOpenAResult() {
        val activity = TestSupport.launch(SearchOrderActivity::class.java)
        val keyword = activity.findViewById<EditText>(R.id.et_keyword)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // With an empty keyword and the default phone type, the search is refused with a toast.
        TestSupport.click(activity.findViewById(R.id.tv_search))
        TestSupport.waitToast("请输入手机号")
        // by phone: the customer of 5004, being delivered
        keyword.setText("0004")
        TestSupport.click(activity.findViewById(R.id.tv_search))
        TestSupport.waitFor("the result") { list.adapter!!.itemCount == 1 }
        TestSupport.frames()
        // "#4" is the row mark of order 5004.
        assertEquals(true, TestSupport.shownTexts(list).contains("#4"))
        // by address, chosen in the search-type menu; a delivered order (5005) is not in hand
        TestSupport.click(activity.findViewById(R.id.tv_search_type))
        TestSupport.frames()
        TestSupport.clickInDialog("地址")
        // The menu choice is reflected in the type label, with its arrow.
        assertEquals("地址 ▾", activity.findViewById<android.widget.TextView>(R.id.tv_search_type).text.toString())
        keyword.setText("天河东路")
        TestSupport.click(activity.findViewById(R.id.tv_search))
        // This address matches only the delivered order 5005, so the empty view shows.
        TestSupport.waitFor("no result") { activity.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        keyword.setText("华夏路")
        TestSupport.click(activity.findViewById(R.id.tv_search))
        // This address finds the pickup order 5003, which is still in hand.
        TestSupport.waitFor("the pickup order") { list.adapter!!.itemCount == 1 }
        TestSupport.frames()
        TestSupport.startedActivities()
        list.getChildAt(0).performClick()
        val detail = TestSupport.startedActivities().last()
        assertEquals(OrderDetailNewActivity::class.java.name, detail.component!!.className)
        // The detail screen receives the tapped row's id as order_id.
        assertEquals("5003", detail.getStringExtra("order_id"))
    }
}
