package com.evsatro.model

/**
 * What the activity reward sheet lists: the ranking (the courier's own entry first), or the
 * ranking reward rule.
 */
data class TeamActivityModel(
    val rankRewardList: ArrayList<RankReward>? = null,
    val rankRewardRule: List<RankReward>? = null
)
