package com.evsatro.campus.fragments

import com.evsatro.http.UrlConstants

/** The station page: orders waiting at the stations (取件), then those taken, to deliver (送达). */
class StationFragment : CampusOrdersFragment() {
    override val lists = listOf(
        OrderList(UrlConstants.GET_WAIT_ORDERS, "取件", UrlConstants.COLLECT_STATION_ORDERS),
        OrderList(UrlConstants.GET_GET_ORDERS, "送达", UrlConstants.SEND_STATION_CUSTOMER),
    )

    companion object {
        fun newInstance(param: String): StationFragment = StationFragment()
    }
}
