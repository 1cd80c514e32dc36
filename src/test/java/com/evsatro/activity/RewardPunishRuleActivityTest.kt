/*
 * Robolectric tests for the team's reward and punishment rule screen and for the courier's reward
 * and punishment log, both filled from the test backend after TestSupport.reset and signIn.
 * Loading is asynchronous, so each test first waits until a section becomes visible or the list
 * reaches its expected count. The rule test reads each section's shown texts as a flat list of
 * tier bounds followed by amounts. It also checks that the sections not in use stay GONE and opens
 * the merchant list dialog. The log test checks the entry format and that the first row leads to
 * the rule screen.
 */
package com.evsatro.activity

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C9: the team's reward and punishment rules, and the courier's log leading to them. */
@RunWith(RobolectricTestRunner::class)
class RewardPunishRuleActivityTest {

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /**
     * Collects the texts TestSupport.shownTexts reports inside the view with this id; the
     * assertions read them as bound and amount pairs, so two tiers give four strings.
     */
    private fun shown(a: RewardPunishRuleActivity, id: Int) = TestSupport.shownTexts(a.findViewById(id))

    @Test
    fun showsTheSectionsSwitchedOnWithTheirTiers() {
        val a = Robolectric.buildActivity(RewardPunishRuleActivity::class.java).setup().get()
        // The order-count section turning visible is taken as the sign that the rules have
        // arrived, and every other section is read only after it.
        waitFor("rule") { a.findViewById<View>(R.id.llCompleteOrderCount).visibility == View.VISIBLE }
        assertEquals(listOf("50", "+10", "100", "+25"), shown(a, R.id.llCompleteOrderCountItem))
        assertEquals(listOf("部分商户", "全部订单"), listOf(R.id.tvCompleteOrderRewardMerchant, R.id.tvCompleteRewardOrderType).map { a.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("11:00-13:00", "10", "+5"), shown(a, R.id.llCompleteOrderTimeItem))
        assertEquals(listOf("全部商户", "送达未超时订单"), listOf(R.id.tvCompleteOrderTimeRewardMerchant, R.id.tvCompleteTimeRewardOrderType).map { a.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("5-10", "-2"), shown(a, R.id.llPunishmentGetItem))
        // an open-ended tier reads "超过…"; the everyday rule's open last tier is the tip, not a row
        assertEquals(listOf("5-15", "-5", "超过15分钟", "-10"), shown(a, R.id.llLatePunishmentItem))
        assertEquals(listOf("0-60", "-5"), shown(a, R.id.llEverydayPunishmentItem))
        assertEquals("配送员每日在线时长大于120分钟纳入统计，每日0时至4时算作前一天在线时长；", a.findViewById<TextView>(R.id.tvEverydayPunishmentTips).text)
        // These three sections are expected to be off for this team, so each must stay GONE rather
        // than merely empty.
        for (off in listOf(R.id.llPunishmentOver, R.id.llTransorderPunish, R.id.llEarlyLeavePunishment)) {
            assertEquals(View.GONE, a.findViewById<View>(off).visibility)
        }

        // Tapping the merchant label of the order-count reward opens an AlertDialog listing the
        // merchants the rule applies to, here two names.
        a.findViewById<View>(R.id.tvCompleteOrderRewardMerchant).performClick()
        waitFor("merchants") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val merchants = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        assertEquals(listOf("老王面馆", "小李烧腊"), (0 until merchants.count).map { merchants.getItem(it).toString() })
    }

    @Test
    fun theLogListsRewardsAndPunishmentsAndOpensTheRules() {
        val a = Robolectric.buildActivity(RewardPunishCenterActivity::class.java).setup().get()
        val list = a.findViewById<ListView>(R.id.lv_list)
        // Three rows are expected. Row 0 is tapped below to open the rules, while rows 1 and 2 are
        // log entries laid out on three lines: kind and amount, then detail, then time.
        waitFor("log") { list.adapter != null && list.adapter.count == 3 }
        assertEquals("奖励  好评奖励 2.00元\n订单T5005获得5星好评\n2025-01-10 11:00:00", list.adapter.getItem(1))
        assertEquals("处罚  取货超时 2.00元\n订单T4901取货超时8分钟\n2025-01-03 12:40:00", list.adapter.getItem(2))
        list.adapter.getView(0, null, list).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The intent started by row 0 is read from the application's shadow and must name the rule
        // screen.
        assertEquals(RewardPunishRuleActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
