/*
 * Loads, on creation, the merchants whose orders wait to be collected and shows each as a row with
 * its waiting count and a button. Both the list request and the collect request go through doHttp
 * and come back to the one onHttpRequest, told apart by flag. GET_MERCHANTS refills the list and
 * toggles the empty text, while COLLECT shows the server's message and leaves for
 * CampusMainActivity. A null reply or a code other than 200 only shows a toast.
 */
package com.evsatro.campus.activities

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCollectMerchantBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 商家揽件: the merchants with orders waiting to be collected; 全部揽件 collects all of one
 * merchant's orders and goes back to the campus home on its 已接单 page.
 */
class CollectMerchantActivity : BaseViewBindActivity<ActivityCollectMerchantBinding>() {
    /**
     * Raw fastjson objects from the reply's data array. onHttpRequest fills this list and the
     * adapter reads it by position.
     */
    private val merchants = mutableListOf<JSONObject>()

    override fun getViewBinding(inflater: LayoutInflater) = ActivityCollectMerchantBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "商家揽件"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.rvMerchants.layoutManager = LinearLayoutManager(this)
        binding.rvMerchants.adapter = Adapter()
        // The list request has no params and is tagged with this activity's class.
        doHttp(GET_MERCHANTS, HttpMethod.GET, UrlConstants.GET_TRANSFER_MERCHANTS, hashMapOf(), javaClass)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (res == null) return CommonUtils.toast("网络异常")
        if (res.getIntValue("code") != 200) return CommonUtils.toast(res.getString("message"))
        // finish() follows startActivity, so this screen leaves the back stack after a collect
        // succeeds.
        if (flag == COLLECT) {
            CommonUtils.toast(res.getString("message"))
            startActivity(Intent(this, CampusMainActivity::class.java).putExtra("top", 0).putExtra("tab", 1))
            finish()
            return
        }
        // Clearing first makes each load replace the rows instead of adding to them. An empty data
        // array shows tvEmpty.
        merchants.clear()
        res.getJSONArray("data").forEach { merchants.add(it as JSONObject) }
        binding.tvEmpty.visibility = if (merchants.isEmpty()) View.VISIBLE else View.GONE
        binding.rvMerchants.adapter?.notifyDataSetChanged()
    }

    /**
     * Rows reuse the item_campus_order layout with a field-less holder, so every bind looks its
     * views up again.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_campus_order, parent, false)) {}

        override fun getItemCount() = merchants.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val m = merchants[position]
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = m.getString("merchant_name")
            holder.itemView.findViewById<TextView>(R.id.tv_address).text = "待揽件 ${m.getIntValue("order_count")} 单"
            holder.itemView.findViewById<TextView>(R.id.btn_action).apply {
                text = "全部揽件"
                setOnClickListener {
                    // The listener captures m from this bind, so the tap posts that row's
                    // merchant_id as a form param.
                    doHttp(COLLECT, HttpMethod.POST, UrlConstants.COLLECT_MERCHANT_ORDERS,
                        hashMapOf("merchant_id" to m.getString("merchant_id")), CollectMerchantActivity::class.java)
                }
            }
        }
    }

    /**
     * Flags that tell apart which request a reply in onHttpRequest belongs to.
     */
    companion object {
        private const val GET_MERCHANTS = 1
        private const val COLLECT = 2
    }
}
