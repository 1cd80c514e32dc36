/*
 * Holds the styling for one single-select item: text colours, background drawables, text sizes and
 * typefaces for the unselected and selected states, plus spacing, minimum size and the current
 * selection. The values are resource ids and plain numbers, and this class does not apply them
 * itself. The secondary constructor reorders its arguments into the primary one.
 */
package com.evsatro.views

import android.graphics.Typeface

import com.example.runfastpeisong.R

/**
 * In the secondary constructor, endTextSize becomes selectTextSize and startTextSize becomes
 * unSelectTextSize. Likewise, inner becomes margin, group becomes padding, and minWidth is fixed
 * at 0.
 */
class ItemSingleSelectBean constructor(
    var id: String? = "",
    var text: String? = "",
    val unSelectTextColorRes: Int = R.color.color_666666,
    val selectTextColorRes: Int = R.color.color_ffffff,
    val unSelectBGRes: Int = R.drawable.bg_corner_5dp_white,
    val selectBGRes: Int = R.drawable.bg_corner_5dp_main,
    val selectTextSize: Int = 12,
    val unSelectTextSize: Int = 12,
    val minWidth: Int = 0,
    var margin: ViewMarginPadding = ViewMarginPadding(),
    var padding: ViewMarginPadding = ViewMarginPadding(),
    var isSelect: Boolean = false,
    val unSelectTextBold: Typeface = Typeface.DEFAULT,
    val selectTextBold: Typeface = Typeface.DEFAULT,
    val minHeight: Int = 0
) {
    /**
     * The form ThemeUIManager builds chips with: start/end are the unselected/selected state, the
     * group's padding and the inner margin.
     */
    constructor(
        id: String?,
        text: String?,
        singleTextColorId: Int = R.color.color_666666,
        singleSelectedTextColorId: Int = R.color.color_ffffff,
        singleBackgroundId: Int = R.drawable.bg_corner_5dp_white,
        singleSelectedBackgroundId: Int = R.drawable.bg_corner_5dp_main,
        startTextSize: Int,
        endTextSize: Int,
        minHeight: Int,
        group: ViewMarginPadding,
        inner: ViewMarginPadding,
        isSelected: Boolean,
        startTextTypeface: Typeface = Typeface.DEFAULT,
        endTextTypeface: Typeface = Typeface.DEFAULT
    ) : this(
        id, text, singleTextColorId, singleSelectedTextColorId, singleBackgroundId, singleSelectedBackgroundId,
        endTextSize, startTextSize, 0, inner, group, isSelected, startTextTypeface, endTextTypeface, minHeight
    )

    /**
     * Holds mutable start, end, top and bottom values, which its constructors fill by axis.
     */
    class ViewMarginPadding constructor(
        var start: Int = 0,
        var end: Int = 0,
        var top: Int = 0,
        var bottom: Int = 0
    ) {
        // With exactly two arguments, Kotlin picks this constructor over the ones that need
        // defaults. So ViewMarginPadding(8, 4) gives start=end=8 and top=bottom=4, not start 8 and
        // end 4.
        constructor(horizontal: Int, vertical: Int) : this(horizontal, horizontal, vertical, vertical)

        /** A padding given as paddingStart, paddingEnd and paddingVertical (top and bottom). */
        constructor(paddingStart: Int, paddingEnd: Int, paddingVertical: Int = 0) :
            this(paddingStart, paddingEnd, paddingVertical, paddingVertical)
    }
}
