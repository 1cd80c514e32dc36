/*
 * Shows a list of sort choices in a centred popup. The item whose id equals the logged-in user's
 * courier_order is coloured as current. A tap only forwards the popup, the position and the item,
 * so the caller stores the choice and dismisses.
 */
package com.evsatro.pop

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopViewMenuBinding
import com.example.runfastpeisong.databinding.PopViewMenuItemBinding
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * The sort menu of the courier's own order lists; the current sort (user.courier_order) is
 * marked. A tap hands the popup, the position and the item to onItemClick.
 */
class OrderSortPop(
    val context: Context,
    val list: List<SortItem>,
    val onItemClick: (BasePopupView?, Int, SortItem) -> Unit
) {
    /** id is the courier_order value SET_COURIER_CONFIG stores. */
    class SortItem(val id: String?, val name: String)

    fun show(): BasePopupView = XPopup.Builder(context).asCustom(object : CenterPopupView(context) {
        override fun getImplLayoutId(): Int = R.layout.pop_view_menu

        override fun onCreate() {
            // The popup is captured here because `this` inside the adapter object refers to the
            // adapter.
            val popup = this
            val binding = PopViewMenuBinding.bind(popupImplView)
            binding.rvContent.layoutManager = LinearLayoutManager(context)
            binding.rvContent.adapter = object : BaseCommonAdapter<SortItem>(R.layout.pop_view_menu_item, list) {
                override fun convert(holder: BaseCommonViewHolder, item: SortItem) {
                    val itemBinding = holder.binding as PopViewMenuItemBinding
                    // The position is read from the holder for the divider check and for the click
                    // payload.
                    val position = holder.bindingAdapterPosition
                    itemBinding.tvTitle.text = item.name
                    // The comparison is a string comparison. With no user, or no courier_order,
                    // only an item whose id is null would count as current.
                    val current = item.id == GlobalVariables.user?.courier_order
                    itemBinding.tvTitle.setTextColor(ContextCompat.getColor(context, if (current) R.color.main else R.color.color_666666))
                    // The divider is hidden under the last row only. With two items, position 1
                    // has no line.
                    itemBinding.line.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                    itemBinding.root.throttleClicks { onItemClick(popup, position, item) }
                }
            }
        }
    }).show()

    companion object {
        // Ids "1" (order time) and "2" (distance) are the values compared with courier_order.
        fun getMyOrderMenu(context: Context): List<SortItem> = listOf(
            SortItem("1", "按下单时间排序"),
            SortItem("2", "按距离由近到远排序")
        )
    }
}
