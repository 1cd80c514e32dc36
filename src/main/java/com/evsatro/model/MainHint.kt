package com.evsatro.model

import android.view.View

/**
 * A notice card of the home screen (deposit, real-name, insurance, location, ...). type tells the
 * cards apart, so one kind can be replaced or removed; the left button runs leftButtonOnClick
 * when canClick.
 */
data class MainHint(
    val type: Int,
    val title: String,
    val content: String,
    val leftButtonText: String,
    val canClick: Boolean,
    val leftButtonOnClick: View.OnClickListener
)
