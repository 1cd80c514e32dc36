/*
 * The fine and coarse location permissions, as a static field for Java.
 */
package com.evsatro.util

object Global {
    @JvmField
    val localPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )
}
