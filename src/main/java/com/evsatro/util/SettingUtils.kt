/*
 * Reads swipe-button and order-panel display switches from the current user in GlobalVariables.
 * Every switch except showDegreeOfPassing first checks is_open_own_app_config. When that is "1",
 * the locally kept GlobalVariables flag decides; otherwise the user's own field must equal 1.
 */
package com.evsatro.util

import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables

/**
 *- 功能 ：只用于获取常用控制的变量
 **/

/**
 * 取餐订单是否开启滑动按钮
 */
fun leaveOrderIsSwipe(): Boolean {
    // A null user or null config reads as "2", so the user-field branch runs, and with no user it
    // yields false.
    return if (GlobalVariables.user?.is_open_own_app_config ?: "2" == "1") {
        GlobalVariables.isLeaveSwipeButton
    } else {
        GlobalVariables.user?.leave_order_button ?: 0 == 1
    }
}

/**
 * 送达时是否开启滑动
 */
fun arriveOrderIsSwipe(): Boolean {
    return if (GlobalVariables.user?.is_open_own_app_config ?: "2" == "1") {
        GlobalVariables.isArriveSwipeButton
    } else {
        GlobalVariables.user?.arrive_order_button ?: 0 == 1
    }
}

/**
 * 完成订单是否开启滑动按钮
 */
fun overOrderIsSwipe(): Boolean {
    return if (GlobalVariables.user?.is_open_own_app_config ?: "2" == "1") {
        GlobalVariables.isOverSwipeButton
    } else {
        GlobalVariables.user?.over_order_button ?: 0 == 1
    }
}

/**
 * 抢单是否开启滑动
 */
fun grabOrderIsSwipe(): Boolean {
    return if (GlobalVariables.user?.is_open_own_app_config ?: "2" == "1") {
        GlobalVariables.isGrabSwipeButton
    } else {
        GlobalVariables.user?.group_grab_order_button ?: 0 == 1
    }
}

/**
 * 订单面板是否显示配送时间
 */
fun orderTimeDisplayIsDeliveryTime(): Boolean {
    return if (GlobalVariables.user?.is_open_own_app_config ?: "2" == "1") {
        GlobalVariables.isDeliveryTime
    } else {
        // Unlike the other switches, a missing value defaults to 1, so with no user this returns
        // true.
        GlobalVariables.user?.send_order_time_show_type ?: 1 == 1
    }
}

/**
 * 订单面板是否显示通过度
 */
fun showDegreeOfPassing(): Boolean {
    // Ignores is_open_own_app_config; a null user or null value gives false.
    return GlobalVariables.user?.show_order_way_percent ?: 0 == 1
}
