package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The text field of the login form (phone number and password). */
class SeniorEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
