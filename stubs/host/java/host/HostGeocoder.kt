// Stand-in for the phone's geocoding service (Android's Geocoder has none under Robolectric): the start
// runner's shadow of Geocoder, as the runner stands in for the phone's GPS. A point is answered with the
// addresses the backend stand-in knows (its orders' shops and customers, its address search places),
// the nearest first. Not a test: README, "Start the app".
package host

import android.location.Address
import android.location.Geocoder
import android.location.Location
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

@Implements(Geocoder::class)
class HostGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val db = BackendServer.state().db
        // (address, "lng,lat") of each place
        val places = listOf("orders", "collect_orders").flatMap { db.getJSONArray(it).map { o -> o as JSONObject } }
            .flatMap { listOf(it.getString("get_address") to it.getString("get_tag"), it.getString("customer_address") to it.getString("customer_tag")) } +
            db.getJSONArray("address_tips").map { it as JSONObject }.map { it.getString("address") to it.getString("location") }
        val metres = { tag: String ->
            val (lng, lat) = tag.split(',').map { it.trim().toDouble() }
            FloatArray(1).also { Location.distanceBetween(latitude, longitude, lat, lng, it) }[0]
        }
        return places.filter { it.second?.contains(',') == true }.sortedBy { metres(it.second) }.distinctBy { it.first }.take(maxResults)
            .map { (line, tag) ->
                Address(Locale.CHINA).apply {
                    setAddressLine(0, line)
                    tag.split(',').map { it.trim().toDouble() }.let { (lng, lat) -> this.latitude = lat; this.longitude = lng }
                }
            }
    }
}
