/*
 * A Robolectric test for the working-schedule screen. setUp adds two schedule entries for the
 * signed-in courier to the backend, one for today and one for another day of the same month. The
 * test then checks the calendar marks and the task list of the chosen day. The calendar is read by
 * walking its children: child 0 holds the month header, and the rows from index 2 hold the day
 * cells. Data loads asynchronously, so every check is wrapped in waitFor.
 */
package com.evsatro.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.colorResources
import com.evsatro.util.yyyymmddFormat
import com.evsatro.views.SchedulingCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** C7: the working schedule calendar with each day's tasks. */
@RunWith(RobolectricTestRunner::class)
class WorkingScheduleActivityTest {
    private val today = Calendar.getInstance()
    /**
     * The other day is the 1st, or the 2nd when today is the 1st, so it never equals today and
     * stays in the same month. On the 17th it is 1, and on the 1st it is 2.
     */
    private val otherDay = if (today.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        // Copying today keeps the year and month; only the day of the month changes.
        val other = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, otherDay) }
        schedule(today.time, "1", "晚班")
        schedule(other.time, "2", "早班")
    }

    /**
     * Adds an entry with id "9" for courier "1001" on the given day. Both entries share the
     * 18:00-22:00 period, 4 hours and 8 orders, and differ only in work status and name.
     */
    private fun schedule(day: Date, workStatus: String, name: String) {
        BackendServer.state().list("schedule").add(JSON.parseObject(
            """{"scheduling_id": "9", "courier_id": "1001", "date": "${day.yyyymmddFormat()}", "scheduling_name": "$name",
              "work_status": "$workStatus", "time_period": [{"min": "18:00", "max": "22:00", "tardiness": "1"}],
              "scheduling_duration": "4", "scheduling_least_order_num": "8"}"""
        ))
    }

    /** The calendar cell of a day of the month shown. */
    private fun cell(calendar: SchedulingCalendarView, day: Int): TextView = (2 until calendar.childCount)
        .flatMap { row -> (calendar.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } } }
        .first { it.text == day.toString() }

    /**
     * Gives one string for each visible row of the task list, with that row's texts joined by "|".
     */
    private fun rows(a: WorkingScheduleActivity): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.rl_working_schedule)
        return (0 until list.childCount).map { TestSupport.shownTexts(list.getChildAt(it)).joinToString("|") }
    }

    @Test
    fun marksTheScheduledDaysAndShowsTheTasksOfTheDayChosen() {
        val a = Robolectric.buildActivity(WorkingScheduleActivity::class.java).setup().get()
        val calendar = a.findViewById<SchedulingCalendarView>(R.id.scheduling_view)
        // today is chosen first and its tasks load
        waitFor("today's tasks") { a.findViewById<TextView>(R.id.tv_all_day_time).text == "4小时" && rows(a).size == 1 }
        assertEquals("0单", a.findViewById<TextView>(R.id.tv_all_day_order).text)
        assertTrue(rows(a)[0], rows(a)[0].startsWith("晚班|18:00-22:00（任务时间标准）"))
        // the other scheduled day shows red (attendance abnormal)
        waitFor("marks") { cell(calendar, otherDay).currentTextColor == colorResources(R.color.color_f51f1f) }

        cell(calendar, otherDay).performClick()
        waitFor("the other day's tasks") { rows(a).firstOrNull()?.startsWith("早班|出勤异常") == true }

        // the next month has nothing scheduled
        val title = TestSupport.shownTexts(calendar)[1]
        (calendar.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // The month title is the second shown text of the calendar, and its change confirms that
        // tapping child 2 of the header moved to another month.
        assertTrue(TestSupport.shownTexts(calendar)[1] != title)
        cell(calendar, otherDay).performClick()
        // The same day number in the new month has no entries, so the totals read 0 hours and the
        // list is empty.
        waitFor("an empty day") { a.findViewById<TextView>(R.id.tv_all_day_time).text == "0小时" && rows(a).isEmpty() }
    }
}
