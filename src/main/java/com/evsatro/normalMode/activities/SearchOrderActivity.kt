/*
 * Lets the courier pick a search field from a pop-up menu, type a keyword and send both as a GET
 * request. The reply's order list then replaces the rows on screen. The search button and the
 * keyboard's search key both call search(), which refuses a blank keyword before any request is
 * made. The chosen field lives in searchType, an index into searchTypes that the label, the hint
 * and the request's search_type all share. onHttpRequest closes the progress dialog and refills
 * the orders list that the adapter reads.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.adapters.SimpleOrderAdapter
import com.evsatro.pop.SearchTypeMenuPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup

/**
 * 搜索订单: finds the courier's orders in hand (LIST_SEARCH_SENDING_ORDERS) by the customer's
 * phone, the order mark or number, or the address, as the search-type menu chooses; a result
 * opens its detail.
 */
class SearchOrderActivity : BaseActivity() {
    /**
     * The position of each label is the search type: indexes 0, 1 and 2 go to the server as
     * search_type 1, 2 and 3 in search().
     */
    private val searchTypes = arrayListOf("手机号", "订单号", "地址")
    /**
     * Index into searchTypes; it starts at the phone search and changes only when an entry is
     * picked from the menu.
     */
    private var searchType = 0
    private lateinit var tvSearchType: TextView
    private lateinit var etKeyword: EditText
    private lateinit var tvEmpty: TextView
    /**
     * Backing list of the adapter; it is refilled in place so the adapter keeps reading the same
     * list object.
     */
    private val orders = ArrayList<Order>()
    /**
     * Rows are not selectable here; a tap opens the order's detail screen with its id and status
     * as extras.
     */
    private val adapter = SimpleOrderAdapter(orders, false) {
        startActivity(Intent(this, OrderDetailNewActivity::class.java).putExtra("order_id", it.order_id).putExtra("status", it.status))
    }

    override fun initView() {
        setContentView(R.layout.activity_search_order)
        findViewById<TextView>(R.id.tv_title).text = "搜索订单"
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        tvSearchType = findViewById(R.id.tv_search_type)
        etKeyword = findViewById(R.id.et_keyword)
        tvEmpty = findViewById(R.id.tv_empty)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
            adapter = this@SearchOrderActivity.adapter
        }
        // The menu opens under the label with the current type marked; a pick stores its position
        // and refreshes the label and hint, but does not run the search again.
        tvSearchType.throttleClicks {
            XPopup.Builder(this).atView(it)
                .asCustom(SearchTypeMenuPop(this, searchTypes, searchTypes[searchType]) { position, _ ->
                    searchType = position
                    showSearchType()
                }).show()
        }
        findViewById<TextView>(R.id.tv_search).throttleClicks { search() }
        // Returns true only for the search key, so any other editor action keeps its default
        // handling.
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Sets the first label and hint before any pick is made.
        showSearchType()
    }

    override fun initVariables() {}

    override fun fetchData() {}

    private fun showSearchType() {
        tvSearchType.text = "${searchTypes[searchType]} ▾"
        etKeyword.hint = "请输入${searchTypes[searchType]}"
    }

    private fun search() {
        val keyword = etKeyword.text.toString().trim()
        // A keyword of only spaces trims to empty and is refused with a prompt naming the current
        // field.
        if (keyword.isEmpty()) {
            CommonUtils.toast("请输入${searchTypes[searchType]}")
            return
        }
        showProgressDialog()
        // The reply handler ignores flag 0, as there is only one kind of request; for example, an
        // address search (index 2) sends search_type 3.
        doHttp(
            0, HttpMethod.GET, UrlConstants.LIST_SEARCH_SENDING_ORDERS,
            mapOf("search_type" to (searchType + 1).toString(), "keyword" to keyword), SearchOrderActivity::class.java
        )
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        when {
            res == null -> CommonUtils.toast("网络异常")
            // On a null reply or any code other than 200 only a toast is shown, so the previous
            // results stay on screen.
            res.getIntValue("code") != 200 -> CommonUtils.toast(res.getString("message"))
            else -> {
                orders.clear()
                orders.addAll(JSON.parseArray(res.getString("data"), Order::class.java))
                adapter.notifyDataSetChanged()
                // An empty result clears the rows and shows the empty hint; any non-empty result
                // hides it again.
                tvEmpty.isVisible = orders.isEmpty()
            }
        }
    }
}
