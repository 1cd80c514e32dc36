/*
 * Holds the current UI variant as one global UIValue and chooses variant-specific fragments and
 * tag-view settings from it. setOem maps an id string through UIValue.fromValue. Every other
 * method reads OEM at call time, so setOem must run before fragments or tag beans are requested,
 * or they follow DEFAULTUI. The fragment getters return a new instance on each call.
 * getMainTagView builds an ItemSingleSelectBean whose text sizes, paddings, colours, backgrounds
 * and typefaces depend on the variant.
 */
package com.evsatro.themeUI

import android.graphics.Typeface

import androidx.fragment.app.Fragment

import com.example.runfastpeisong.R
import com.evsatro.themeUI.fragment.home.HomeSuSongFragment
import com.evsatro.themeUI.fragment.home.ui.HomeDefaultFragment
import com.evsatro.themeUI.fragment.home.ui.HomeKDFragment
import com.evsatro.themeUI.fragment.home.ui.HomeWZFragment
import com.evsatro.themeUI.fragment.home.ui.HomeXiuXiuFragment
import com.evsatro.themeUI.fragment.mine.ui.MineDefaultFragment
import com.evsatro.themeUI.fragment.mine.ui.MineKDFragment
import com.evsatro.themeUI.fragment.mine.ui.MineSuSongFragment
import com.evsatro.themeUI.fragment.mine.ui.MineWZFragment
import com.evsatro.themeUI.fragment.mine.ui.MineXiuXiuFragment
import com.evsatro.util.dp2px
import com.evsatro.views.ItemSingleSelectBean

object ThemeUIManager {
    /**
     * Starts as DEFAULTUI; as a public var it can also be assigned directly without going through
     * setOem.
     */
    var OEM: UIValue = UIValue.DEFAULTUI

    fun setOem(id: String) {
        // When fromValue gives null, OEM becomes DEFAULTUI rather than keeping its previous value.
        this.OEM = UIValue.fromValue(id) ?: (UIValue.DEFAULTUI)
    }

    /**
     * This when has no else branch, so it must cover every UIValue; a new entry will not compile
     * until it has a branch here and in getCurrentMineFragment.
     */
    fun getCurrentHomeFragment(): Fragment = when (OEM) {
        UIValue.DEFAULTUI -> HomeDefaultFragment()
        UIValue.WZSH -> HomeWZFragment()
        UIValue.KD -> HomeKDFragment()
        UIValue.XIUXIU -> HomeXiuXiuFragment()
        UIValue.SUSONG -> HomeSuSongFragment()
    }

    fun getCurrentMineFragment(): Fragment = when (OEM) {
        UIValue.DEFAULTUI -> MineDefaultFragment()
        UIValue.WZSH -> MineWZFragment()
        UIValue.KD -> MineKDFragment()
        UIValue.XIUXIU -> MineXiuXiuFragment()
        UIValue.SUSONG -> MineSuSongFragment()
    }

    fun getCurrentThemeUI() = OEM

    fun isDefaultUI() = OEM == UIValue.DEFAULTUI
    fun isKDUI() = OEM == UIValue.KD
    fun isWZSHUI() = OEM == UIValue.WZSH
    fun isXIUXIUUI() = OEM == UIValue.XIUXIU
    fun isSusongUI() = OEM == UIValue.SUSONG


    /**
     * isSelect defaults to false; dp values are converted to pixels through dp2px each time a bean
     * is built.
     */
    fun getMainTagView(
        id: String
        ,text: String
        ,isSelect: Boolean = false
    ) = when (OEM) {
        // Both texts use size 12 and bold, with a minimum height of 63dp, 10dp padding on each
        // side and a 5dp inner end margin.
        UIValue.DEFAULTUI -> {
            ItemSingleSelectBean(
                id, text,
                startTextSize = 12,
                endTextSize = 12,
                minHeight = 63.dp2px(),
                group = ItemSingleSelectBean.ViewMarginPadding(
                    paddingEnd = 10.dp2px(), paddingStart = 10.dp2px()
                ),
                inner = ItemSingleSelectBean.ViewMarginPadding(
                    start = 0.dp2px(), end = 5.dp2px()
                ),
                isSelected = isSelect,
                startTextTypeface = Typeface.DEFAULT_BOLD,
                endTextTypeface = Typeface.DEFAULT_BOLD
            )
        }
        // minHeight 0 gives no minimum height. Both states use a transparent background, the text
        // colour changes to main when selected, only the start text is bold, and 15dp vertical
        // padding is added.
        UIValue.WZSH -> {
            ItemSingleSelectBean(
                id, text, singleTextColorId = R.color.color_FF929292,
                singleSelectedTextColorId = R.color.main,
                singleBackgroundId = R.color.transparent,
                singleSelectedBackgroundId = R.color.transparent,
                startTextSize = 13,
                endTextSize = 13,
                minHeight = 0,
                group = ItemSingleSelectBean.ViewMarginPadding(
                    paddingEnd = 20.dp2px(), paddingStart = 15.dp2px()
                    ,paddingVertical = 15.dp2px()
                ),
                inner = ItemSingleSelectBean.ViewMarginPadding(
                    start = 5.dp2px(), end = 0
                ),
                isSelected = isSelect,
                startTextTypeface = Typeface.DEFAULT_BOLD,
                endTextTypeface = Typeface.DEFAULT
            )
        }
        // Uses a rounded drawable background and the tallest minimum height (75dp); the start text
        // is regular and the end text is bold, with a 10dp inner start margin.
        UIValue.KD -> {
            ItemSingleSelectBean(
                id, text, singleBackgroundId = R.drawable.bg_corner_5dp_f4f4f4,
                startTextSize = 12,
                endTextSize = 12,
                minHeight = 75.dp2px(),
                group = ItemSingleSelectBean.ViewMarginPadding(
                    paddingEnd = 10.dp2px(), paddingStart = 10.dp2px()
                ),
                inner = ItemSingleSelectBean.ViewMarginPadding(
                    start  = 10.dp2px(),end = 5.dp2px()
                ),
                isSelected = isSelect,
                startTextTypeface = Typeface.DEFAULT,
                endTextTypeface = Typeface.DEFAULT_BOLD
            )
        }
        // No typefaces are passed, so the bean's own defaults apply; the inner end margin is 3dp
        // instead of 5dp.
        UIValue.XIUXIU -> {
            ItemSingleSelectBean(
                id, text, singleTextColorId = R.color.color_FF555A63,
                startTextSize = 12,
                endTextSize = 12,
                minHeight = 63.dp2px(),
                group = ItemSingleSelectBean.ViewMarginPadding(
                    paddingEnd = 10.dp2px(), paddingStart = 10.dp2px()
                ),
                inner = ItemSingleSelectBean.ViewMarginPadding(
                    start = 0.dp2px(), end  = 3.dp2px()
                ),
                isSelected = isSelect
            )
        }
        // Uses the same values as the DEFAULTUI branch but in its own branch, so editing one does
        // not change the other.
        UIValue.SUSONG -> {
            ItemSingleSelectBean(
                id, text,
                startTextSize = 12,
                endTextSize = 12,
                minHeight = 63.dp2px(),
                group = ItemSingleSelectBean.ViewMarginPadding(
                    paddingEnd = 10.dp2px(), paddingStart = 10.dp2px()
                ),
                inner = ItemSingleSelectBean.ViewMarginPadding(
                    start = 0.dp2px(), end  = 5.dp2px()
                ),
                isSelected = isSelect,
                startTextTypeface = Typeface.DEFAULT_BOLD,
                endTextTypeface = Typeface.DEFAULT_BOLD
            )
        }
    }
}
