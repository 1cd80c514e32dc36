package com.evsatro.themeUI

/** The app's themes; value is the R.string.oem that selects each. */
enum class UIValue(val value: String) {
    DEFAULTUI("0"), WZSH("1"), KD("2"), XIUXIU("3"), SUSONG("4");

    companion object {
        fun fromValue(id: String): UIValue? = values().find { it.value == id }
    }
}
