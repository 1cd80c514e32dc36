package com.evsatro.views

import android.content.Context

/**
 * One row of a rule table: three cells sharing the width.
 */
class TripleItemL(context: Context) : DoubleItemL(context) {

    fun setDatas(first: String?, second: String?, third: String?) = cells(first, second, third)
}
