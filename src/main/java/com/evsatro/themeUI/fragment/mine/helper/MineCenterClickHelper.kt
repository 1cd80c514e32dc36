// SKELETON: owner mine; replace whole
package com.evsatro.themeUI.fragment.mine.helper

/** The mine center's click targets, as the fragment_mine_* binding classes call them. */
class MineCenterClickHelper {
    fun finished() {}
    fun showChangeModeDialog() {}
    fun toSettingActivity() {}
    fun toPersonalInfoActivity() {}
    fun toSendStatisticsActivity() {}
    fun toAccountBalanceActivity() {}
    fun toLocationPassBackActivity() {}
    fun toCourierActivitiesListActivity() {}
    fun toWorkingTodayScheduleActivity() {}
    fun toSelfEntryActivity() {}
    fun toScanCodeActivity() {}
    fun toCooperationTeamActivity() {}
    fun toHistoryOrderActivity() {}
    fun toWarningCenterActivity() {}
    fun toCheckManagerListActivity() {}
    fun toGetOrderActivity() {}
    fun toRankingActivity() {}
    fun toLevelCenterActivityNew() {}
    fun toInsuranceWebActivity() {}
    fun toRewardPunishCenterActivity() {}
    fun toMyAppealActivity() {}
    fun toXinZhiJieSuanActivity() {}
    fun toReceiptPaymentNewActivity() {}
    fun toDepositActivity() {}
    fun toVerifiedActivity() {}
    fun toHeatMapActivity() {}
    fun toPartnerWebActivity() {}
    fun logoOut() {}
}
