package com.evsatro.activity

import android.view.View
import android.widget.ArrayAdapter
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.util.CommonUtils

/**
 * Fills a records list from a list reply: one text row per item of its data, or the empty line when
 * there is none. A failed reply shows its message and leaves the list as it is. Returns the items
 * shown, null on failure.
 */
internal fun ActivityRecordsListBinding.showRows(res: JSONObject?, row: (JSONObject) -> String): List<JSONObject>? {
    if (res?.getIntValue("code") != 200) {
        CommonUtils.toast(res?.getString("message") ?: "网络异常")
        return null
    }
    val items = res.getJSONArray("data").orEmpty().map { it as JSONObject }
    tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    lvList.adapter = ArrayAdapter(root.context, android.R.layout.simple_list_item_1, items.map(row))
    return items
}
