package com.evsatro.activity

import android.view.View
import android.widget.ArrayAdapter
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding

/**
 * Fills a records list with one text row per item, or shows its empty line when there is none.
 */
internal fun ActivityRecordsListBinding.showRows(items: JSONArray?, row: (JSONObject) -> String) {
    val rows = items.orEmpty().map { row(it as JSONObject) }
    tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    lvList.adapter = ArrayAdapter(root.context, android.R.layout.simple_list_item_1, rows)
}
