package com.evsatro.normalMode.views.workState

/**
 * A check dialog asks its WorkCheckManager to switch to another check type (0 manual, 1 auto).
 */
interface WorkCheckListener {
    fun updateCheckType(type: Int)
}
