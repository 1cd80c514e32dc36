package com.evsatro.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopViewMenuBinding
import com.lxj.xpopup.core.AttachPopupView

/**
 * The order search's "search type" drop-down: one row per entry of contentArrayList, the current
 * one highlighted; choosing a row makes it current and hands it to onSelect.
 * Shown with XPopup.Builder(context).atView(anchor).asCustom(pop).show().
 */
class SearchTypeMenuPop(
    context: Context,
    val contentArrayList: ArrayList<String>,
    var currentSearchType: String,
    val onSelect: (position: Int, item: String) -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_view_menu

    override fun onCreate() {
        val binding = PopViewMenuBinding.bind(popupImplView)
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        binding.rvContent.adapter = SearchTypeMenuAdapter(this, contentArrayList)
    }
}
