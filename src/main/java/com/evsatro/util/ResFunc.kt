package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Top-level helpers on resources, views, text and time. The resource ones read the application
 * context given to CommonUtils.init.
 */

/**
 * A click listener that ignores a click coming within interval ms of the last one it passed on.
 */
fun View.throttleClicks(interval: Long = 500L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            block(v)
        }
    }
}

fun colorResources(@ColorRes id: Int): Int = ContextCompat.getColor(CommonUtils.getContext(), id)

fun stringResources(@StringRes id: Int): String = CommonUtils.getContext().getString(id)

fun dp2px(dp: Int): Int = CommonUtils.dp2px(dp.toFloat())

@Suppress("DEPRECATION")
fun sp2px(sp: Int): Int = (sp * CommonUtils.getContext().resources.displayMetrics.scaledDensity + 0.5f).toInt()

fun shortToast(msg: String) {
    CommonUtils.toast(msg)
}

/**
 * Shows the drawable scaled to targetWidth px wide, keeping its aspect ratio; the view's height
 * follows.
 */
fun ImageView.changeImageViewMatrix(@DrawableRes resId: Int, targetWidth: Int) {
    val drawable = ContextCompat.getDrawable(context, resId) ?: return
    val w = drawable.intrinsicWidth
    val h = drawable.intrinsicHeight
    setImageDrawable(drawable)
    if (w <= 0 || h <= 0) return
    val scale = targetWidth.toFloat() / w
    scaleType = ImageView.ScaleType.MATRIX
    imageMatrix = Matrix().apply { setScale(scale, scale) }
    layoutParams?.let {
        it.width = targetWidth
        it.height = (h * scale).toInt()
        layoutParams = it
    }
}

/**
 * The map layer (com.example.core_map) is the app's own code and needs no SDK set-up or privacy
 * consent before use, so there is nothing to initialise here.
 */
fun checkMapInit(context: Context) {
}

fun isAlipayInstalled(context: Context): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
    return intent.resolveActivity(context.packageManager) != null
}

/**
 * Lower-case hex MD5 of the UTF-8 text.
 */
fun md5(text: String): String {
    val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}

/**
 * epochSec is in seconds; a text that is not a number gives "".
 */
fun convertTimestampToString(epochSec: String?, pattern: String): String {
    val seconds = epochSec?.trim()?.toLongOrNull() ?: return ""
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(seconds * 1000))
}

fun yyyymmddFormat(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)

fun yyyymmddhhmmssFormat(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)

/**
 * The value rounded half up to the given number of decimals.
 */
fun scale(value: Double, newScale: Int): Double =
    BigDecimal(value.toString()).setScale(newScale, RoundingMode.HALF_UP).toDouble()

/**
 * The text with the first occurrence of highlight in the colour resource.
 */
fun String.createSpannerString(context: Context, highlight: String, @ColorRes color: Int): SpannableString {
    val span = SpannableString(this)
    val start = if (highlight.isEmpty()) -1 else indexOf(highlight)
    if (start >= 0) {
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return span
}

/**
 * True when an accessibility service of the package is switched on.
 */
fun checkBlackAppsAccessibilityEnabled(context: Context, packageName: String): Boolean {
    val enabled = Settings.Secure.getString(
        context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false
    return enabled.split(':').any { it.startsWith("$packageName/") }
}

/**
 * Messages of MapUtil's launch failures, by the launcher: 1 AMap, 2 Baidu, 3 Tencent.
 */
fun errorMessagesInit(): Map<Int, String> = mapOf(
    1 to "高德地图启动失败，请检查是否安装",
    2 to "百度地图启动失败，请检查是否安装",
    3 to "腾讯地图启动失败，请检查是否安装"
)
