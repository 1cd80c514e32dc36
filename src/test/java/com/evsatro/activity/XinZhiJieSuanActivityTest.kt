/*
 * Robolectric tests for the salary settlement list, which loads ten entries a page from the
 * backend into a DragListView with a header and a footer. Rows are counted on the adapter wrapped
 * inside HeaderViewListAdapter, so the header and footer are not included. The footer's text and
 * clicks drive paging. The tests cover paging to the end, starting again from page one on resume,
 * and asking again for a page after a network failure.
 */
package com.evsatro.activity

import android.widget.HeaderViewListAdapter
import android.widget.TextView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.views.DragListView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** C8: the salary settlements, ten a page. */
@RunWith(RobolectricTestRunner::class)
class XinZhiJieSuanActivityTest {

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * Gives zero until an adapter is set, so waitFor can poll before the first load.
     */
    private val DragListView.rows get() = (adapter as HeaderViewListAdapter?)?.wrappedAdapter?.count ?: 0

    /** The list's footer, which loads the next page when tapped. */
    private val DragListView.footer get() = adapter.getView(adapter.count - 1, null, this) as TextView

    @Test
    fun pagesTheSettlementsAndStartsAgainOnReturn() {
        val c = Robolectric.buildActivity(XinZhiJieSuanActivity::class.java).setup()
        val list = c.get().findViewById<DragListView>(R.id.xinzi_listview)
        waitFor("first page") { list.rows == 10 }
        // Position 1 is the first settlement, since position 0 is the header.
        val first = list.adapter.getView(1, null, list)
        assertEquals("24-12-01 00:00至24-12-28 23:59", first.findViewById<TextView>(R.id.xinzi_qujian).text)
        assertEquals("1480.5", first.findViewById<TextView>(R.id.benqi_jiner).text)
        assertEquals("上拉加载更多", list.footer.text)

        list.footer.performClick()
        // The second page adds two entries for twelve in all, after which the footer says there
        // are no more.
        waitFor("second page") { list.rows == 12 }
        assertEquals("没有更多了", list.footer.text)

        // back on the screen: the first page again, not the page reached
        c.pause().resume()
        waitFor("first page again") { list.rows == 10 && list.footer.text == "上拉加载更多" }
    }

    @Test
    fun aPageThatFailsToLoadCanBeAskedForAgain() {
        val c = Robolectric.buildActivity(XinZhiJieSuanActivity::class.java).setup()
        val list = c.get().findViewById<DragListView>(R.id.xinzi_listview)
        waitFor("first page") { list.rows == 10 }
        BackendServer.stop()
        try {
            list.footer.performClick()
            assertEquals("网络异常", TestSupport.nextToast("the failure"))
            // After the failed load the footer keeps its load-more text, so the same page can be
            // asked for again.
            assertEquals("上拉加载更多", list.footer.text)
        } finally {
            BackendServer.start()
        }
        TestSupport.signIn() // the restarted stand-in knows no session
        // The retry must load the second page, bringing the list to twelve entries.
        list.footer.performClick()
        waitFor("second page") { list.rows == 12 }
    }
}
