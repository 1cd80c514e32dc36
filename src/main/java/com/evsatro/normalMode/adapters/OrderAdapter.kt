/*
 * Binds each order to item_order and routes every action view to the IOrderViewsClick listener,
 * passing the row's adapter position as read at tap time. The step is chosen from the status and
 * shown either as a plain button or as a slider that fires once released near its end. Check-box
 * selection is held in the shared HomeUIViewModel rather than in the rows, so it survives
 * recycling. A partial bind with the "TimeChange" payload rewrites only the time line, so a timer
 * can refresh countdowns without rebinding whole rows.
 */
package com.evsatro.normalMode.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.Order
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.pop.TakeMealQrPop
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.PicUtils
import com.evsatro.util.arriveOrderIsSwipe
import com.evsatro.util.grabOrderIsSwipe
import com.evsatro.util.leaveOrderIsSwipe
import com.evsatro.util.overOrderIsSwipe

/**
 * The rows of an order list. Each row offers the next step of its order by status: "1" grab,
 * "2" accept or deny, "3" arrive at the shop then leave it, "4" deliver (with the meal cupboard
 * when the team has one); as a button, or as a slider where SettingUtils says so. A new order's
 * row opens OrderDialog; the others open the detail. showFilterMode adds the check box that
 * selects the order for the path bar.
 */
class OrderAdapter(
    private val orders: MutableList<Order>,
    private val activity: Activity,
    private val viewModel: HomeUIViewModel,
    private val showFilterMode: Boolean,
    private val dialogClick: OrderDialog.IOrderDialogClick
) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    /**
     * Until setOnOrderViewsClick is called, taps on listener-routed views do nothing, because each
     * goes through click?.
     */
    private var click: IOrderViewsClick? = null

    fun setOnOrderViewsClick(click: IOrderViewsClick) {
        this.click = click
    }

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    /**
     * Any other payload, or no payload, falls back to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains("TimeChange")) holder.tvTime.text = timeText(orders[position])
        else onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orders[position]
        val status = order.status
        // Read inside each click, so a row that has moved since binding reports where it is at the
        // moment of the tap.
        val pos = { holder.bindingAdapterPosition }
        holder.tvTime.text = timeText(order)
        holder.tvMark.text = "#${order.order_mark}"
        holder.tvFrom.text = order.order_from
        holder.tvGetName.text = order.get_name
        holder.tvGetAddress.text = "取：${order.get_address ?: ""}"
        holder.tvCustomerName.text = order.customer_name
        holder.tvCustomerAddress.text = "送：${order.customer_address ?: ""}"
        holder.itemView.setOnClickListener {
            // Status 1 and status 2 open the dialog, which reports back through dialogClick; every
            // other status goes to onClickContent.
            if (status == "1" || status == "2") OrderDialog(activity, order, dialogClick).show()
            else click?.onClickContent(pos(), order)
        }
        holder.llStart.setOnClickListener { click?.onNavigateStart(order) }
        holder.llEnd.setOnClickListener { click?.onNavigateEnd(order) }
        holder.tvDetail.setOnClickListener { click?.onIntoOrderDetails(pos(), order) }
        // Contact is hidden only for status 1, and notify shows only for status 4.
        holder.tvContact.visibility = if (status == "1") View.GONE else View.VISIBLE
        holder.tvContact.setOnClickListener { click?.onContact(pos(), order) }
        holder.tvNotify.visibility = if (status == "4") View.VISIBLE else View.GONE
        holder.tvNotify.setOnClickListener { click?.onSendMessage(pos(), order) }

        val photo = order.order_photo
        // The image is loaded and made tappable only when a photo URL is present; a tap first
        // tells the listener, then opens the browser on that single picture.
        holder.ivPhoto.visibility = if (photo.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!photo.isNullOrEmpty()) {
            Glide.with(activity).load(photo).into(holder.ivPhoto)
            holder.ivPhoto.setOnClickListener {
                click?.onImageBrowser()
                PicUtils.openImageBrowser(activity, arrayListOf(photo), it, 0)
            }
        }

        // The old listener is removed before isChecked is set; otherwise restoring the stored
        // state on a recycled row would fire it and add or remove the wrong order in the view
        // model.
        holder.cbSelect.setOnCheckedChangeListener(null)
        holder.cbSelect.visibility = if (showFilterMode) View.VISIBLE else View.GONE
        holder.cbSelect.isChecked = viewModel.isSelectOrder(order.order_id)
        holder.cbSelect.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.addSelectOrderId(order) else viewModel.removeSelectOrderId(order.order_id)
        }

        // The cupboard actions need status 4 and the user's open_cupboard_func set to 1. Put-meal
        // shows while cupboard_status is not 1; cancel and the take code show once it is 1.
        val cupboard = status == "4" && GlobalVariables.user?.open_cupboard_func == 1
        val inCupboard = cupboard && order.cupboard_status == 1
        holder.tvPutMeal.visibility = if (cupboard && !inCupboard) View.VISIBLE else View.GONE
        holder.tvCancelMeal.visibility = if (inCupboard) View.VISIBLE else View.GONE
        holder.tvTakeCode.visibility = holder.tvCancelMeal.visibility
        holder.tvPutMeal.setOnClickListener { click?.onPutMeal(order) }
        holder.tvCancelMeal.setOnClickListener { click?.onCancelPutMeal(order) }
        // A null qr_codes list opens the pop-up with no codes.
        holder.tvTakeCode.setOnClickListener { TakeMealQrPop(activity, order.qr_codes ?: emptyList()).show() }

        // The deny button shows only for status 2, next to the accept step.
        holder.btnLeft.visibility = if (status == "2") View.VISIBLE else View.GONE
        holder.btnLeft.setOnClickListener { click?.onDenyOrder(pos(), order) }
        // Each step is a label, a use-slider flag and an action. Status 3 gives leave once
        // arrive_times is above 0, and arrive otherwise. Status 4 gives collect-then-deliver when
        // payByQr holds. Accept never uses the slider, and any other status yields no step.
        val step: Triple<String, Boolean, () -> Unit>? = when (status) {
            "1" -> Triple("抢单", grabOrderIsSwipe()) { click?.onGrabOrder(pos(), order) }
            "2" -> Triple("接单", false) { click?.onAcceptOrder(pos(), order) }
            "3" -> if (order.arrive_times > 0) Triple("离店配送", leaveOrderIsSwipe()) { click?.onLeaveSendOrder(pos(), order) }
            else Triple("到店", arriveOrderIsSwipe()) { click?.onArriveOrder(pos(), order) }
            "4" -> if (payByQr(order)) Triple("收款送达", overOrderIsSwipe()) { click?.onShowReceiptMoneyQR(order) }
            else Triple("确认送达", overOrderIsSwipe()) { click?.onOverOrder(order) }
            else -> null
        }
        // When a step exists, exactly one of the button and the slider shows; with no step both
        // are hidden, and the return skips the step wiring.
        holder.btnMain.visibility = if (step != null && !step.second) View.VISIBLE else View.GONE
        holder.flSwipe.visibility = if (step != null && step.second) View.VISIBLE else View.GONE
        if (step == null) return
        holder.btnMain.text = step.first
        holder.btnMain.setOnClickListener { step.third() }
        holder.tvSwipe.text = "滑动${step.first}"
        // Resets a recycled slider so the drag position of the row it last showed does not carry
        // over.
        holder.sbSwipe.progress = 0
        holder.sbSwipe.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Integer math sets the threshold: for a max of 100, a release at 90 or more fires
                // (100*9/10 = 90), and for a max of 15 it needs 13 (15*9/10 = 13). The slider
                // snaps back to 0 either way.
                if (seekBar.progress >= seekBar.max * 9 / 10) step.third()
                seekBar.progress = 0
            }
        })
    }

    /** The merchant fee of this order is paid by the customer with the QR code at the door. */
    private fun payByQr(order: Order) = GlobalVariables.user?.arrive_pay_code == 1 && order.order_from_type == 2 &&
            order.pay_type == 2 && (order.merchant_pay_fee?.toDoubleOrNull() ?: 0.0) > 0

    /**
     * Joins the parts that are present with spaces, in this order: countdown, overdue or remaining
     * time, then time to the estimated delivery. If none is present the line is empty. For
     * example, count_down 75 with out_time_type 1 and out_times 130 gives 倒计时1分15秒 已超时2分10秒.
     */
    private fun timeText(order: Order): String {
        val parts = arrayListOf<String>()
        if (order.count_down > 0) parts += "倒计时${clock(order.count_down.toLong())}"
        // Type 1 adds the overdue time and -1 the remaining time; any other value adds nothing.
        when (order.out_time_type) {
            1 -> parts += "已超时${clock(order.out_times)}"
            -1 -> parts += "剩余${clock(order.out_times)}"
        }
        if (order.local_pre_deliver_times > 0) parts += "距预计送达${clock(order.local_pre_deliver_times)}"
        return parts.joinToString(" ")
    }

    /**
     * Minutes are not capped and seconds are padded to two digits, so 3725 gives 62分05秒.
     */
    private fun clock(seconds: Long) = "${seconds / 60}分${"%02d".format(seconds % 60)}秒"

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
        val tvMark: TextView = view.findViewById(R.id.tv_order_mark)
        val tvFrom: TextView = view.findViewById(R.id.tv_order_from)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val llStart: View = view.findViewById(R.id.ll_navigate_start)
        val tvGetName: TextView = view.findViewById(R.id.tv_get_name)
        val tvGetAddress: TextView = view.findViewById(R.id.tv_get_address)
        val llEnd: View = view.findViewById(R.id.ll_navigate_end)
        val tvCustomerName: TextView = view.findViewById(R.id.tv_customer_name)
        val tvCustomerAddress: TextView = view.findViewById(R.id.tv_customer_address)
        val ivPhoto: ImageView = view.findViewById(R.id.iv_photo)
        val tvDetail: View = view.findViewById(R.id.tv_detail)
        val tvContact: View = view.findViewById(R.id.tv_contact)
        val tvNotify: View = view.findViewById(R.id.tv_notify)
        val tvPutMeal: View = view.findViewById(R.id.tv_put_meal)
        val tvCancelMeal: View = view.findViewById(R.id.tv_cancel_meal)
        val tvTakeCode: View = view.findViewById(R.id.tv_take_code)
        val btnLeft: Button = view.findViewById(R.id.btn_left)
        val btnMain: Button = view.findViewById(R.id.btn_main)
        val flSwipe: View = view.findViewById(R.id.fl_swipe)
        val tvSwipe: TextView = view.findViewById(R.id.tv_swipe)
        val sbSwipe: SeekBar = view.findViewById(R.id.sb_swipe)
    }

    /**
     * Actions that receive a position get it at tap time; the status-4 actions, navigation and
     * cupboard actions pass only the order.
     */
    interface IOrderViewsClick {
        fun onClickContent(position: Int, order: Order)
        fun onGrabOrder(position: Int, order: Order)
        fun onAcceptOrder(position: Int, order: Order)
        fun onDenyOrder(position: Int, order: Order)
        fun onArriveOrder(position: Int, order: Order)
        fun onLeaveSendOrder(position: Int, order: Order)
        fun onSendMessage(position: Int, order: Order)
        fun onContact(position: Int, order: Order)
        fun onIntoOrderDetails(position: Int, order: Order)
        fun onOverOrder(order: Order)
        fun onNavigateStart(order: Order)
        fun onNavigateEnd(order: Order)
        fun onShowReceiptMoneyQR(order: Order)
        fun onPutMeal(order: Order)
        fun onCancelPutMeal(order: Order)
        fun onImageBrowser()
    }
}
