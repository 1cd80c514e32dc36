package com.evsatro.normalMode.activities

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.testsupport.MainKit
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
    fun tearDown() = MainKit.closeAll()

    @Test
    fun searchByEachTypeAndOpenAResult() {
        val activity = MainKit.launch(SearchOrderActivity::class.java)
        val keyword = activity.findViewById<EditText>(R.id.et_keyword)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        MainKit.click(activity.findViewById(R.id.tv_search))
        MainKit.waitToast("请输入手机号")
        // by phone: the customer of 5004, being delivered
        keyword.setText("0004")
        MainKit.click(activity.findViewById(R.id.tv_search))
        TestSupport.waitFor("the result") { list.adapter!!.itemCount == 1 }
        MainKit.frames()
        assertEquals(true, MainKit.texts(list).contains("#4"))
        // by address, chosen in the search-type menu; a delivered order (5005) is not in hand
        MainKit.click(activity.findViewById(R.id.tv_search_type))
        MainKit.frames()
        MainKit.clickInDialog("地址")
        assertEquals("地址 ▾", activity.findViewById<android.widget.TextView>(R.id.tv_search_type).text.toString())
        keyword.setText("天河东路")
        MainKit.click(activity.findViewById(R.id.tv_search))
        TestSupport.waitFor("no result") { activity.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        keyword.setText("华夏路")
        MainKit.click(activity.findViewById(R.id.tv_search))
        TestSupport.waitFor("the pickup order") { list.adapter!!.itemCount == 1 }
        MainKit.frames()
        MainKit.startedActivities()
        list.getChildAt(0).performClick()
        val detail = MainKit.startedActivities().last()
        assertEquals(OrderDetailNewActivity::class.java.name, detail.component!!.className)
        assertEquals("5003", detail.getStringExtra("order_id"))
    }
}
