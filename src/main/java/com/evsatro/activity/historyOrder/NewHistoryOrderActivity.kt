/*
 * Hosts three OrdersFragment pages in a tabbed pager, and each fragment is told which orders to
 * load through its type argument.
 */
package com.evsatro.activity.historyOrder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.ActivityHistoryOrdersBinding
import com.evsatro.normalMode.fragments.OrdersFragment

/** 历史订单: the courier's finished (5), repealed (6) and older (7) orders, one OrdersFragment each. */
class NewHistoryOrderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHistoryOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fragments = listOf(5, 6, 7).map { type -> OrdersFragment().apply { arguments = bundleOf("type" to type) } }
        // Titles and fragments are matched by index (已完成 with 5, 已撤销 with 6, 历史订单 with 7), so a
        // new type needs its title at the same position.
        binding.tabLayout.setViewPager(binding.pager, arrayOf("已完成", "已撤销", "历史订单"), this, ArrayList<Fragment>(fragments))
    }
}
