/*
 * Walks the courier activities flow end to end against the in-process BackendServer: the two-tab
 * list, the detail screen opened from it, joining, the list reload on return, and the rewards
 * dialog. A second test opens the detail of an activity the courier has already joined and reads
 * its stage progress, rank and the two bottom sheets. Screens load asynchronously, so every check
 * polls through waitFor, and the helpers read rows from adapters and shown texts joined with "|".
 */
package com.evsatro.activity.joinActivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C6: the courier activities list and detail, joining one, and the reward progress. */
@RunWith(RobolectricTestRunner::class)
class CourierActivitiesTest {

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * Reads the ListView at child index tab of the ViewPager, which assumes child order matches
     * tab order. Each row is the adapter item's text up to its first newline, and an unset adapter
     * counts as an empty list so waitFor can keep polling.
     */
    private fun rows(a: Activity, tab: Int): List<String> {
        val adapter = (a.findViewById<ViewPager>(R.id.pager).getChildAt(tab) as ListView).adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it).toString().substringBefore("\n") }
    }

    /**
     * Joining with "|" lets one contains() check match neighbouring labels in order, for example
     * "0/1|未达标".
     */
    private fun texts(a: Activity) = TestSupport.shownTexts(a.findViewById(R.id.main)).joinToString("|")

    @Test
    fun joinsATeamActivityAndFollowsItsProgress() {
        val list = Robolectric.buildActivity(CourierActivitiesListActivity::class.java).setup().get()
        waitFor("both tabs") { rows(list, 0).isNotEmpty() && rows(list, 1).isNotEmpty() }
        assertEquals(listOf("午高峰奖励  可报名"), rows(list, 0))
        assertEquals(listOf("冲单奖励  活动中"), rows(list, 1))

        val page = list.findViewById<ViewPager>(R.id.pager).getChildAt(0) as ListView
        page.performItemClick(page, 0, 0)
        // The list opens the detail for a result, and its intent carries the id as a String and
        // the type as an Int.
        val open = shadowOf(list).nextStartedActivityForResult
        assertEquals("2", open.intent.getStringExtra("id"))
        assertEquals(1, open.intent.getIntExtra("type", 0))

        // The detail is built from the very intent the list started, so it sees the same extras.
        val detail = Robolectric.buildActivity(CourierActivitiesDetailActivity::class.java, open.intent).setup().get()
        waitFor("detail") { texts(detail).contains("午高峰奖励") }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tvGoJoin).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llStatus).visibility)
        assertTrue(texts(detail), texts(detail).contains("活动类型：时段完单量奖励") && texts(detail).contains("11:00 - 13:00|阶段奖励：保温箱|0/1|未达标"))

        detail.findViewById<View>(R.id.tvGoJoin).performClick()
        assertEquals("报名成功", TestSupport.nextToast("joined"))
        // After joining, the detail reloads, and the join button is hidden once the courier is a
        // member.
        waitFor("reloaded") { detail.findViewById<View>(R.id.tvGoJoin).visibility == View.GONE }
        // the order delivered at 12:00 counts for the 11:00-13:00 period
        waitFor("progress") { texts(detail).contains("活动中") && texts(detail).contains("1/1|已达标") }
        // The join is stored under the courier id 1001 as an array of activity ids, here "2".
        assertTrue(BackendServer.state().db.getJSONObject("activity_joins").getJSONArray("1001").contains("2"))

        // Back from the detail sets RESULT_OK. Robolectric does not route that result to the list,
        // so receiveResult hands it over by hand.
        detail.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        // The reload moves the joined activity: tab 0 empties and tab 1 now holds both activities.
        waitFor("lists reloaded") { rows(list, 0).isEmpty() && rows(list, 1).size == 2 }

        list.findViewById<View>(R.id.tvMoneyDetail).performClick()
        waitFor("rewards") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rewards = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // The rewards dialog lists one line per activity in the order the adapter gives them.
        assertEquals(listOf("冲单奖励：5元", "午高峰奖励：保温箱"), (0 until rewards.count).map { rewards.getItem(it).toString() })
    }

    @Test
    fun showsAJoinedActivityWithItsStagesAndRank() {
        // Opens the detail directly, with the String id and Int type that the list would pass.
        val intent = Intent(RuntimeEnvironment.getApplication(), CourierActivitiesDetailActivity::class.java)
            .putExtra("id", "1").putExtra("type", 2)
        val detail = Robolectric.buildActivity(CourierActivitiesDetailActivity::class.java, intent).setup().get()
        waitFor("detail") { texts(detail).contains("冲单奖励") }
        val shown = texts(detail)
        // two orders delivered during the activity: the first stage is reached, the second not
        assertTrue(shown, shown.contains("阶段奖励：5元|2/2|已达标|阶段奖励：20元|2/5|未达标"))
        assertTrue(shown, shown.contains("第1名"))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llJoinTime).visibility)
        // The countdown text is filled in later, so the test waits until it shows a day count.
        waitFor("count down") { detail.findViewById<TextView>(R.id.tvCountDown).text.contains("天") }

        // the ranking sheet lists the courier's own rank first, the rule sheet the rewards by rank
        detail.findViewById<View>(R.id.llMyRankingRewards).performClick()
        assertEquals(listOf("我的排名", "我：第1名  奖励：50元"), sheet())
        detail.findViewById<View>(R.id.llRankingRewardsRule).performClick()
        assertEquals(listOf("排名奖励", "第1名  奖励：50元", "第2名  奖励：30元"), sheet())
    }

    /**
     * Waits for a showing BottomSheetDialog and returns its texts. It then dismisses the sheet, so
     * the next call cannot see the old one still showing and must wait for the new sheet.
     */
    private fun sheet(): List<String> {
        waitFor("sheet") { ShadowDialog.getLatestDialog() is BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing }
        val sheet = ShadowDialog.getLatestDialog()
        return TestSupport.shownTexts(sheet.window!!.decorView).also { sheet.dismiss() }
    }
}
