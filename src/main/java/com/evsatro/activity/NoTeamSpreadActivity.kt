package com.evsatro.activity

import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.util.CommonUtils

/** A courier with no team who came through a promoter (user.spread): who to contact to join one. */
class NoTeamSpreadActivity : MineListActivity() {
    override val screenTitle = "加入团队"

    override fun start() {
        val spread = GlobalVariables.user.spread
        info("您还未加入配送团队，请联系您的推广员加入团队\n推广员：${spread.spread_name}\n电话：${spread.spread_tel}")
        action("联系推广员") { CommonUtils.call(this, spread.spread_tel) }
    }
}
