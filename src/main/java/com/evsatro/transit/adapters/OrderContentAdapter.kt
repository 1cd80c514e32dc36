package com.evsatro.transit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evsatro.model.Order
import com.evsatro.util.CommonUtils

/** The goods of an order: name and count, then the price. */
class OrderContentAdapter : BaseAdapter() {
    private var datas: List<Order.OrderContent> = emptyList()

    fun setDatas(datas: List<Order.OrderContent>) {
        this.datas = datas
    }

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): Any = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val content = datas[position]
        view.findViewById<TextView>(android.R.id.text1).text = "%s ×%s".format(content.name, content.num)
        view.findViewById<TextView>(android.R.id.text2).text = "￥%s".format(CommonUtils.subZeroAndDot(content.price))
        return view
    }
}
