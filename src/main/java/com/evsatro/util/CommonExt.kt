package com.evsatro.util

import android.graphics.drawable.Drawable
import com.evsatro.model.Order

/**
 * Receiver forms of helpers in CommonFunc.kt (kept apart because each pair has one JVM
 * signature).
 */
fun Int.drawableResources(): Drawable? = drawableResources(this)

fun Order.isMustPicSend(): Boolean = isMustPicSend(this)
