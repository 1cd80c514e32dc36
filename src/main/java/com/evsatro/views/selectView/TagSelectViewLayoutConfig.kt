package com.evsatro.views.selectView

/** The layout settings of a TagMoreSelectView. */
class TagSelectViewLayoutConfig(val layoutType: TagSelectViewLayoutType)
