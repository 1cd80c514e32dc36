/*
 * Covers collecting orders on ScanGetOrdersActivity, first by typed code and then by the last four
 * digits of a phone number, and delivering the collected orders together from
 * ReceivedGetOrderActivity. The second test checks that the home scan button follows
 * scan_collect_mode on the courier record, reloading the user before it acts. Both tests start
 * from a reset, signed-in state; checks read views, toasts and the server's order records, and
 * started intents are collected to find the screens that were opened.
 */
package com.evsatro.normalMode.activities

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evsatro.testsupport.TestSupport
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * M7: collecting orders by their bar code or the customer's phone, then delivering the collected
 * ones together; and the team permission the scan button rests on.
 */
@RunWith(RobolectricTestRunner::class)
class ScanCollectTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = TestSupport.closeAll()

    @Test
    fun collectByScanAndByPhoneThenDeliverTheCollected() {
        val scan = TestSupport.launch(ScanGetOrdersActivity::class.java)
        assertTrue(TestSupport.shownTexts(scan.findViewById(R.id.tab_layout)).containsAll(listOf("扫码收单", "录码收单")))
        val code = scan.findViewById<EditText>(R.id.et_code)
        // A code that matches no order gives the not-found toast.
        code.setText("SC9999")
        scan.findViewById<View>(R.id.btn_collect).performClick()
        TestSupport.waitToast("未找到该订单或订单已被收取")
        // The lower-case code still finds order 7001.
        code.setText("sc7001")
        TestSupport.click(scan.findViewById(R.id.btn_collect))
        TestSupport.waitFor("the collected order") { scan.findViewById<TextView>(R.id.tv_result).text == "已收单：#21 城东集散点" }
        // Collecting assigns the order to the signed-in courier, 1001.
        assertEquals("1001", TestSupport.order("7001").getString("courier_id"))
        // by phone: the last four digits find the customer's two waiting orders; one is ticked
        scan.findViewById<ViewPager>(R.id.pager).currentItem = 1
        scan.findViewById<EditText>(R.id.et_tel).setText("1234")
        scan.findViewById<View>(R.id.tv_query).performClick()
        val rows = scan.findViewById<RecyclerView>(R.id.recycler_view)
        TestSupport.waitFor("the waiting orders") { rows.adapter!!.itemCount == 2 }
        // The rows must be laid out before getChildAt(0) returns a child.
        TestSupport.frames()
        rows.getChildAt(0).findViewById<View>(R.id.rl_select).performClick()
        scan.findViewById<View>(R.id.btn_batch_collect).performClick()
        // Of the two waiting orders, the ticked one is collected, leaving one row.
        TestSupport.waitFor("one left") { rows.adapter!!.itemCount == 1 }
        // the collected list: both collected orders, delivered together
        TestSupport.startedActivities()
        scan.findViewById<View>(R.id.btn_received_order).performClick()
        // The received screen is built from the intent the button started.
        val received = TestSupport.launch(ReceivedGetOrderActivity::class.java, TestSupport.startedActivities().last())
        val list = received.findViewById<RecyclerView>(R.id.recycler_view)
        // Two rows: 7001 from the scan and the order collected by phone, 7002 as the final checks
        // show.
        TestSupport.waitFor("the collected list") { list.adapter!!.itemCount == 2 }
        TestSupport.allowToast()
        received.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitToast("请选择订单")
        received.findViewById<View>(R.id.ll_select_all).performClick()
        // Select-all ticks both rows, and the label counts them.
        assertEquals("（已勾选：2单）", received.findViewById<TextView>(R.id.tv_num).text.toString())
        TestSupport.click(received.findViewById(R.id.btn_confirm))
        TestSupport.clickInDialog("确认送达")
        // The empty-state view showing means every delivered order left the list.
        TestSupport.waitFor("delivered") { received.findViewById<View>(R.id.ll_no_order).visibility == View.VISIBLE }
        assertEquals("5", TestSupport.order("7001").getString("status"))
        assertEquals("5", TestSupport.order("7002").getString("status"))
    }

    @Test
    fun scanningNeedsTheTeamsPermission() {
        val activity = TestSupport.launchMain()
        val scanButton = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<View>(R.id.tv_scan)
        // the team withdraws the permission: the scan button reloads the user first
        TestSupport.courier().getJSONObject("user").put("scan_collect_mode", 0)
        scanButton.performClick()
        TestSupport.waitToast("您的团队未对您开放收单权限")
        // After the refusal the button is also hidden.
        assertEquals(View.GONE, scanButton.visibility)
        TestSupport.courier().getJSONObject("user").put("scan_collect_mode", 1)
        // Camera and storage permissions are granted so the scan button can go on to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        TestSupport.startedActivities()
        // Reloading the user picks up scan_collect_mode 1 and shows the button again.
        activity.homeViewModel.getInfo()
        TestSupport.waitFor("the scan button") { scanButton.visibility == View.VISIBLE }
        TestSupport.click(scanButton)
        // Starts are kept across polls, so one returned by an earlier poll still counts.
        val started = mutableListOf<android.content.Intent>()
        TestSupport.waitFor("the scan screen") {
            started += TestSupport.startedActivities()
            started.any { it.component?.className == ScanGetOrdersActivity::class.java.name }
        }
    }
}
