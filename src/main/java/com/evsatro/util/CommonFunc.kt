package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.evsatro.center.model.Site
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.Order

@JvmOverloads
fun drawableResources(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable =
    ResourcesCompat.getDrawable(CommonUtils.getContext().resources, id, theme)!!

/**
 * Lets the courier pick the relay site an order is delivered to; the chosen site goes to
 * onSelected. The picker screen behind launcher (result 1002) is not part of this app, so the
 * choice is made in this list.
 */
fun showSelectDeliverySiteDialog(
    context: Context,
    siteList: List<Site>,
    launcher: ActivityResultLauncher<Intent>,
    onSelected: (Site) -> Unit
) {
    if (siteList.isEmpty()) {
        CommonUtils.toast("附近没有可送达的站点")
        return
    }
    AlertDialog.Builder(context)
        .setTitle("选择送达站点")
        .setItems(siteList.map { it.siteName ?: "" }.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            onSelected(siteList[which])
        }
        .setNegativeButton("取消", null)
        .show()
}

/**
 * Whether the order's type needs a leave-shop photo, by the bit flags of the courier's
 * leave_picture_order_type: 2 for order_type "3", 1 for the other types (3: all).
 */
fun isMustPicLeave(order: Order): Boolean = typeFlagged(GlobalVariables.user?.leave_picture_order_type, order.order_type)

/**
 * Whether the order's type needs a delivery photo, by the same bit flags of
 * send_picture_order_type (as AddOrderInfoActivity reads them).
 */
fun isMustPicSend(order: Order): Boolean = typeFlagged(GlobalVariables.user?.send_picture_order_type, order.order_type)

private fun typeFlagged(flags: String?, type: String?): Boolean =
    (flags?.trim()?.toIntOrNull() ?: 0) and (if (type == "3") 2 else 1) != 0
