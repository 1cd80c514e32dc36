package com.evsatro.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.model.ItemScheduling
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.evsatro.util.yyyymmddFormat
import java.util.Calendar
import java.util.Date

/**
 * A day of the scheduling calendar; date is yyyy-MM-dd.
 */
data class CalendarDayBean(val date: String)

/**
 * The working-schedule calendar: one month at a time with its previous/next arrows, the days
 * with a schedule coloured by their work status (green normal, red abnormal) and the chosen day
 * highlighted. A month change calls onMonthChanged, a day tap (and the first day shown) onDayClick
 * with its CalendarDayBean.
 */
class SchedulingCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val month = Calendar.getInstance()
    private var selected = ""
    private var marks = mapOf<String, String?>()
    private var onMonthChanged: () -> Unit = {}
    private var onDayClick: (Any) -> Unit = {}
    private val title = cell("")
    private val days = ArrayList<TextView>()

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(cell("<").apply { setOnClickListener { moveMonth(-1) } }, LayoutParams(dp2px(48), dp2px(40)))
            addView(title, LayoutParams(0, dp2px(40), 1f))
            addView(cell(">").apply { setOnClickListener { moveMonth(1) } }, LayoutParams(dp2px(48), dp2px(40)))
        })
        addView(row("日一二三四五六".map { cell(it.toString()) }))
        repeat(6) { addView(row(List(7) { cell("").also { days.add(it) } })) }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(colorResources(R.color.color_333333))
    }

    private fun row(cells: List<TextView>) = LinearLayout(context).apply {
        cells.forEach { addView(it, LayoutParams(0, dp2px(36), 1f)) }
    }

    fun renderView(date: Date, onMonthChanged: () -> Unit, onDayClick: (Any) -> Unit) {
        this.onMonthChanged = onMonthChanged
        this.onDayClick = onDayClick
        month.time = date
        month.set(Calendar.DAY_OF_MONTH, 1)
        selected = date.yyyymmddFormat()
        draw()
        onMonthChanged()
        onDayClick(CalendarDayBean(selected))
    }

    /**
     * The first and the last day (yyyy-MM-dd) of the month shown.
     */
    fun getCurrentMonthFirstAndLast(): Pair<String, String> {
        val last = month.clone() as Calendar
        last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH))
        return Pair(month.time.yyyymmddFormat(), last.time.yyyymmddFormat())
    }

    fun refreshSignData(list: ArrayList<ItemScheduling>) {
        marks = list.associate { it.date to it.work_status }
        draw()
    }

    private fun moveMonth(step: Int) {
        month.add(Calendar.MONTH, step)
        marks = mapOf()
        draw()
        onMonthChanged()
    }

    private fun draw() {
        title.text = "${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月"
        val offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val max = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        val day = month.clone() as Calendar
        days.forEachIndexed { i, v ->
            val d = i - offset + 1
            if (d !in 1..max) {
                v.text = ""
                v.background = null
                v.setOnClickListener(null)
                return@forEachIndexed
            }
            day.set(Calendar.DAY_OF_MONTH, d)
            val date = day.time.yyyymmddFormat()
            v.text = d.toString()
            val status = marks[date]
            v.setTextColor(
                when {
                    date == selected -> Color.WHITE
                    !marks.containsKey(date) -> colorResources(R.color.color_333333)
                    status == "2" -> colorResources(R.color.color_f51f1f)
                    status == "1" -> colorResources(R.color.color_0fc807)
                    else -> colorResources(R.color.main)
                }
            )
            if (date == selected) v.setBackgroundResource(R.drawable.bg_corner_4dp_main) else v.background = null
            v.setOnClickListener {
                selected = date
                draw()
                onDayClick(CalendarDayBean(date))
            }
        }
    }
}
