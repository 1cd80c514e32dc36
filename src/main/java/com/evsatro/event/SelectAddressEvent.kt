package com.evsatro.event

/** The address picked on the map search screen, with its position. */
data class SelectAddressEvent(val latitude: Double, val longitude: Double, val address: String)
