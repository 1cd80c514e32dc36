package com.evsatro.normalMode.activities.main

import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.ItemSingleSelectBean.ViewMarginPadding

/** A filter chip of the order lists, in the chip's default colours, spaced in its row. */
fun createUISelectViewBean(id: String, text: String, isSelect: Boolean): ItemSingleSelectBean =
    ItemSingleSelectBean(
        id = id, text = text, isSelect = isSelect,
        margin = ViewMarginPadding(10, 0, 8, 8), padding = ViewMarginPadding(12, 4)
    )
