package com.evsatro.util

import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.push.PushUtils

/**
 * Sets the push alias to the courier's alias; the result comes back as the
 * "reconnectComplete" MessageEvent.
 */
object PushHelper {
    @JvmStatic
    fun setTags() {
        val alias = GlobalVariables.user?.alias ?: GlobalVariables.alias
        PushUtils.INSTANCE.setTopic(CommonUtils.getContext(), alias)
    }
}
