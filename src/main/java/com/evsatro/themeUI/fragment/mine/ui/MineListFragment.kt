/*
 * Fetches a list with a GET whose url, params and row kind come from the arguments newInstance
 * builds, and shows each item as one styled text row in a scrolling column under a no-data label.
 * onResume runs load, and setParam edits the params bundle kept in the arguments, so a changed
 * param goes out with the next load, at once if the fragment is resumed. The reply callback
 * rebuilds the rows only while the view exists and the code is 200; otherwise the earlier rows
 * stay.
 */
package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.base.sendHttp
import com.evsatro.http.HttpMethod
import com.evsatro.util.CommonUtils

/**
 * One tab of the mine center's tabbed screens (ranking, warning center): the rows of a GET
 * (arguments "url", "params", "kind" telling how a row reads), loaded each time the tab shows.
 */
class MineListFragment : Fragment() {
    /**
     * list holds one TextView per item of the last good reply; empty sits above it and shows only
     * when that reply had no items.
     */
    private lateinit var list: LinearLayout
    private lateinit var empty: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        empty = TextView(context).apply {
            text = "暂无数据"
            gravity = Gravity.CENTER
            setPadding(0, 72, 0, 72)
            visibility = View.GONE
        }
        return ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(empty)
                addView(list)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /** Changes one request param and reloads a shown list. */
    fun setParam(key: String, value: String) {
        // The bundle inside the arguments is changed in place, so the new value is also used by
        // later loads; newInstance always stores "params", which the !! relies on.
        requireArguments().getBundle("params")!!.putString(key, value)
        if (isResumed) load()
    }

    private fun load() {
        val args = requireArguments()
        val params = args.getBundle("params")!!
        // The params bundle becomes a map of each key to its string value, sent as the GET's
        // query.
        sendHttp(HttpMethod.GET, args.getString("url"), params.keySet().associateWith { params.getString(it) }, javaClass) { res ->
            if (view == null) return@sendHttp
            // A null reply or any code but 200 toasts the server message, or the network-error
            // text when it has none, and keeps the rows already shown.
            if (res?.getIntValue("code") != 200) return@sendHttp CommonUtils.toast(res?.getString("message") ?: "网络异常")
            val data = res.get("data")
            // data may be the array itself or an object holding it under "list"; anything else
            // counts as no rows.
            val items = (data as? JSONArray ?: (data as? JSONObject)?.getJSONArray("list") ?: JSONArray()).map { it as JSONObject }
            // Old rows go first so a reload replaces the list instead of appending to it.
            list.removeAllViews()
            items.forEach { list.addView(TextView(requireContext(), null, 0, R.style.mine_row).apply { text = row(args.getString("kind"), it) }) }
            empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val KIND_RANK_ORDERS = "rank1"
        const val KIND_RANK_MONEY = "rank2"
        const val KIND_WARNING = "warning"

        fun newInstance(url: String, kind: String, vararg params: Pair<String, String>) =
            MineListFragment().apply { arguments = bundleOf("url" to url, "kind" to kind, "params" to bundleOf(*params)) }

        /**
         * KIND_RANK_ORDERS gives rank, user name and order count, KIND_RANK_MONEY the same with
         * the amount after ￥, and any other kind, KIND_WARNING or null included, the three-line
         * form of trade number and phone, address, then remark.
         */
        private fun row(kind: String?, o: JSONObject) = when (kind) {
            KIND_RANK_ORDERS -> "第${o.getString("rank")}名    ${o.getString("user_name")}    ${o.getString("order_num")}单"
            KIND_RANK_MONEY -> "第${o.getString("rank")}名    ${o.getString("user_name")}    ￥${o.getString("money")}"
            else -> "${o.getString("trade_no")}    ${o.getString("customer_tel")}\n${o.getString("customer_address")}\n${o.getString("remark")}"
        }
    }
}
