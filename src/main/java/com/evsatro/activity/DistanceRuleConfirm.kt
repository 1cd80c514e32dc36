/*
 * Handles the confirm button of a distance-rule popup in the order detail screen by dismissing the
 * popup and resuming the order action. Option "5" takes the leave-send path and any other option
 * takes the normal send path.
 */
package com.evsatro.activity

import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.Order
import com.lxj.xpopup.core.BasePopupView

internal class DistanceRuleConfirm(
    private val option: String,
    private val order: Order,
    private val activity: OrderDetailNewActivity,
    private val tag : String
) : Function1<BasePopupView?, Unit> {
    override fun invoke(popupView: BasePopupView?) {
        popupView?.dismiss()
        if(option=="5"){
            // Picture proof is skipped only when both the user setting and the order's force flag
            // are 0; either being non-zero routes through showPictureProof with the matching
            // option code.
            if(GlobalVariables.user.leave_picture_proof == 0 && order.force_picture_proof == 0)
                activity.leaveSendOrder(order,tag,true)
            else
                activity.showPictureProof(order,tag,true,"5")
        }else{
            if(GlobalVariables.user.picture_proof == 0 && order.force_picture_proof == 0)
                activity.sendOrder(order,tag, true)
            else
                activity.showPictureProof(order,tag,true,"6")
        }
    }
}
