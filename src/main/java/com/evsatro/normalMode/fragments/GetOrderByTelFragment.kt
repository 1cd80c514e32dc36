/*
 * A query sends the typed digits as tel_code and replaces the list with the reply. A collect sends
 * the ids of the ticked orders, comma-joined, and then repeats the query so the list shows the
 * server's current state. Both replies arrive in onHttpRequest, told apart by the request flag.
 * The list is shared with the selectable adapter, whose ticks set the isSelected values that
 * collect() reads.
 */
package com.evsatro.normalMode.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.base.BaseFragment
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.adapters.SimpleOrderAdapter
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.throttleClicks

/**
 * 录码收单: the customer's phone (or its last four digits) finds the orders waiting for pickup
 * (GET_ORDER_BY_TEL_CODE); the ones ticked are collected together
 * (BATCH_COLLECT_ORDERS_BY_TEL_CODE).
 */
class GetOrderByTelFragment : BaseFragment() {
    /**
     * Request flags; any successful reply whose flag is not GET_ORDERS is handled as a collect
     * result.
     */
    private val GET_ORDERS = 1
    private val COLLECT = 2
    private lateinit var etTel: EditText
    private val orders = ArrayList<Order>()
    /**
     * Row taps do nothing here; only the select buttons act.
     */
    private val adapter = SimpleOrderAdapter(orders, true) {}

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        view = inflater.inflate(R.layout.fragment_get_order_by_tel, container, false)
        etTel = view.findViewById(R.id.et_tel)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
            adapter = this@GetOrderByTelFragment.adapter
        }
        view.findViewById<TextView>(R.id.tv_query).throttleClicks { query() }
        view.findViewById<TextView>(R.id.btn_batch_collect).throttleClicks { collect() }
    }

    override fun initVariables() {}

    override fun fetchData() {}

    private fun query() {
        val tel = etTel.text.toString().trim()
        // Input shorter than four characters is refused, while longer input such as a full phone
        // number is sent as typed.
        if (tel.length < 4) {
            CommonUtils.toast("请输入顾客手机号后四位")
            return
        }
        showProgressDialog()
        doHttp(GET_ORDERS, HttpMethod.GET, UrlConstants.GET_ORDER_BY_TEL_CODE, mapOf("tel_code" to tel), GetOrderByTelFragment::class.java)
    }

    private fun collect() {
        // With orders 12 and 15 ticked this gives "12,15"; with none ticked it is empty and
        // nothing is sent.
        val ids = orders.filter { it.isSelected == 1 }.joinToString(",") { it.order_id }
        if (ids.isEmpty()) {
            CommonUtils.toast("请选择订单")
            return
        }
        showProgressDialog()
        doHttp(COLLECT, HttpMethod.POST, UrlConstants.BATCH_COLLECT_ORDERS_BY_TEL_CODE, mapOf("order_ids" to ids), GetOrderByTelFragment::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        when {
            res == null -> CommonUtils.toast("网络异常")
            // A failure keeps the current list and its ticks.
            res.getIntValue("code") != 200 -> CommonUtils.toast(res.getString("message"))
            flag == GET_ORDERS -> {
                orders.clear()
                orders.addAll(JSON.parseArray(res.getString("data"), Order::class.java))
                adapter.notifyDataSetChanged()
                if (orders.isEmpty()) CommonUtils.toast("没有待收的订单")
            }
            else -> {
                CommonUtils.toast("收单成功")
                // The new query reads the phone field again, so if it now holds fewer than four
                // characters the refresh is refused with the prompt.
                query()
            }
        }
    }
}
