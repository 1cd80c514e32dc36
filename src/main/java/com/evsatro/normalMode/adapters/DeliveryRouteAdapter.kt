/*
 * Shows each log step in the platform's two-line list row, with the step text above and its time
 * below. setDatas swaps the whole list without notifying the adapter, so the caller must refresh
 * it after setting new steps.
 */
package com.evsatro.normalMode.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsatro.model.OrderTimeinfo

/** The order log, one line a step: what happened, and when. */
class DeliveryRouteAdapter(private val activity: Activity) : RecyclerView.Adapter<DeliveryRouteAdapter.Holder>() {
    /**
     * Empty until setDatas is called, so the list shows no rows before then.
     */
    private var datas: List<OrderTimeinfo> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val desc: TextView = view.findViewById(android.R.id.text1)
        val time: TextView = view.findViewById(android.R.id.text2)
    }

    fun setDatas(datas: List<OrderTimeinfo>) {
        this.datas = datas
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(activity.layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.desc.text = datas[position].desc
        holder.time.text = datas[position].create_time
    }

    override fun getItemCount(): Int = datas.size
}
