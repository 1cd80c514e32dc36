/*
 * Shows each search-type string as a row. The row equal to the popup's current search type is
 * coloured with the main colour and the others with the default text colour. Each row gets a
 * throttled click built from the item, the popup and the item's index.
 */
package com.evsatro.pop

import android.graphics.Typeface

import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ItemSearchTypeMenuPopBinding
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder
import com.evsatro.util.colorResources
import com.evsatro.util.throttleClicks

class SearchTypeMenuAdapter(val state: SearchTypeMenuPop, list: ArrayList<String>) :
    BaseCommonAdapter<String>(R.layout.item_search_type_menu_pop, list) {
    override fun convert(holder: BaseCommonViewHolder, item: String) {
        val binding = holder.binding as ItemSearchTypeMenuPopBinding
        // indexOf returns the first match, so duplicate strings share one index, and it returns -1
        // when the item is absent from contentArrayList.
        val pos = state.contentArrayList.indexOf(item)
        if (state.currentSearchType == item) {
            binding.tvText.setTextColor(colorResources(R.color.main))
        } else {
            binding.tvText.setTextColor(colorResources(R.color.color_333333))
        }
        binding.tvText.text = item
        binding.tvText.typeface = Typeface.DEFAULT
        val onItemClick = SearchTypeItemClick(item, state, pos)
        binding.root.throttleClicks { onItemClick(it) }
    }
}
