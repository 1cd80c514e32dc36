package com.evsatro.transit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evsatro.transit.model.Abnormal_log

/** The exception records of an order: what was reported, and when. */
class ExceptionTransAdapter : BaseAdapter() {
    private var datas: List<Abnormal_log> = emptyList()

    fun setDatas(datas: List<Abnormal_log>) {
        this.datas = datas
    }

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): Any = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = datas[position].desc
        view.findViewById<TextView>(android.R.id.text2).text = datas[position].create_time
        return view
    }
}
