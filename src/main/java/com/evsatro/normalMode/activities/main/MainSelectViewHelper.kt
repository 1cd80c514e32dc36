package com.evsatro.normalMode.activities.main

import com.evsatro.util.dp2px
import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.ItemSingleSelectBean.ViewMarginPadding

/** A filter chip of the order lists, in the chip's default colours, spaced in its row (sizes in px). */
fun createUISelectViewBean(id: String, text: String, isSelect: Boolean): ItemSingleSelectBean =
    ItemSingleSelectBean(
        id = id, text = text, isSelect = isSelect,
        margin = ViewMarginPadding(10.dp2px(), 0, 8.dp2px(), 8.dp2px()), padding = ViewMarginPadding(12.dp2px(), 4.dp2px())
    )
