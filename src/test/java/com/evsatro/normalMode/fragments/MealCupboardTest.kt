/*
 * Drives the meal-cupboard actions on an order row through OrdersTestHost: putting a meal in on
 * SaveMealActivity, showing the take code and taking the meal back, each ending in polls for the
 * door to open. The first test runs the whole cycle against the server state. The second clears
 * the server's recorded door operations after the first poll, so the door never reports open, and
 * checks that the app gives up with a timeout toast and closes its loading dialog. It does this
 * once on the row under an RxJava TestScheduler and once on the cupboard screen on the real
 * schedulers.
 */
package com.evsatro.normalMode.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextToast
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.views.LoadingDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** O6: the meal cupboard: put a meal in, show its pickup codes, take it back out. */
@RunWith(RobolectricTestRunner::class)
class MealCupboardTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host.
     */
    private val host = OrdersTestHost()

    /**
     * The row is looked up on every call, so a reloaded row is read rather than a stale view.
     */
    private fun visible(id: Int) = host.row("#4").findViewById<View>(id).visibility == View.VISIBLE

    /** The polls of the first door opening the stand-in holds; null while it holds none (the list missing or cleared). */
    private fun firstPolls() = BackendServer.state().db.getJSONArray("cupboard_ops")?.takeIf { it.isNotEmpty() }?.getJSONObject(0)?.getIntValue("polls")

    @Test
    fun putTheMealInShowItsCodesAndTakeItBack() {
        // open_cupboard_func 1 makes the row offer the cupboard buttons.
        host.setUser("open_cupboard_func" to 1)
        host.open(4)
        host.tap("#4", R.id.tv_put_meal)
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals("5004", intent.getStringExtra("orderId"))
        // Robolectric does not start activities from intents, so the cupboard screen is built by
        // hand from the captured intent.
        val meal = Robolectric.buildActivity(SaveMealActivity::class.java, intent).setup().get()
        val cupboards = meal.findViewById<RadioGroup>(R.id.rg_cupboard)
        waitFor("the cupboards") { cupboards.childCount == 1 }
        meal.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("请选择餐柜和格口", nextToast("nothing chosen"))

        cupboards.getChildAt(0).performClick()
        val sizes = meal.findViewById<RadioGroup>(R.id.rg_size)
        // Each size shows its count of free boxes; the large size, with 0 free, is disabled.
        assertEquals(listOf("小格（空闲2个）", "大格（空闲0个）"), (0 until sizes.childCount).map { (sizes.getChildAt(it) as RadioButton).text.toString() })
        assertFalse(sizes.getChildAt(1).isEnabled)
        sizes.getChildAt(0).performClick()
        meal.findViewById<View>(R.id.btn_confirm).performClick()
        // Each check idles the main looper by 3 s so the door polls can advance, until the screen
        // finishes or 10 s pass.
        waitFor("the open door", 10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); meal.isFinishing }
        val order = TestSupport.order("5004")
        // A cupboard_status of 1 on the server marks the meal as stored.
        assertEquals(1, order.getIntValue("cupboard_status"))
        waitFor("the reloaded row") { visible(R.id.tv_cancel_meal) && !visible(R.id.tv_put_meal) }

        host.tap("#4", R.id.tv_take_code)
        // The dialog must show the take code of the order's first QR code entry.
        TestSupport.waitDialog("取餐信息：" + order.getJSONArray("qr_codes").getJSONObject(0).getString("take_code"))
        host.tap("#4", R.id.tv_cancel_meal)
        TestSupport.clickInDialog("确认")
        waitFor("the meal taken back", 10000) { TestSupport.order("5004").getIntValue("cupboard_status") == 0 && visible(R.id.tv_put_meal) }
    }

    @Test
    fun aDoorThatNeverReportsOpenIsGivenUpAfterAMinute() {
        val clock = TestScheduler() // the polls' 3 s steps
        // Computation-scheduler work now waits on this clock, so time moves only when the test
        // advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            host.setUser("open_cupboard_func" to 1)
            // The order starts out already stored in cupboard 31 with box size 1, so the row
            // offers taking it back.
            TestSupport.order("5004").fluentPut("cupboard_status", 1).fluentPut("cupboard_id", "31").put("box_size", "1")
            host.open(4)
            host.tap("#4", R.id.tv_cancel_meal)
            TestSupport.clickInDialog("确认")
            waitFor("the first poll") {
                // triggerActions runs work that is already due without moving time, until the
                // first poll is recorded.
                clock.triggerActions()
                firstPolls() == 1
            }
            BackendServer.state().db.getJSONArray("cupboard_ops").clear() // the cupboard never answers
            // 20 steps of 3 s make 60 s, the minute after which the app must give up.
            repeat(20) {
                clock.advanceTimeBy(3, TimeUnit.SECONDS)
                TestSupport.idle()
            }
            TestSupport.waitToast("开柜超时，请稍后重试")
            // On timeout, the loading dialog must be dismissed as well.
            assertTrue(TestSupport.dialogs().none { it is LoadingDialog })
        } finally {
            // Reset in finally, so a failed assertion cannot leave the test clock in place for
            // later tests.
            RxJavaPlugins.reset()
        }

        // the same when a meal is put in, at the cupboard screen
        TestSupport.allowToast()
        val intent = Intent(host.activity, SaveMealActivity::class.java).putExtra("orderId", "5004")
        // The order is marked as not stored, so the screen offers putting the meal in.
        TestSupport.order("5004").put("cupboard_status", 0)
        val meal = Robolectric.buildActivity(SaveMealActivity::class.java, intent).setup().get()
        waitFor("the cupboards") { meal.findViewById<RadioGroup>(R.id.rg_cupboard).childCount == 1 }
        meal.findViewById<RadioGroup>(R.id.rg_cupboard).getChildAt(0).performClick()
        meal.findViewById<RadioGroup>(R.id.rg_size).getChildAt(0).performClick()
        meal.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the first poll") { firstPolls() == 1 }
        BackendServer.state().db.getJSONArray("cupboard_ops").clear()
        // Here the real schedulers run; each check idles the main looper 3 s, allowing up to 20 s
        // for the timeout toast.
        waitFor("given up", 20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); TestSupport.lastToast() == "开柜超时，请稍后重试" }
        assertTrue(TestSupport.dialogs().none { it is LoadingDialog })
    }
}
