/*
 * Drives the courier's own-account screens under Robolectric against the in-process backend state.
 * Each test seeds that state, starts a signed-in activity and polls until the rendered rows or the
 * stored records show the result. setUp resets everything before each test, and start signs in
 * before building the activity, so the screen's first requests already carry the session. Row
 * texts are read by walking the whole view tree rather than through adapters. delivered appends
 * finished orders whose age the ranking screen filters by period.
 */
package com.evsatro.activity

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.confirm
import com.example.runfastpeisong.R
import com.flyco.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** C11, C12: ranking with its filter, warning center, deposit, cooperation team, file info, self entry. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    /**
     * A getter rather than a stored value, so every use calls BackendServer.state() again after
     * the reset in setUp.
     */
    private val state get() = BackendServer.state()

    @Before
    fun setUp() {
        TestSupport.reset()
    }

    /**
     * setup() takes the activity through create, start and resume, so its first loads are already
     * queued when this returns.
     */
    private inline fun <reified T : Activity> start(): T {
        TestSupport.signIn()
        return Robolectric.buildActivity(T::class.java).setup().get()
    }

    /** The texts of the rows in a screen's lists, in order. */
    private fun texts(a: Activity): List<String> {
        // Texts are collected depth first, so they come out in screen order.
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A text counts only if it is shown, sits directly in a LinearLayout, has no id and is
            // not an input. Labels with ids and edit fields are left out, so only row texts built
            // in code remain.
            if (v is TextView && v.isShown && v.parent is android.widget.LinearLayout && v.id == View.NO_ID && v !is EditText) out.add(v.text.toString())
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(a.window.decorView)
        return out
    }

    /** A delivered order of the courier, days ago, with its fee. */
    private fun delivered(courierId: String, daysAgo: Int, fee: String) = state.list("orders").add(JSONObject()
        .fluentPut("order_id", "9${state.list("orders").size}").fluentPut("status", "5").fluentPut("courier_id", courierId)
        .fluentPut("courier_fee", fee).fluentPut("over_time", System.currentTimeMillis() / 1000 - daysAgo * 86400L))

    @Test
    fun rankingFollowsThePeriodChosenInTheFilter() {
        // A second courier in team 1 gives the ranking two rows to order.
        val other = JSONObject().fluentPut("password", "x").fluentPut("team_ids", JSONArray().fluentAdd("1"))
            .fluentPut("user", JSONObject().fluentPut("courier_id", "1002").fluentPut("user_name", "李四").fluentPut("team_id", "1").fluentPut("tel", "13800000002"))
        state.list("couriers").add(other)
        // Today 1001 has one order and 1002 has two, so 1002 leads the day list. Over the month
        // 1001 has three (0, 10 and 12 days ago) and leads. For example, daysAgo 10 stores
        // over_time as now in seconds minus 864000.
        delivered("1001", 0, "5")
        delivered("1002", 0, "6")
        delivered("1002", 0, "6")
        delivered("1001", 10, "8")
        delivered("1001", 12, "8")
        // The stored period 7 is set on the signed-in courier, yet the title check below shows the
        // screen still opening on the day list.
        state.courierByTel(TestSupport.TEL).getJSONObject("user").put("rank_period", 7)
        val a = start<LevelLeaderboardActivity>()
        TestSupport.waitFor("today's ranking") { texts(a).firstOrNull()?.startsWith("第1名    李四    2单") == true }
        val tabs = a.findViewById<SlidingTabLayout>(R.id.tab_layout)
        assertEquals("单量榜·日榜", tabs.getTitleView(0).text)
        // the shown tab again: the period filter, 月榜
        (tabs.getTitleView(0).parent as View).performClick()
        // The period filter is a dialog. idle lets its content settle before the month option is
        // searched for, and the click goes to the option's parent view.
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        TestSupport.idle()
        (TestSupport.find(menu, "月榜")!!.parent as View).performClick()
        TestSupport.waitFor("the month's ranking") { texts(a).firstOrNull()?.startsWith("第1名    张三    3单") == true }
        assertEquals("单量榜·月榜", tabs.getTitleView(0).text)
    }

    @Test
    fun warningCenterListsTheCouriersWarnings() {
        val a = start<WarningNewActivity>()
        // Polls until a row starts with order T5004 and ends with the failed customer-notice text.
        TestSupport.waitFor("the failed notices") { texts(a).any { it.startsWith("T5004") && it.endsWith("结单通知顾客失败") } }
    }

    @Test
    fun depositStaysUnpaidUntilThePaymentServiceSaysSo() {
        val a = start<DepositActivity>()
        // The pay button hands a depositPay web page to a new activity. Payment is modelled by
        // setting depositPaid, and a fresh DepositActivity is built so the status is fetched
        // again.
        TestSupport.waitFor("the deposit") { a.findViewById<TextView>(R.id.tv_info).text.contains("未缴纳") }
        a.findViewById<View>(R.id.btn_action).performClick()
        TestSupport.waitFor("the payment page") { shadowOf(a).peekNextStartedActivity() != null }
        assertTrue(shadowOf(a).nextStartedActivity.getStringExtra("url")!!.contains("/web/depositPay"))
        state.depositPaid = true
        val b = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        TestSupport.waitFor("the paid deposit") { b.findViewById<TextView>(R.id.tv_info).text.contains("已缴纳") }
        assertEquals(View.GONE, b.findViewById<View>(R.id.btn_action).visibility)
    }

    @Test
    fun joiningACooperationTeam() {
        state.list("teams").add(JSONObject().fluentPut("team_id", "3").fluentPut("team_name", "城南配送队").fluentPut("team_tel", "02088880003"))
        val a = start<CooperationTeamActivity>()
        // Rows follow the team list one to one, so the added team's row is at index last, and a
        // row count of last + 1 means all teams are drawn.
        val last = state.list("teams").size - 1 // the added team
        TestSupport.waitFor("the teams") { texts(a).size == last + 1 }
        assertTrue(texts(a)[0].startsWith("城东配送队（已加入）"))
        // Clicking the new team's row asks for confirmation, and confirm accepts it.
        a.findViewById<ViewGroup>(R.id.ll_list).getChildAt(last).performClick()
        confirm()
        TestSupport.waitFor("the join") { state.courierByTel(TestSupport.TEL).getJSONArray("team_ids").contains("3") }
        // After the join the list is drawn again with the new team marked as joined.
        TestSupport.waitFor("the list again") { texts(a).getOrNull(last)?.startsWith("城南配送队（已加入）") == true }
    }

    @Test
    fun fileFieldsAreFilledIn() {
        val a = start<FileInfoActivity>()
        TestSupport.waitFor("the fields") { texts(a).contains("紧急联系人电话：未填写") }
        // Row 1 is the emergency-contact phone field. Its dialog holds the EditText as the first
        // child of the custom view area.
        a.findViewById<ViewGroup>(R.id.ll_list).getChildAt(1).performClick()
        ((ShadowAlertDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as EditText).setText("13911112222")
        confirm()
        TestSupport.waitFor("the field saved") { texts(a).contains("紧急联系人电话：13911112222") }
        // Editing a field does not change the certification status shown in tv_info.
        assertEquals("未认证", a.findViewById<TextView>(R.id.tv_info).text)
    }

    @Test
    fun selfEnteredOrderNeedsEveryField() {
        val a = start<SelfEntryActivity>()
        // The first five children of ll_list are the inputs, in the order of the values below. The
        // fourth, the delivery address, is left empty at first.
        val inputs = (0 until 5).map { a.findViewById<ViewGroup>(R.id.ll_list).getChildAt(it) as EditText }
        listOf("老张水果", "天河路8号", "13700000009", "", "30").forEachIndexed { i, v -> inputs[i].setText(v) }
        // toastOf returns the toast raised by the click. With the address empty the order is
        // refused before anything is sent.
        assertEquals("请输入收货地址", TestSupport.toastOf { a.findViewById<View>(R.id.btn_action).performClick() })
        inputs[3].setText("体育西路9号")
        a.findViewById<View>(R.id.btn_action).performClick()
        TestSupport.waitFor("the order") { a.isFinishing }
        // The new order is the last one appended. Status "3" and courier 1001 tie it to the
        // signed-in courier.
        val order = state.list("orders").map { it as JSONObject }.last()
        assertEquals("3", order.getString("status"))
        assertEquals("1001", order.getString("courier_id"))
        assertEquals("体育西路9号", order.getString("customer_address"))
    }
}
