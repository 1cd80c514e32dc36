/*
 * Shows one new order in a centred popup built from the shared tips layout. The title, the text
 * and the optional photo come from the Order, and status decides whether the main button grabs or
 * accepts. Every button first closes the popup and then calls exactly one IOrderDialogClick
 * method. The photo instead reports to onDialogImageBrowser and opens the image browser without
 * closing the popup.
 */
package com.evsatro.normalMode.views

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopCommonTipsBinding
import com.evsatro.model.Order
import com.evsatro.util.PicUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * A quick look at a new order (to grab, status "1", or to accept, status "2"): the shop, the
 * customer's address, the note and the order photo, with the grab or accept button.
 */
class OrderDialog(val context: Context, val order: Order, val click: IOrderDialogClick) {

    fun show(): BasePopupView = XPopup.Builder(context).asCustom(object : CenterPopupView(context) {
        override fun getImplLayoutId(): Int = R.layout.pop_common_tips

        override fun onCreate() {
            val binding = PopCommonTipsBinding.bind(popupImplView)
            // A mark of "12" and a get_name of "Shop" give "#12 Shop". A null mark leaves a
            // leading space before the name.
            binding.tvTitle.text = "${order.order_mark?.let { "#$it" } ?: ""} ${order.get_name ?: ""}"
            // The note line is added only when order_note has text, so an empty note adds no "备注"
            // line.
            binding.tvContent.text = "取：${order.get_address ?: ""}\n送：${order.customer_address ?: ""}" +
                    if (order.order_note.isNullOrEmpty()) "" else "\n备注：${order.order_note}"
            val photo = order.order_photo
            // The image view is made visible and loaded only for a non-empty photo URL.
            if (!photo.isNullOrEmpty()) {
                binding.ivImg.visibility = View.VISIBLE
                Glide.with(context).load(photo).into(binding.ivImg)
                binding.ivImg.setOnClickListener {
                    // The listener is told before the browser opens, which lets it react to
                    // leaving the screen for the viewer.
                    click.onDialogImageBrowser()
                    PicUtils.openImageBrowser(context, arrayListOf(photo), it, 0)
                }
            }
            // Only status "1" means grab. "2" and any other value fall to accept.
            val grab = order.status == "1"
            binding.tvOk.text = if (grab) "抢单" else "接单"
            binding.tvOk.setOnClickListener {
                // The popup is dismissed before the callback runs, so the callback can safely open
                // another popup.
                dismiss()
                if (grab) click.onDialogGrab(order) else click.onDialogAccept(order)
            }
            binding.tvCancel.text = "关闭"
            binding.tvCancel.setOnClickListener {
                dismiss()
                click.onClose()
            }
        }
    }).show()

    interface IOrderDialogClick {
        fun onDialogGrab(order: Order)
        fun onDialogAccept(order: Order)
        fun onClose()
        fun onDialogImageBrowser()
    }
}
