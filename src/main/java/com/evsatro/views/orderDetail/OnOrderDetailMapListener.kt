package com.evsatro.views.orderDetail

/**
 * The host of OrderDetailMapView: asked for the distance of a travel mode (myPoint "lat,lng",
 * vehicle "1" drive, "3" walk, "4" ride); it answers with OrderDetailMapView.changeCurrentDHStatus.
 */
interface OnOrderDetailMapListener {
    fun onRequestDistance(type: Int, mode: Int, myPoint: String, vehicle: String, isIconStart: Boolean, isIconEnd: Boolean)
}
