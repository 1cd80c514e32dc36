/*
 * Drives the balance screen and the screens it opens under Robolectric: receipt account settings
 * with an SMS code, the withdrawal application and history, bank card binding, and an Alipay face
 * check that gates withdrawal. Each test starts from a reset, signed-in state. It then clicks
 * through real activities and checks both the shown texts and the in-process BackendServer data
 * for courier 1001. Because the screens fill in after server replies, the helpers poll with
 * waitFor instead of asserting right away. Dialogs are read through pop, which skips the loading
 * dialog.
 */
package com.evsatro.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.model.MessageEvent
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextStarted
import com.evsatro.testsupport.TestSupport.text
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.views.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** C4: the account balance with its withdraw gates, and the receipt account bound with an SMS code. */
@RunWith(RobolectricTestRunner::class)
class AccountBalanceActivityTest {
    /**
     * Each of these getters reads again on every access, so it follows the state after reset and
     * sees the changes the screens write to the server.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = BackendServer.state().db.getJSONObject("withdraw_settings").getJSONObject("1001")
    private val balance get() = BackendServer.state().db.getJSONObject("balance").getJSONObject("1001")

    @Before
    fun setUp() {
        // Reset must come before signIn, so the sign-in lands in the fresh state rather than in a
        // previous test's data.
        TestSupport.reset()
        TestSupport.signIn()
    }

    /** The balance screen once its three replies are in (the rules row shows after the config). */
    private fun openBalance(): ActivityController<AccountBalanceActivity> {
        // setup() drives the activity through create, start and resume, which starts its requests.
        val c = Robolectric.buildActivity(AccountBalanceActivity::class.java).setup()
        waitFor("balance and withdraw type") {
            // The expected figure 356.50 equals the 300.00 withdrawable plus the 56.50 frozen that
            // the first test reads. The rules row must also be visible, because it appears only
            // after the config reply.
            text(c.get(), R.id.tv_balance) == "356.50" && text(c.get(), R.id.tv_setting_status).isNotEmpty() &&
                c.get().findViewById<View>(R.id.ll_withdrawal_rules).visibility == View.VISIBLE
        }
        return c
    }

    /** The open dialog last shown, the loading dialog aside. */
    private fun pop() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is LoadingDialog }

    private fun popTexts(): String {
        // Waits for a dialog and then joins all of its shown texts with a bar, so a test can
        // compare a whole dialog as one string.
        waitFor("a pop") { pop() != null }
        return TestSupport.shownTexts(pop()!!.window!!.decorView).joinToString("|")
    }

    private fun clickInPop(id: Int) {
        // Fails with a NullPointerException if no dialog other than the loading one is open.
        pop()!!.findViewById<View>(id).performClick()
    }

    /** The receipt settings as the balance screen opens them, with name, account, uploaded code and SMS code. */
    private fun submitReceiptAccount(intent: Intent, smsCode: (String) -> String): Activity {
        val s = Robolectric.buildActivity(WithdrawSettingActivity::class.java, intent).setup().get()
        // Waits until the dialog shown while the account config loads has closed, so the fields
        // are not overwritten after they are typed.
        waitFor("account config") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("微信", text(s, R.id.tv_type))
        s.findViewById<TextView>(R.id.et_name).text = "张三"
        s.findViewById<TextView>(R.id.et_account).text = "wx_zhangsan"
        // Posts the event the settings screen listens for with the uploaded code image's address,
        // in place of picking and uploading a real image.
        EventBus.getDefault().post(MessageEvent("WithdrawSettingActivity.updateQRCode", BackendServer.BASE + "/files/upload/qr.png"))
        s.findViewById<View>(R.id.tv_send_code).performClick()
        // The send button first opens a confirmation naming the registered phone number; the code
        // is checked on the server only afterwards.
        assertTrue(popTexts().contains("系统将向配送员注册手机号13800000001发送短信验证码"))
        waitFor("SMS code sent") { BackendServer.state().smsCodes.containsKey(TestSupport.TEL) }
        // smsCode maps the code the server generated to the one typed in. It is the identity in
        // the success case and a different value in the refusal case.
        s.findViewById<TextView>(R.id.et_sms_code).text = smsCode(BackendServer.state().smsCodes[TestSupport.TEL]!!)
        s.findViewById<View>(R.id.btn_submit).performClick()
        return s
    }

    @Test
    fun showsBalanceAndBindsTheReceiptAccountWithTheSmsCode() {
        val c = openBalance()
        val a = c.get()
        assertEquals("可提现：￥300.00", text(a, R.id.tv_can_withdraw))
        assertEquals("提现中：￥1200.00", text(a, R.id.tv_withdraw))
        assertEquals("冻结中：￥56.50", text(a, R.id.tv_freeze_money))
        assertEquals("未绑定", text(a, R.id.tv_setting_status))

        a.findViewById<View>(R.id.ll_receipt_setting).performClick()
        // nextStarted returns the intent the balance screen started; the settings activity is then
        // built by hand from that same intent.
        val intent = nextStarted("receipt settings")
        assertEquals(WithdrawSettingActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("courier_withdraw_type"))

        val s = submitReceiptAccount(intent) { it }
        waitFor("saved") { s.isFinishing }
        // The settings screen finishes only after a successful save, so waiting for isFinishing
        // comes before reading the toast.
        assertEquals("设置成功", TestSupport.nextToast("saved"))
        val account = settings.getJSONObject("accounts").getJSONObject("1")
        assertEquals("wx_zhangsan", account.getString("account"))
        assertEquals("张三", account.getString("account_name"))

        // Pausing and resuming makes the balance screen query again, after which the bound status
        // shows.
        c.pause().resume()
        waitFor("bound") { text(a, R.id.tv_setting_status) == "已绑定" }
        // the bound account is read back when the settings open again
        val again = Robolectric.buildActivity(WithdrawSettingActivity::class.java, intent).setup().get()
        waitFor("account read back") { text(again, R.id.et_account) == "wx_zhangsan" }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_qrcode).visibility)
    }

    @Test
    fun aWrongSmsCodeKeepsTheAccountUnbound() {
        val intent = Intent(app, WithdrawSettingActivity::class.java).putExtra("courier_withdraw_type", "1")
        // Always types a code that differs from the real one: a real "0000" becomes "1111", and
        // anything else becomes "0000".
        val s = submitReceiptAccount(intent) { if (it == "0000") "1111" else "0000" }
        assertEquals("验证码错误", TestSupport.nextToast("refused"))
        assertFalse(s.isFinishing)
        // A refused code leaves the screen open and stores no account under type "1".
        assertNull(settings.getJSONObject("accounts").getJSONObject("1"))
    }

    @Test
    fun anAccountSavedWithoutItsCodeOpensToHaveOneAdded() {
        // the server keeps only the account: no id, name or photo
        settings.getJSONObject("accounts").put("1", com.alibaba.fastjson.JSONObject().fluentPut("account", "wx_li").fluentPut("account_type", "1"))
        val intent = Intent(app, WithdrawSettingActivity::class.java).putExtra("courier_withdraw_type", "1")
        val s = Robolectric.buildActivity(WithdrawSettingActivity::class.java, intent).setup().get()
        waitFor("account read back") { text(s, R.id.et_account) == "wx_li" }
        assertEquals("", text(s, R.id.et_name))
        // With no saved photo, the control for uploading a code image stays visible.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.tv_update_qrcode).visibility)
    }

    @Test
    fun withdrawsPartOfWhatCanBeWithdrawn() {
        val a = openBalance().get()
        a.findViewById<View>(R.id.btn_withdraw).performClick()
        val intent = nextStarted("apply page")
        assertEquals(ApplyWithdrawNewActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("withdraw_type"))

        val w = Robolectric.buildActivity(ApplyWithdrawNewActivity::class.java, intent).setup().get()
        waitFor("can withdraw") { text(w, R.id.tv_info) == "可提现：￥300.00" }
        // One cent above the 300.00 that can be withdrawn, so the limit check must refuse it.
        w.findViewById<TextView>(R.id.et_first).text = "300.01"
        w.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("可提现余额不足", TestSupport.nextToast("too much"))
        w.findViewById<TextView>(R.id.et_first).text = "100"
        w.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("提现申请已提交", TestSupport.nextToast("applied"))
        assertTrue(w.isFinishing)
        // After the 100 withdrawal: 300.00 − 100 = 200.00 left to withdraw, and 1200.00 + 100 =
        // 1300.00 being withdrawn.
        assertEquals("200.00", balance.getString("can_withdraw"))
        assertEquals("1300.00", balance.getString("withdraw"))

        val history = Robolectric.buildActivity(WithdrawHistoryActivity::class.java, intent).setup().get()
        waitFor("history") { history.findViewById<android.widget.ListView>(R.id.lv_list).adapter?.count == 2 }
        // Row 0 is the new 100.00 request, which is still under review.
        assertTrue(history.findViewById<android.widget.ListView>(R.id.lv_list).adapter.getItem(0).toString().startsWith("提现 ￥100.00  审核中"))
    }

    @Test
    fun gatesStopTheWithdrawal() {
        // withdrawal switched off: the limit text, and the OK button held for 3 s
        balance.put("enable_withdraw", "0")
        var a = openBalance().get()
        a.findViewById<View>(R.id.btn_withdraw).performClick()
        // The countdown is part of the expected text, so this has to be read before the main
        // looper advances.
        assertEquals("已关闭申请提现|每日可提现1次|知道了(3s)", popTexts())
        // The dialog is dismissed so that pop() on the next balance screen cannot pick up this
        // one.
        pop()!!.dismiss()

        // offline settlement wins over everything: the team can be called
        balance.put("enable_withdraw", "1")
        // Withdrawal is switched back on, so the only gate left is the offline settlement setting.
        settings.put("apply_withdraw_type", "2")
        a = openBalance().get()
        a.findViewById<View>(R.id.btn_withdraw).performClick()
        assertTrue(popTexts().contains("【线下结算】"))
        // Cancelling opens a second dialog that offers to call the team's number; starting no
        // activity shows that no call has been placed yet.
        clickInPop(R.id.tv_cancel)
        assertTrue(popTexts().contains("呼叫 13900000001"))
        assertNull(shadowOf(app).peekNextStartedActivity())

        // bank card payout with no card: the pop leads to binding one
        settings.put("apply_withdraw_type", "1")
        // Back to the normal application, with bank card payout and no card stored.
        settings.put("withdraw_type", "4")
        a = openBalance().get()
        a.findViewById<View>(R.id.btn_withdraw).performClick()
        assertTrue(popTexts().contains("您还未设置收款账户"))
        clickInPop(R.id.tv_ok)
        val bind = nextStarted("bank card")
        assertEquals(BindBankCardActivity::class.java.name, bind.component!!.className)
        // bindStatus "0" is what the gate sends when no card exists yet.
        assertEquals("0", bind.getStringExtra("bindStatus"))
        val card = Robolectric.buildActivity(BindBankCardActivity::class.java, bind).setup().get()
        card.findViewById<TextView>(R.id.et_first).text = "张三"
        card.findViewById<TextView>(R.id.et_second).text = "6222020200112233"
        card.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("绑定成功", TestSupport.nextToast("card bound"))
        assertEquals("6222020200112233", settings.getJSONObject("bank").getString("bank_card"))
        // A fresh balance screen reads the card just stored and shows it as bound.
        a = openBalance().get()
        assertEquals("已绑定", text(a, R.id.tv_setting_status))
    }

    @Test
    fun aRequiredAlipayFaceVerificationGatesTheWithdrawal() {
        BackendServer.state().courierByTel(TestSupport.TEL).getJSONObject("user").put("withdraw_alipay_verify", "1")
        // Signs in again so the signed-in user carries the verify flag just set on the server.
        TestSupport.signIn()
        TestSupport.installAlipay()
        val a = openBalance().get()
        // One round of the gate: click withdraw, expect the face page, idle one second so the
        // follow-up question shows, confirm it, then wait for either a started activity or a
        // dialog. It returns the dialog text, or an empty string when an activity was started.
        fun verify(): String {
            TestSupport.click(a.findViewById(R.id.btn_withdraw))
            assertTrue(nextStarted("face page").dataString!!.contains("register_id="))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(popTexts().contains("是否已完成支付宝人脸识别"))
            clickInPop(R.id.tv_ok)
            waitFor("checked") { shadowOf(app).peekNextStartedActivity() != null || pop() != null }
            return if (pop() != null) popTexts() else ""
        }
        // the outside service has not verified the face: no withdrawal
        assertTrue(verify().contains("认证失败，请重新认证！"))
        // A failed check starts no activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
        pop()!!.dismiss()
        BackendServer.state().faceVerified = true
        // The same flow with the face marked verified now opens the apply page instead of a
        // dialog.
        verify()
        assertEquals(ApplyWithdrawNewActivity::class.java.name, nextStarted("apply page").component!!.className)
    }
}
