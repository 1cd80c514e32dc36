package com.evsatro.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.example.runfastpeisong.R
import com.evsatro.base.BaseActivity
import com.evsatro.event.SelectAddressEvent
import com.evsatro.http.UrlConstants
import com.evsatro.util.EventBus
import com.zhy.http.okhttp.OkHttpUtils

/**
 * Address search (SEARCH_ADDRESS) from the typed keyword (extra address), near the extra point
 * ("lat,lng", "0.0" for none); the chosen address goes out as a SelectAddressEvent.
 */
open class SearchAddress2Activity : BaseActivity() {
    private lateinit var etKeyword: EditText
    private val tips = ArrayList<JSONObject>()

    override fun initView() {
        setContentView(R.layout.activity_search_address)
        findViewById<TextView>(R.id.tv_title).text = "搜索地址"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        etKeyword = findViewById(R.id.et_keyword)
        findViewById<View>(R.id.tv_search).setOnClickListener { fetchData() }
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) fetchData() }
        }
        findViewById<ListView>(R.id.lv_result).setOnItemClickListener { _, _, position, _ ->
            val tip = tips[position]
            val lngLat = tip.getString("location").split(",")
            onPicked(tip.getString("address") + tip.getString("name"), lngLat[1].toDouble(), lngLat[0].toDouble())
            finish()
        }
    }

    override fun initVariables() {
        etKeyword.setText(intent.getStringExtra("address"))
    }

    /** Searches the keyword; an empty one searches nothing. */
    override fun fetchData() {
        val keyword = etKeyword.text.toString().trim()
        if (keyword.isEmpty()) return
        OkHttpUtils.get().url(UrlConstants.SEARCH_ADDRESS)
            .addParams("keyword", keyword)
            .addParams("location", intent.getStringExtra("point")?.takeIf { it != "0.0" }.orEmpty())
            .addParams("city", intent.getStringExtra("city").orEmpty())
            .sendJson(SearchAddress2Activity::class.java) { response ->
                tips.clear()
                response.getJSONArray("data").forEach { tips.add(it as JSONObject) }
                findViewById<View>(R.id.tv_empty).visibility = if (tips.isEmpty()) View.VISIBLE else View.GONE
                findViewById<ListView>(R.id.lv_result).adapter = SimpleAdapter(
                    this@SearchAddress2Activity, tips, android.R.layout.simple_list_item_2,
                    arrayOf("name", "address"), intArrayOf(android.R.id.text1, android.R.id.text2),
                )
            }
    }

    protected open fun onPicked(address: String, latitude: Double, longitude: Double) {
        EventBus.getInstance().post(SelectAddressEvent(latitude, longitude, address))
    }

    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(SearchAddress2Activity::class.java)
    }
}
