package com.evsatro.campus.fragments

import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 已接单: the orders this courier collected, to bring to their station; once the last is
 * delivered the merchant page goes back to 接单中.
 */
class ReceivedFragment : CampusOrdersFragment() {
    override val lists = listOf(OrderList(UrlConstants.GET_COLLECT_ORDERS, "送达站点", UrlConstants.SEND_MERCHANT_STATION))

    override fun onActionDone(left: Int) {
        if (left == 0) EventBus.getDefault().post(MessageEvent("MerchantFragment.changeTab(0)"))
    }
}
