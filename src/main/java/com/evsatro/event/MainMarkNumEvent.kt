package com.evsatro.event

/**
 * The order counts shown as badges on the home tabs: new and team orders, waiting for pickup,
 * delivering, delivered. A null count leaves its badge as it is.
 */
data class MainMarkNumEvent(
    val newOrderCount: String?,
    val groupOrderCount: String?,
    val waitOrderCount: String?,
    val sendOrderCount: String?,
    val overOrderCount: String?
)
