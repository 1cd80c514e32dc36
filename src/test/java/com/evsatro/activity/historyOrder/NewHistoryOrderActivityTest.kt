/*
 * Drives the history-orders screen under Robolectric with a signed-in courier and checks which
 * delivery addresses each tab lists. The screen loads its lists asynchronously, so each check
 * polls the shown texts through TestSupport.waitFor instead of asserting once.
 */
package com.evsatro.activity.historyOrder

import com.evsatro.testsupport.TestSupport
import com.example.runfastpeisong.R
import com.flyco.tablayout.SlidingTabLayout
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** C11: the history orders, the courier's finished and repealed orders by tab. */
@RunWith(RobolectricTestRunner::class)
class NewHistoryOrderActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    @Test
    fun tabsListTheFinishedAndTheRepealedOrders() {
        val a = Robolectric.buildActivity(NewHistoryOrderActivity::class.java).setup().get()
        fun shown() = TestSupport.shownTexts(a.window.decorView)
        TestSupport.waitFor("the finished orders") { shown().containsAll(listOf("送：天河东路3号", "送：石牌东路9号")) }
        // Setting currentTab to 1 is what makes the second list appear; the wait that follows
        // polls for its single address.
        a.findViewById<SlidingTabLayout>(R.id.tab_layout).currentTab = 1
        TestSupport.waitFor("the repealed order") { shown().contains("送：员村二横路7号") }
    }
}
