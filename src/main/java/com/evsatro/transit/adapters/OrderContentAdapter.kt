package com.evsatro.transit.adapters

import com.evsatro.model.Order
import com.evsatro.util.CommonUtils

/** The goods of an order: name and count, then the price. */
class OrderContentAdapter : TwoLineAdapter<Order.OrderContent>({
    "%s ×%s".format(it.name, it.num) to "￥%s".format(CommonUtils.subZeroAndDot(it.price))
})
