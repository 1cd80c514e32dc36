/*
 * Binds each order's fields by looking up views in the row on every bind, with no cached views in
 * the holder. Selection is stored on the orders themselves as isSelected 0 or 1, so whoever owns
 * the list reads the picks from it. The adapter only reads the list; its owner fills it and
 * notifies the adapter.
 */
package com.evsatro.normalMode.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.runfastpeisong.R
import com.evsatro.model.Order

/**
 * Order rows (item_received) of the order search and the by-phone collect list: mark, source,
 * shop, customer and address. A row tap goes to onClick; selectable rows flip isSelected with
 * their select button.
 */
class SimpleOrderAdapter(
    private val orders: List<Order>,
    private val selectable: Boolean,
    private val onClick: (Order) -> Unit
) : RecyclerView.Adapter<SimpleOrderAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_received, parent, false))

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_order_mark).text = "#${order.order_mark}"
        view.findViewById<TextView>(R.id.tv_order_from).text = order.order_from
        view.findViewById<TextView>(R.id.tv_merchant_name).text = order.get_name
        // A missing name or phone becomes empty text, and trim drops the spacing when either side
        // is absent.
        view.findViewById<TextView>(R.id.tv_name_and_tel).text = "${order.customer_name ?: ""}   ${order.customer_tel ?: ""}".trim()
        view.findViewById<TextView>(R.id.tv_address).text = order.customer_address
        val select = view.findViewById<View>(R.id.rl_select)
        // Non-selectable lists hide the select area, but the dot is still coloured from
        // isSelected.
        select.isVisible = selectable
        view.findViewById<View>(R.id.iv_select).setBackgroundResource(
            if (order.isSelected == 1) R.drawable.bg_corner_25dp_main else R.drawable.bg_corner_25dp_grey
        )
        // 1 - isSelected switches between 0 and 1, and the rebind recolours the dot.
        select.setOnClickListener {
            order.isSelected = 1 - order.isSelected
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        view.setOnClickListener { onClick(order) }
    }
}
