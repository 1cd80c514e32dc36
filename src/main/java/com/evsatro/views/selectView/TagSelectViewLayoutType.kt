package com.evsatro.views.selectView

/** How TagMoreSelectView lays out its chips. */
enum class TagSelectViewLayoutType {
    LINEARLAYOUT_HORIZONTAL
}
