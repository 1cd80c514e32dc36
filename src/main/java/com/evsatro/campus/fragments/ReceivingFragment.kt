package com.evsatro.campus.fragments

import com.evsatro.http.UrlConstants

/** 接单中: the merchants' orders waiting to be collected; 揽件 takes one. */
class ReceivingFragment : CampusOrdersFragment() {
    override val lists = listOf(OrderList(UrlConstants.GET_MERCHANT_ORDERS, "揽件", UrlConstants.COLLECT_MERCHANT_ORDERS))
}
