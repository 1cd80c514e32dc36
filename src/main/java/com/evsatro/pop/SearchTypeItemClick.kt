package com.evsatro.pop

import android.view.View

/**
 * A row of SearchTypeMenuPop: makes the item the current search type, hands it on and closes
 * the menu.
 */
class SearchTypeItemClick(
    private val item: String,
    private val state: SearchTypeMenuPop,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        state.currentSearchType = item
        state.onSelect(position, item)
        state.dismiss()
    }
}
