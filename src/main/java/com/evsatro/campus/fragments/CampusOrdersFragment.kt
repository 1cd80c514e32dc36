package com.evsatro.campus.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentCampusOrdersBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.http.HttpMethod
import com.evsatro.util.CommonUtils

/**
 * A campus order page: the orders of each of [lists] (loaded whenever the page is shown), each row
 * with the button of its list, which posts the order's id to that list's action and reloads.
 */
abstract class CampusOrdersFragment : BaseViewBindFragment<FragmentCampusOrdersBinding>() {
    /** A list to show: its url, and the button text and url of the action on its orders. */
    class OrderList(val url: String, val action: String, val actionUrl: String)

    abstract val lists: List<OrderList>
    private val rows = mutableListOf<Pair<JSONObject, OrderList>>()
    private var loaded = arrayOfNulls<List<JSONObject>>(0)
    /** The number of the newest load: a reply of an older one (shown twice, say) is dropped. */
    private var loads = 0

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCampusOrdersBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvOrders.layoutManager = LinearLayoutManager(context)
        binding.rvOrders.adapter = Adapter()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        if (isVisibleToUser) load()
    }

    fun load() {
        loaded = arrayOfNulls(lists.size)
        loads++
        lists.forEachIndexed { i, list -> doHttp(loads * lists.size + i, HttpMethod.GET, list.url, hashMapOf(), javaClass) }
    }

    /** Called after an action succeeded, with the orders left on the page. */
    open fun onActionDone(left: Int) {}

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (res == null) return CommonUtils.toast("网络异常")
        if (res.getIntValue("code") != 200) return CommonUtils.toast(res.getString("message"))
        if (flag == ACTION) {
            CommonUtils.toast(res.getString("message"))
            onActionDone(rows.size - 1)
            load()
            return
        }
        if (flag / lists.size != loads) return
        loaded[flag % lists.size] = res.getJSONArray("data").map { it as JSONObject }
        rows.clear()
        loaded.forEachIndexed { i, l -> l?.forEach { rows.add(it to lists[i]) } }
        binding.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.rvOrders.adapter?.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_campus_order, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (order, list) = rows[position]
            val v = holder.itemView
            v.findViewById<TextView>(R.id.tv_name).text = "${order.getString("get_name")} → ${order.getString("customer_name")}"
            v.findViewById<TextView>(R.id.tv_address).text = order.getString("customer_address")
            v.findViewById<TextView>(R.id.btn_action).apply {
                text = list.action
                setOnClickListener {
                    doHttp(ACTION, HttpMethod.POST, list.actionUrl, hashMapOf("order_ids" to order.getString("order_id")), javaClass)
                }
            }
        }
    }

    companion object {
        private const val ACTION = -1
    }
}
