/*
 * Turns a list of items into ListView rows of the platform's two-line layout, asking the lines
 * function for each row's pair of texts when the row is drawn.
 */
package com.evsatro.transit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** A ListView of two-line rows (simple_list_item_2); lines gives the two texts of an item. */
open class TwoLineAdapter<T>(private val lines: (T) -> Pair<String?, String?>) : BaseAdapter() {
    private var datas: List<T> = emptyList()

    /**
     * Only swaps the reference; a shown ListView redraws after notifyDataSetChanged is called.
     */
    fun setDatas(datas: List<T>) {
        this.datas = datas
    }

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): Any? = datas[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused, and both texts are set each time, so no text from its earlier
        // item remains.
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val (first, second) = lines(datas[position])
        view.findViewById<TextView>(android.R.id.text1).text = first
        view.findViewById<TextView>(android.R.id.text2).text = second
        return view
    }
}
