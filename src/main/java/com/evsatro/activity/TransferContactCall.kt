/*
 * Popup callback that dismisses the popup and dials the contact phone number of the current user's
 * team.
 */
package com.evsatro.activity

import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.util.CommonUtils
import com.lxj.xpopup.core.BasePopupView

internal class TransferContactCall(
    private val activity: OrderDetailNewActivity,
) : Function1<BasePopupView?, Unit> {
    override fun invoke(popupView: BasePopupView?) {
        popupView?.dismiss()
        CommonUtils.call(activity, GlobalVariables.user.team.contact_tel)
    }
}
