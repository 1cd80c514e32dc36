package com.evsatro.themeUI.fragment.home.model

/** Unread notices and chat messages of the home screen. */
data class MainNoReadCount(
    var showNotifyCount: Boolean = false,
    var notifyCount: Int = 0,
    var chatCount: String? = null
)
