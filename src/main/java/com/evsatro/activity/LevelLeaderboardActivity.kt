package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.ActivityLevelLeaderboardBinding
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.pop.common.RankFilterPop
import com.evsatro.themeUI.fragment.mine.ui.MineListFragment
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * 排行榜: the team's couriers ranked by finished orders and by income (LIST_COURIER_RANK rank_type 1
 * and 2) over a period (period 1 day, 2 week, 3 month). Tapping the shown tab again opens RankFilterPop
 * with the periods the team allows (user.rank_period).
 */
class LevelLeaderboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLevelLeaderboardBinding
    private val titles = arrayOf("单量榜", "收入榜")
    private val periods = RankFilterPop.getList(GlobalVariables.user?.rank_period ?: 0)
    private var period = periods.firstOrNull() ?: Pair(1, "日榜")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLevelLeaderboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fragments = listOf(MineListFragment.KIND_RANK_ORDERS, MineListFragment.KIND_RANK_MONEY).mapIndexed { i, kind ->
            MineListFragment.newInstance(UrlConstants.LIST_COURIER_RANK, kind, "rank_type" to "${i + 1}", "period" to "${period.first}")
        }
        binding.tabLayout.setViewPager(binding.pager, titles, this, ArrayList<Fragment>(fragments))
        showTitles()
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {}

            override fun onTabReselect(position: Int) {
                RankFilterPop(this@LevelLeaderboardActivity, periods, period.first, { pop, _, item ->
                    pop.dismiss()
                    period = item
                    fragments.forEach { it.setParam("period", "${item.first}") }
                    showTitles()
                }, {}).show(binding.tabLayout.getTitleView(position))
            }
        })
    }

    private fun showTitles() = titles.forEachIndexed { i, t -> binding.tabLayout.getTitleView(i).text = "$t·${period.second}" }
}
