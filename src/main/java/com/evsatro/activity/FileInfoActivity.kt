package com.evsatro.activity

import android.app.AlertDialog
import android.widget.EditText
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 档案资料: the file fields the team asks of the courier (GET_COURIER_FILE data.fields) and whether the
 * team has checked them (attestation "2"); a tap fills a field in (INSERT_COURIER_FILE).
 */
class FileInfoActivity : MineListActivity() {
    override val screenTitle = "档案资料"

    override fun start(): Unit = call(HttpMethod.GET, UrlConstants.GET_COURIER_FILE, null) { res ->
        val data = res.getJSONObject("data")
        info(if (data.getString("attestation") == "2") "已认证" else "未认证")
        val fields = data.getJSONArray("fields")?.map { it as JSONObject } ?: emptyList()
        rows(fields.map { "${it.getString("name")}：${it.getString("value")?.takeIf(String::isNotEmpty) ?: "未填写"}" }) { edit(fields[it]) }
    }

    private fun edit(field: JSONObject) {
        val input = EditText(this).apply { setText(field.getString("value")) }
        AlertDialog.Builder(this).setTitle(field.getString("name")).setView(input)
            .setPositiveButton("保存") { _, _ ->
                val value = input.text.toString().trim()
                if (value.isEmpty()) return@setPositiveButton CommonUtils.toast("请填写${field.getString("name")}")
                call(HttpMethod.POST, UrlConstants.INSERT_COURIER_FILE, mapOf("field_id" to field.getString("field_id"), "value" to value)) {
                    CommonUtils.toast("保存成功")
                    start()
                }
            }
            .setNegativeButton("取消", null).show()
    }
}
