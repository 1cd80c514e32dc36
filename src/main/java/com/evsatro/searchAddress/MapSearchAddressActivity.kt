package com.evsatro.searchAddress

import com.evsatro.activity.SearchAddress2Activity
import com.evsatro.model.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * The address search within the extra city, for the screen named by the extra from: the choice
 * goes back as MessageEvent "<from>.setAddress" with the address in s1 and its tag "lng,lat" in s2.
 */
class MapSearchAddressActivity : SearchAddress2Activity() {
    override fun onPicked(address: String, latitude: Double, longitude: Double) {
        EventBus.getDefault().post(MessageEvent(intent.getStringExtra("from") + ".setAddress", address).apply {
            s2 = "$longitude,$latitude"
        })
    }
}
