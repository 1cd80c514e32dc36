/*
 * Exercises the campus mode screens against the in-process BackendServer: the merchant page with
 * its receiving and received tabs, the station page, the collect-merchant screen, intent handling,
 * the location service and back-twice exit. Backend orders are read and changed under the
 * BackendServer class lock. Lists are RecyclerViews that only create rows after a forced measure
 * and layout, so the row and click helpers lay out first. Many actions answer asynchronously, so
 * checks poll with waitFor.
 */
package com.evsatro.campus

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.campus.activities.CampusMainActivity
import com.evsatro.campus.activities.CollectMerchantActivity
import com.evsatro.campus.fragments.MerchantFragment
import com.evsatro.model.MessageEvent
import com.evsatro.services.BackgroundLocationService
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.idle
import com.example.runfastpeisong.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** K1: the campus home with its merchant and station pages, and the collect-merchant screen. */
@RunWith(RobolectricTestRunner::class)
class CampusModeTest {
    /**
     * The Robolectric application; it is the context for the intents and for the started and
     * stopped services checked below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * Builds the campus home through a full create, start and resume; tests that need lifecycle
     * calls or newIntent keep the controller.
     */
    private fun campus(): ActivityController<CampusMainActivity> =
        Robolectric.buildActivity(CampusMainActivity::class.java).setup()

    /**
     * Reads under the same BackendServer class lock the tests take when they change orders;
     * first() throws if no campus order has that id.
     */
    private fun order(id: String): JSONObject = synchronized(BackendServer::class.java) {
        BackendServer.state().list("campus_orders").map { it as JSONObject }.first { it.getString("order_id") == id }
    }

    /** The rows shown by the visible page list inside root: (name, button) pairs. */
    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        // A RecyclerView creates no child rows until it is measured and laid out; the fixed 1080
        // by 2000 area means only rows that fit there are returned.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_name).text.toString() to it.findViewById<TextView>(R.id.btn_action).text.toString()
        }
    }

    private fun click(list: RecyclerView, row: Int) {
        // Called for its layout side effect, so that getChildAt(row) exists before the click.
        rows(list)
        list.getChildAt(row).findViewById<View>(R.id.btn_action).performClick()
    }

    private fun pageList(activity: CampusMainActivity, page: Int): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Takes the ViewPager child at index page, which assumes child order matches page order.
        return pager.getChildAt(page).findViewById(R.id.rv_orders)
    }

    @Test
    fun merchantPagesCollectAndDeliverToTheStation() {
        val activity = campus().get()
        // The receiving tab starts with three orders; collecting c101 leaves two.
        TestSupport.waitFor("receiving orders") { rows(pageList(activity, 0)).size == 3 }
        assertEquals("第一食堂 → 王同学" to "揽件", rows(pageList(activity, 0))[0])
        click(pageList(activity, 0), 0)
        // Collecting sets the order's campus_state to collected and assigns it to the signed-in
        // courier 1001.
        TestSupport.waitFor("collected") { order("c101").getString("campus_state") == "collected" }
        assertEquals("1001", order("c101").getString("courier_id"))
        TestSupport.waitFor("reloaded") { rows(pageList(activity, 0)).size == 2 }

        val pager = activity.findViewById<ViewPager>(R.id.pager)
        pager.currentItem = 1
        TestSupport.waitFor("received orders") { rows(pageList(activity, 1)) == listOf("第一食堂 → 王同学" to "送达站点") }
        click(pageList(activity, 1), 0)
        // Delivering the only received order to the station ends with the pager back on page 0.
        TestSupport.waitFor("at the station") { order("c101").getString("campus_state") == "station" }
        // the last one delivered: back to 接单中 (MerchantFragment.changeTab(0))
        TestSupport.waitFor("back on receiving") { pager.currentItem == 0 }
    }

    @Test
    fun stationPageTakesAndDeliversStationOrders() {
        val activity = campus().get()
        activity.findViewById<TextView>(R.id.tv_top2).performClick()
        idle()
        // The station page hides the collect button; switching back to the merchant page shows it
        // again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_collect).visibility)
        // A lambda, so each call looks up the last fragment again and finds its current list after
        // the page changes.
        val list = { activity.findViewById<View>(R.id.fl_content).let { root ->
            (activity.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.rv_orders)) } }
        TestSupport.waitFor("station orders") { rows(list()) == listOf("校园奶茶店 → 孙同学" to "取件") }
        click(list(), 0)
        // Taking a station order turns its button from 取件 to 送达; delivering sets campus_state to
        // over and empties the list.
        TestSupport.waitFor("taken") { rows(list()) == listOf("校园奶茶店 → 孙同学" to "送达") }
        click(list(), 0)
        TestSupport.waitFor("delivered") { order("c104").getString("campus_state") == "over" }
        TestSupport.waitFor("empty") { activity.supportFragmentManager.fragments.last().requireView()
            .findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        // and back to the merchant page
        activity.findViewById<TextView>(R.id.tv_top1).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_collect).visibility)
    }

    @Test
    fun collectAMerchantThenShowTheReceivedPage() {
        val controller = campus()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_collect).performClick()
        // The collect button starts CollectMerchantActivity; the test builds that screen from the
        // started intent.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectMerchantActivity::class.java.name, next.component!!.className)
        val collect = Robolectric.buildActivity(CollectMerchantActivity::class.java, next).setup().get()
        val merchants = collect.findViewById<RecyclerView>(R.id.rv_merchants)
        TestSupport.waitFor("merchants") { rows(merchants).size == 2 }
        assertEquals("第一食堂", rows(merchants)[0].first)
        click(merchants, 0)
        TestSupport.waitFor("collected") { order("c102").getString("campus_state") == "collected" }
        // Collecting the first merchant has left both of its orders, c101 and c102, collected,
        // which is why the received page then shows two rows.
        assertEquals("collected", order("c101").getString("campus_state"))
        TestSupport.waitFor("finished") { collect.isFinishing }
        val back = shadowOf(collect).nextStartedActivity
        // The finishing collect screen starts the campus home with tab 1. Robolectric does not
        // deliver that intent, so newIntent passes it to the existing home.
        assertEquals(1, back.getIntExtra("tab", 0))
        controller.newIntent(back)
        idle()
        TestSupport.waitFor("received page") { rows(pageList(activity, 1)).size == 2 }
        assertEquals(1, activity.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun collectScreenWithNothingWaitingSaysSo() {
        // Marks every campus order over, so the collect screen has no merchant waiting.
        synchronized(BackendServer::class.java) {
            BackendServer.state().list("campus_orders").forEach { (it as JSONObject)["campus_state"] = "over" }
        }
        val collect = Robolectric.buildActivity(CollectMerchantActivity::class.java).setup().get()
        TestSupport.waitFor("empty text") { collect.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
    }

    @Test
    fun newIntentOutsideTheTabsAndTheCenterButton() {
        val controller = campus()
        val activity = controller.get()
        // A top value of 5 matches no tab, and the merchant page with its collect button stays;
        // top 1 switches to the station page and hides it.
        controller.newIntent(Intent(app, CampusMainActivity::class.java).putExtra("top", 5))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_collect).visibility)
        controller.newIntent(Intent(app, CampusMainActivity::class.java).putExtra("top", 1))
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_collect).visibility)
        activity.findViewById<View>(R.id.btn_center).performClick()
        val mine = shadowOf(activity).nextStartedActivity
        assertEquals(NewMineCenterActivity::class.java.name, mine.component!!.className)
        // The center button opens the mine center with mode 1.
        assertEquals(1, mine.getIntExtra("mode", 0))
    }

    @Test
    fun theMerchantPageFollowsTabChangesAfterItsViewIsMadeAgain() {
        val fragments = campus().get().supportFragmentManager
        val merchant = fragments.fragments.first { it is MerchantFragment }
        // Detaching and attaching rebuilds the fragment's view; the check is that the changeTab
        // event moves the new pager, not a stale one.
        fragments.beginTransaction().detach(merchant).commitNow()
        fragments.beginTransaction().attach(merchant).commitNow()
        val pager = merchant.requireView().findViewById<ViewPager>(R.id.pager)
        pager.currentItem = 1
        EventBus.getDefault().post(MessageEvent("MerchantFragment.changeTab(0)"))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun locationServiceFollowsTheCourierAndBatteryIsKept() {
        synchronized(BackendServer::class.java) {
            // Sets courier_position_upload to "0" on the backend courier, then waits until the
            // reloaded global user carries it.
            BackendServer.state().courierById("1001").getJSONObject("user")["courier_position_upload"] = "0"
        }
        val controller = campus()
        TestSupport.waitFor("courier reloaded") { com.evsatro.global.GlobalVariables.INSTANCE.user.courier_position_upload == "0" }
        // After 6 s of virtual time the campus home has started BackgroundLocationService, and
        // destroying the home stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(BackgroundLocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A sticky battery broadcast with level 80 of scale 100 is stored as "80%".
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100))
        idle()
        assertEquals("80%", RunFastApplication.batteryLevel)
        controller.pause().stop().destroy()
        assertEquals(BackgroundLocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun backTwiceLeaves() {
        val activity = campus().get()
        // The first back press only shows the toast; a second one finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
