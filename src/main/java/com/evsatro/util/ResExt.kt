package com.evsatro.util

import android.content.Context
import android.view.View
import java.util.Date

/**
 * Receiver forms of the helpers in ResFunc.kt and CommonFunc.kt (kept apart because each pair has
 * one JVM signature).
 */
fun Int.dp2px(): Int = dp2px(this)

fun Int.colorResources(): Int = colorResources(this)


fun String.shortToast() = shortToast(this)

fun Context.checkMapInit() = checkMapInit(this)

fun Context.isAlipayInstalled(): Boolean = isAlipayInstalled(this)

fun Date.yyyymmddFormat(): String = yyyymmddFormat(this)

fun Date.yyyymmddhhmmssFormat(): String = yyyymmddhhmmssFormat(this)

fun throttleClicks(view: View, interval: Long, block: (View) -> Unit) = view.throttleClicks(interval, block)
