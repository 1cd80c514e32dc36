/*
 * Builds two ListView pages in a pager and fills each from CourierActivitiesViewModel, keeping
 * every tab's loaded items in lists so a tapped row can be mapped back to its activity. A tap
 * launches the detail screen with the activity id and the tab as type (1 for the team tab, 2 for
 * the courier's own). When that screen returns an id other than "0", both tabs are fetched again.
 * The rewards button fetches reward rows and shows them in a dialog.
 */
package com.evsatro.activity.joinActivity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityCourierActivitiesListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.model.ActivityItem
import com.evsatro.util.convertTimestampToString

/**
 * 骑手活动: two tabs, the team's activities (open to join) and the courier's own; a tap opens the
 * detail, and a join there reloads both. 奖励明细 lists the rewards won so far.
 */
class CourierActivitiesListActivity : BaseViewBindActivity<ActivityCourierActivitiesListBinding>() {
    private val viewModel: CourierActivitiesViewModel by viewModels()
    private val titles = arrayOf("团队活动", "我的活动")
    /**
     * The list is lazy, so the ListViews are only created on first use in initView, once the
     * activity can serve as their context. The pager adapter and load share these same instances.
     */
    private val pages by lazy { titles.map { ListView(this) } }
    /**
     * The index matches the tab. Each reply replaces its tab's entry, and row positions index into
     * it.
     */
    private val lists = arrayOf(listOf<ActivityItem>(), listOf())
    private val detail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A missing result or a missing id falls back to "0" and skips the reload.
        if ((it.data?.getStringExtra("id") ?: "0") != "0") load()
    }

    override fun getViewBinding(inflater: LayoutInflater) = ActivityCourierActivitiesListBinding.inflate(inflater)

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount() = titles.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun getPageTitle(position: Int) = titles[position]
            // The prebuilt ListView is itself the page key, which isViewFromObject matches by
            // identity. destroyItem only detaches it, so the list and its adapter survive for when
            // the page returns.
            override fun instantiateItem(container: ViewGroup, position: Int) = pages[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        binding.tabLayout.setViewPager(binding.pager, titles)
        // Each listener captures its own tab. A click reads the list currently loaded for that tab
        // at the clicked position and sends type as tab + 1.
        pages.forEachIndexed { tab, page ->
            page.setOnItemClickListener { _, _, position, _ ->
                detail.launch(
                    Intent(this, CourierActivitiesDetailActivity::class.java)
                        .putExtra("id", lists[tab][position].id)
                        .putExtra("type", tab + 1)
                )
            }
        }
        binding.tvMoneyDetail.setOnClickListener { showRewards() }
        load()
    }

    private fun load() {
        // Both requests go out at once and may return in either order. Each reply writes only its
        // own tab, and tab == 0 asks for the team's list.
        lists.indices.forEach { tab ->
            viewModel.getActivityList(tab == 0) { list ->
                lists[tab] = list
                // A fresh adapter is set on every reply, so rows follow lists[tab] in order and a
                // click position maps straight back to its item.
                pages[tab].adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { row(it) })
            }
        }
    }

    private fun row(item: ActivityItem): String {
        // Status codes not in this map show nothing after the name.
        val status = mapOf("1" to "活动中", "2" to "可报名", "3" to "待开始", "4" to "待报名", "5" to "团队驳回", "9" to "团队删除", "10" to "已结束")
        // A row is the name and status, then the start and end dates as yyyy-MM-dd joined by ——,
        // then the join count.
        return "${item.activityName}  ${status[item.status] ?: ""}\n" +
            "${convertTimestampToString(item.startTime, "yyyy-MM-dd")}——${convertTimestampToString(item.endTime, "yyyy-MM-dd")}  参与人数:${item.joinNum}人"
    }

    private fun showRewards() {
        viewModel.getRewardList { rewards ->
            val rows = rewards.map {
                // Each element of the data array is cast to a JSONObject, and its activityName and
                // reward make one line.
                val r = it as JSONObject
                "${r.getString("activityName")}：${r.getString("reward")}"
            }
            // An empty reward list shows 暂无奖励 as the message instead of an empty item list.
            AlertDialog.Builder(this)
                .setTitle("奖励明细")
                .apply { if (rows.isEmpty()) setMessage("暂无奖励") else setItems(rows.toTypedArray(), null) }
                .setPositiveButton("知道了", null)
                .show()
        }
    }
}
