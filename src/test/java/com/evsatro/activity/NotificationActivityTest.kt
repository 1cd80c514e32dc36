/*
 * Steps through the notice screens. The list loads two unread notices, and opening one marks it
 * read. An order number in its text is a link that opens the order. Previous and next move between
 * notices, and delete removes the notice on screen. The list and content activities are built
 * separately: the content activity is built from the intent the list started. notice reads the
 * backend state directly to check read flags and deletions.
 */
package com.evsatro.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextStarted
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** C10: the notices list and a notice: read, the order link, previous and next, delete. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * A row is the adapter item's text up to its first line break. It is empty while no adapter is
     * set.
     */
    private fun rows(list: ListView) = list.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString().substringBefore("\n") } }.orEmpty()

    /**
     * Returns null once the notice is gone from the backend, which the delete check relies on.
     */
    private fun notice(id: String) = BackendServer.state().list("notices").map { it as com.alibaba.fastjson.JSONObject }.firstOrNull { it.getString("notice_id") == id }

    @Test
    fun readsStepsThroughAndDeletesTheNoticeShown() {
        val c = Robolectric.buildActivity(NotificationActivity::class.java).setup()
        val list = c.get().findViewById<ListView>(R.id.lv_list)
        waitFor("notices") { rows(list).size == 2 }
        assertEquals(listOf("【未读】订单撤销", "【未读】系统通知"), rows(list))

        // Position 0 is the newest notice, id 2. Opening it starts the content screen with that
        // id.
        list.performItemClick(list, 0, 0)
        val open = nextStarted("notice")
        assertEquals("2", open.getStringExtra("noticeId"))
        val n = Robolectric.buildActivity(NotificationContentActivity::class.java, open).setup().get()
        val title = n.findViewById<TextView>(R.id.tv_notification_title)
        waitFor("notice shown and read") { title.text == "订单撤销" && notice("2")!!.getString("is_read") == "1" }
        assertEquals("订单 T5006 已被顾客撤销。", n.findViewById<TextView>(R.id.tv_content).text.toString())

        // the order named in the text opens its detail
        val content = n.findViewById<TextView>(R.id.tv_content).text as Spanned
        // Exactly one clickable span is expected. Clicking it starts the order detail with the
        // trade number from the text.
        content.getSpans(0, content.length, ClickableSpan::class.java).single().onClick(n.findViewById(R.id.tv_content))
        assertEquals("T5006", nextStarted("order").getStringExtra("trade_no"))

        // Previous from the newest notice finds nothing, so previous goes toward newer notices and
        // next toward older ones.
        n.findViewById<View>(R.id.iv_pre_btn).performClick()
        assertEquals("没有更多消息了", TestSupport.nextToast("newest"))
        n.findViewById<View>(R.id.iv_next_btn).performClick()
        waitFor("older notice") { title.text == "系统通知" && notice("1")!!.getString("is_read") == "1" }

        // deleting removes the notice shown, not the one opened first
        n.findViewById<View>(R.id.iv_del_btn).performClick()
        assertEquals("删除成功", TestSupport.nextToast("deleted"))
        assertEquals(null, notice("1"))
        assertEquals("订单撤销", notice("2")!!.getString("title"))

        // Pausing and resuming the list makes it load again. Only notice 2 remains, and being read
        // it has lost its unread prefix.
        c.pause().resume()
        waitFor("list again") { rows(list) == listOf("订单撤销") }
    }
}
