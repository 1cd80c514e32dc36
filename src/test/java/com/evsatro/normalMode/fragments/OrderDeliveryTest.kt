/*
 * Puts the courier at the customer of order #4 (order 5004, in status 4) and starts its delivery
 * step. It then drives each dialog between that tap and status 5: the confirm prompt, the
 * receipt-code dialog, the cash prompt, the QR payment dialog, the photo-proof dialog and the
 * relay-site list. The helpers share one host: deliver() positions the courier, opens the list and
 * taps the step, shown() waits for a child dialog fragment by tag, and delivered() waits for the
 * end state. Order and user flags are edited before deliver(), so the first page already carries
 * them.
 */
package com.evsatro.normalMode.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextToast
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.EventBus
import com.evsatro.util.ImgCacheData
import com.evsatro.util.ImgCacheUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** O3's delivery: receipt code, QR payment, photo proof and relay to a site. */
@RunWith(RobolectricTestRunner::class)
class OrderDeliveryTest {
    private val host = OrdersTestHost()

    private fun shown(tag: String): DialogFragment {
        // The wait is for the fragment's view to be shown, not just added, so callers can use
        // requireView on it right away.
        waitFor(tag) { (host.fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.isShown == true }
        return host.fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun deliver() {
        // These coordinates match the customer leg that OrderContactTest reads for #4.
        host.at("113.321,23.119") // at the customer of #4
        host.open(4)
        host.step("#4")
    }

    /**
     * Both conditions must hold: the backend has status 5, and the type-4 list has no rows left.
     */
    private fun delivered() = waitFor("the delivery") { TestSupport.order("5004").getString("status") == "5" && host.marks().isEmpty() }

    /** The delivery prompt of an order with nothing to collect; it closes after its button. */
    private fun confirm() {
        TestSupport.waitDialog("请确认是否送达订单？")
        TestSupport.clickInDialog("确认送达")
        // A null result shows that the prompt closed after its button instead of staying behind
        // the next dialog.
        assertEquals(null, TestSupport.dialogWith("请确认是否送达订单？"))
    }

    private fun enter(dialog: DialogFragment, code: String) {
        dialog.requireView().findViewById<EditText>(R.id.et_code).setText(code)
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    }

    @Test
    fun theReceiptCodeIsAskedForAndChecked() {
        deliver()
        confirm()
        val dialog = shown("ReceiptCodeDialog")
        val error = dialog.requireView().findViewById<TextView>(R.id.tv_error)
        enter(dialog, "")
        // An empty code is refused with the input error text, and the dialog stays open.
        assertEquals("请输入收货码", error.text)

        dialog.requireView().findViewById<View>(R.id.tv_send_voice).performClick()
        assertEquals("发送成功", nextToast("voice code"))
        // The code is read from the backend because the voice call's content embeds it.
        val code = TestSupport.order("5004").getString("receive_code")
        assertEquals("您的收货码是$code", BackendServer.state().db.getJSONArray("voice_calls").getJSONObject(0).getString("content"))

        // The wrong code adds one and wraps at 10000, padded to four digits. For example, 9999
        // gives 0000 and 0042 gives 0043, so for any code of up to four digits it differs from the
        // real one.
        enter(dialog, "%04d".format((code.toInt() + 1) % 10000))
        waitFor("the refusal") { error.text == "收货码错误，请核对后重新输入" }
        // The refused code leaves the order in status 4.
        assertEquals("4", TestSupport.order("5004").getString("status"))
        enter(dialog, code)
        delivered()
        waitFor("the code dialog closed") { !dialog.isAdded }
    }

    @Test
    fun theCashPromptClosesAfterEitherButton() {
        // With state 1, pay_status 1 and no receive code, delivery asks for 40.00 collected
        // offline. Cancel must close that prompt, and the next step must raise it again.
        TestSupport.order("5004").fluentPut("state", "1").fluentPut("pay_status", "1").put("need_receive_code", "0")
        deliver()
        TestSupport.waitDialog("需线下代收金额：￥40.00")
        TestSupport.clickInDialog("取消")
        assertEquals(null, TestSupport.dialogWith("需线下代收金额"))
        host.step("#4")
        TestSupport.clickInDialog("已收取，确认送达")
        delivered()
        assertEquals(null, TestSupport.dialogWith("需线下代收金额"))
    }

    @Test
    fun aQrPaidFeeDeliversOnlyOnceTheCustomerPaid() {
        // With the courier's arrive_pay_code flag and this setup (source type 2, pay type 2, fee
        // 12.00), the row's main button reads as collect-and-deliver and the step opens the QR
        // dialog.
        host.setUser("arrive_pay_code" to 1)
        TestSupport.order("5004").fluentPut("order_from_type", 2).fluentPut("pay_type", 2).fluentPut("merchant_pay_fee", "12.00").put("need_receive_code", "0")
        host.at("113.321,23.119")
        host.open(4)
        assertEquals("收款送达", host.row("#4").findViewById<TextView>(R.id.btn_main).text)
        host.step("#4")
        val qr = shown("ReceiptMoneyQRDialog")
        assertEquals("￥12.00", qr.requireView().findViewById<TextView>(R.id.tv_price).text)
        // Each call advances the main looper by three seconds, then sleeps 300 ms, so timed
        // main-thread work runs and its backend reply has time to return.
        val later = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); Thread.sleep(300) }
        repeat(2) { later() }
        waitFor("a status answer") { true }
        // Two rounds with nothing paid leave the order in status 4 and the QR dialog still open.
        assertEquals("4", TestSupport.order("5004").getString("status"))
        assertTrue(qr.isAdded)

        // Only the backend's pay_codes entry changes. The dialog must notice the payment by itself
        // while the 10-second wait keeps stepping the looper.
        BackendServer.state().db.getJSONObject("pay_codes").getJSONObject("5004").put("paid", 1)
        waitFor("the paid delivery", 10000) { later(); TestSupport.order("5004").getString("status") == "5" }
        assertFalse(qr.isAdded)
    }

    private fun proofDialog() = shown("PicCertificateDialog")

    private fun proofButton() = proofDialog().requireView().findViewById<View>(R.id.btn_over_order)

    @Test
    fun requiredPhotoProofIsTakenUploadedAndSent() {
        // picture_proof 1 makes proof required; the next test uses 2 for optional proof.
        // send_picture_order_type is 3 in all four photo tests.
        host.setUser("picture_proof" to 1, "send_picture_order_type" to "3")
        TestSupport.order("5004").put("need_receive_code", "0")
        deliver()
        proofButton().performClick()
        assertEquals("请上传图片凭证", nextToast("no photo"))

        val pics = proofDialog().requireView().findViewById<RecyclerView>(R.id.gv_pic)
        // A RecyclerView inside a dialog has no child views until it is measured and laid out by
        // hand. A 1000 by 300 layout is enough to reach the first tile.
        pics.measure(0, 0)
        pics.layout(0, 0, 1000, 300)
        pics.getChildAt(0).findViewById<View>(R.id.iv_pic).performClick()
        TestSupport.takePhoto(host.activity)
        // The photo is cached under order 5004 before any upload. The cache must be empty again
        // once the order is delivered.
        assertEquals(1, ImgCacheUtil.getCertImgCacheById("5004", "order.json").size) // kept per order
        TestSupport.click(proofButton())
        confirm()
        delivered()
        val proof = TestSupport.order("5004").getJSONArray("proof_urls")
        assertEquals(1, proof.size)
        // Each proof URL is BASE followed by a file key, and the backend must hold a file under
        // that key.
        assertTrue(BackendServer.state().files.containsKey(proof.getString(0).substringAfter(BackendServer.BASE)))
        assertTrue(ImgCacheUtil.getCertImgCacheById("5004", "order.json").isEmpty())
    }

    @Test
    fun optionalPhotoProofGoesOnWithoutPhotos() {
        host.setUser("picture_proof" to 2, "send_picture_order_type" to "3")
        TestSupport.order("5004").put("need_receive_code", "0")
        deliver()
        proofButton().performClick()
        confirm()
        delivered()
        assertEquals(null, TestSupport.order("5004").getJSONArray("proof_urls"))
    }

    @Test
    fun aFailedUploadIsKeptAndRetried() {
        host.setUser("picture_proof" to 1, "send_picture_order_type" to "3")
        TestSupport.order("5004").put("need_receive_code", "0")
        // The cached path names a file that is not written yet. The first upload therefore fails,
        // which marks the cache entry with state 2 and keeps the order in status 4. Writing the
        // bytes later lets the second press upload it.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "proof.jpg") // not there yet: its upload fails
        ImgCacheUtil.setCertImgCache(arrayListOf(ImgCacheData(photo.path, System.currentTimeMillis(), 0)), "5004")
        deliver()
        proofButton().performClick()
        waitFor("the failed upload") { ImgCacheUtil.getCertImgCacheById("5004", "order.json")[0].state == 2 }
        assertEquals("4", TestSupport.order("5004").getString("status"))

        photo.writeBytes(byteArrayOf(1, 2, 3))
        TestSupport.click(proofButton())
        confirm()
        delivered()
        assertEquals(1, TestSupport.order("5004").getJSONArray("proof_urls").size)
    }

    @Test
    fun aPhotoDeletedWhileTheUploadsRunLeavesTheOthersTheirOwnAddresses() {
        host.setUser("picture_proof" to 1, "send_picture_order_type" to "3")
        TestSupport.order("5004").put("need_receive_code", "0")
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val deleted = File(dir, "deleted.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val kept = File(dir, "kept.jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        val time = System.currentTimeMillis()
        // Both entries share one timestamp, so only their paths tell them apart.
        ImgCacheUtil.setCertImgCache(arrayListOf(ImgCacheData(deleted.path, time, 0), ImgCacheData(kept.path, time, 0)), "5004")
        deliver()
        val pics = proofDialog().requireView().findViewById<RecyclerView>(R.id.gv_pic)
        pics.measure(0, 0)
        pics.layout(0, 0, 1000, 300)
        proofButton().performClick() // both upload; the first is deleted before the replies come
        pics.getChildAt(0).findViewById<View>(R.id.btn_delete).performClick()
        confirm()
        delivered()
        val proof = TestSupport.order("5004").getJSONArray("proof_urls")
        assertEquals(1, proof.size)
        // The one URL must hold the kept file's bytes, so the reply for the deleted photo did not
        // take the kept photo's place.
        assertArrayEquals(kept.readBytes(), BackendServer.state().files[proof.getString(0).substringAfter(BackendServer.BASE)])
    }

    @Test
    fun aRelayOrderGoesToTheChosenSite() {
        TestSupport.order("5004").fluentPut("relay_mode", 1).put("need_receive_code", "0")
        // The subscription starts before the delivery, so its last recorded event is the badge
        // sent after the list changes.
        val badges = EventBus.getInstance().toObservable(MainMarkNumEvent::class.java).test()
        host.at("113.331,23.139") // by the 天河北驿站 site
        deliver()
        TestSupport.clickInDialog("送达站点")
        val sites = TestSupport.waitDialog("天河北驿站") as AlertDialog
        // Position 0 picks the first listed site, whose site_id of 11 is checked below.
        sites.listView.performItemClick(null, 0, 0)
        delivered()
        assertEquals("11", TestSupport.order("5004").getString("site_id"))
        assertEquals("0", badges.values().last().sendOrderCount) // the badge follows the list
        badges.dispose()
    }
}
