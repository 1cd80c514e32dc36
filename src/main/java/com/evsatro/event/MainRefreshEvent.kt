package com.evsatro.event

/** Asks the order lists to reload; isSelfRefresh also scrolls them back to the top. */
class MainRefreshEvent @JvmOverloads constructor(val isSelfRefresh: Boolean = false)
