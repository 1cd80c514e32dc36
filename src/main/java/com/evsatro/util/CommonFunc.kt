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
fun drawableResources(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable? =
    ResourcesCompat.getDrawable(CommonUtils.getContext().resources, id, theme)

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
 * Whether the order needs a leave-shop photo: the courier's leave_picture_proof is on and the
 * order's type is in leave_picture_order_type (an empty list means every type).
 */
fun isMustPicLeave(order: Order): Boolean {
    val user = GlobalVariables.user ?: return false
    return user.leave_picture_proof == 1 && typeListed(user.leave_picture_order_type, order.order_type)
}

/**
 * Whether the order needs a delivery photo: the courier's picture_proof is on and the order's type
 * is in send_picture_order_type (an empty list means every type).
 */
fun isMustPicSend(order: Order): Boolean {
    val user = GlobalVariables.user ?: return false
    return user.picture_proof == 1 && typeListed(user.send_picture_order_type, order.order_type)
}

private fun typeListed(types: String?, type: String?): Boolean =
    types.isNullOrEmpty() || types.split(",").map { it.trim() }.contains(type)
