/*
 * Opens the type-4 orders list through a fresh OrdersTestHost and taps the contact, notify and
 * navigation views of row #4. Each tap is checked by what it ends in: a dial intent, the chat
 * screen and the page its WebView loads, a voice call in the backend database, or the navigation
 * screen's extras. Each test builds its own host, which resets the test support and signs the
 * courier in.
 */
package com.evsatro.normalMode.fragments

import android.content.Intent
import android.webkit.WebView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.activity.ChatActivity
import com.evsatro.normalMode.activities.NewDaoHangActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** O5: the contact sheet (calls, chat, voice notice) and the navigation to the shop or customer. */
@RunWith(RobolectricTestRunner::class)
class OrderContactTest {
    private val host = OrdersTestHost()

    @Test
    fun theContactSheetCallsTheShopOrTheCustomer() {
        host.open(4)
        host.tap("#4", R.id.tv_contact)
        // The sheet is found by its customer line, then all its shown texts are gathered, so one
        // check can ask for the shop line and, with no chat flags set, for no online-chat entry.
        val sheet = TestSupport.shownTexts(TestSupport.waitDialog("客户电话：13700000004").window!!.decorView)
        assertTrue(sheet.toString(), sheet.contains("商户电话：02066660002") && !sheet.contains("在线聊天"))
        TestSupport.clickInDialog("客户电话：13700000004")
        val call = TestSupport.nextStarted("a screen")
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:13700000004", call.dataString)
    }

    @Test
    fun aChatOrderOpensItsChat() {
        // The courier's open_chat_func and the order's order_from_type are set before open(), so
        // the first page already carries both.
        host.setUser("open_chat_func" to 1)
        TestSupport.order("5004").put("order_from_type", 128)
        host.open(4)
        host.tap("#4", R.id.tv_contact)
        TestSupport.clickInDialog("在线聊天")
        val chat = TestSupport.nextStarted("a screen")
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The started intent is handed to a real ChatActivity to check that the order id reaches
        // the page its WebView loads.
        val screen = Robolectric.buildActivity(ChatActivity::class.java, chat).setup().get()
        val web = screen.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1:18090/web/#/chat?order_id=5004", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aVoiceNoticeReadsTheTemplateToTheCustomer() {
        host.open(4)
        host.tap("#4", R.id.tv_notify)
        TestSupport.clickInDialog("发送语音")
        TestSupport.waitDialog("顾客电话：13700000004\n您好，您的外卖已到达，请及时取餐。")
        TestSupport.clickInDialog("发送")
        assertEquals("发送成功", nextToast("voice notice"))
        // Index 0 is this test's only call, since the host reset the backend before the test.
        val call = BackendServer.state().db.getJSONArray("voice_calls").getJSONObject(0)
        assertEquals("13700000004", call.getString("tel"))
        assertEquals("您好，您的外卖已到达，请及时取餐。", call.getString("content"))
    }

    @Test
    fun navigationLeadsToTheShopThenTheCustomer() {
        host.open(4)
        host.tap("#4", R.id.ll_navigate_start)
        val shop = TestSupport.nextStarted("a screen")
        assertEquals(NewDaoHangActivity::class.java.name, shop.component!!.className)
        // The shop leg sends isgetorder 1 and the customer leg sends 2. The int is turned into a
        // double so all three extras compare in one list.
        assertEquals(listOf(113.335, 23.145, 1.0), listOf(shop.getDoubleExtra("lo", 0.0), shop.getDoubleExtra("ln", 0.0), shop.getIntExtra("isgetorder", 0).toDouble()))
        assertEquals("天河北路8号", shop.getStringExtra("address"))

        host.tap("#4", R.id.ll_navigate_end)
        val customer = TestSupport.nextStarted("a screen")
        assertEquals(listOf(113.321, 23.119, 2.0), listOf(customer.getDoubleExtra("lo", 0.0), customer.getDoubleExtra("ln", 0.0), customer.getIntExtra("isgetorder", 0).toDouble()))
        assertEquals("珠江新城花城大道1号", customer.getStringExtra("address"))

        // With customer_tag emptied and the list reloaded, the customer leg has no coordinates.
        // The tap then only toasts, and no screen is started.
        TestSupport.order("5004").put("customer_tag", "")
        host.fragment.onRefresh()
        host.loaded()
        host.tap("#4", R.id.ll_navigate_end)
        assertEquals("没有送达坐标，没法导航", nextToast("no coordinates"))
        assertFalse(shadowOf(host.activity).peekNextStartedActivity() != null)
    }
}
