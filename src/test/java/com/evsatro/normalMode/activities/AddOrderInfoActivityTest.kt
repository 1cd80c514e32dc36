/*
 * Covers the screen that completes a photo-created order before delivery: the address from the
 * geocoder, the distance and fee, a receipt code when one is required, and delivery far from the
 * shop marked as abnormal. A shadowed Geocoder returns one fixed street for any point, and
 * OrdersTestHost opens the orders list and starts the screen, so each test begins with open(tag).
 * Backend order 5004 is read and changed through TestSupport.order, and screen results are polled
 * with waitFor.
 */
package com.evsatro.normalMode.activities

import android.location.Address
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.runfastpeisong.R
import com.evsatro.normalMode.fragments.OrdersTestHost
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextToast
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.location.Geocoder
import java.time.Duration
import java.util.Locale

/** O4: a photo-created order gets its delivery address, price and fee, then is delivered. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddOrderInfoActivityTest.PlaceGeocoder::class])
class AddOrderInfoActivityTest {
    /** The phone's geocoder knows the customer's street. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Returns the same single address whatever the point, and ignores maxResults.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { setAddressLine(0, "珠江新城花城大道1号") })
    }

    /**
     * Opens the orders list screen; screen is set only by open, so every test must call it first.
     */
    private val host = OrdersTestHost()
    private lateinit var screen: AddOrderInfoActivity

    /** Taps deliver on the photo order #4 in the list, at tag, and opens the screen it starts. */
    private fun open(tag: String) {
        // Order 5004 needs its information completed and, by default, no receipt code; set before
        // the list loads so the deliver step opens this screen.
        TestSupport.order("5004").fluentPut("need_calc_status", "1").put("need_receive_code", "0")
        host.at(tag)
        host.open(4)
        host.step("#4")
        // The deliver tap starts AddOrderInfoActivity with the order id and its price "40.00" as
        // Strings.
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(listOf("5004", "40.00"), listOf(intent.getStringExtra("order_id"), intent.getStringExtra("order_price")))
        screen = Robolectric.buildActivity(AddOrderInfoActivity::class.java, intent).setup().get()
        // Gives the host its location fix after the screen is up, so distance and fee can be
        // computed.
        host.located()
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun theFeeFollowsThePlaceAndPriceThenTheOrderIsDelivered() {
        open("113.321,23.119")
        // For the point 113.321,23.119 the distance reads 3.23km and the fee ￥5.34.
        waitFor("the fee") { text(R.id.tv_distance) == "距离：3.23km" }
        assertEquals(listOf("珠江新城花城大道1号", "￥5.34"), listOf(text(R.id.tv_address), text(R.id.tv_pay_fee)))

        val price = screen.findViewById<EditText>(R.id.et_order_real_price)
        // Clearing the price clears the fee and leaves only the distance label.
        price.setText("")
        assertEquals(listOf("", "距离："), listOf(text(R.id.tv_pay_fee), text(R.id.tv_distance)))
        price.setText("45.5")
        // Advances the main looper a second so work posted with a delay after the edit can run;
        // the fee for 45.5 is the same ￥5.34 as for 40.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the fee again") { text(R.id.tv_pay_fee) == "￥5.34" }

        screen.findViewById<TextView>(R.id.btn_confirm).performClick()
        waitFor("the delivery") { screen.isFinishing }
        val order = TestSupport.order("5004")
        // Delivery stores status 5, clears need_calc_status, and saves the tag, the typed price
        // and the geocoded address.
        assertEquals(listOf("5", "0", "113.321,23.119", "45.5", "珠江新城花城大道1号"), listOf("status", "need_calc_status", "customer_tag", "order_price", "customer_address").map { order.getString(it) })
    }

    @Test
    fun aPlaceFarFromTheShopIsDeliveredAsAbnormal() {
        // A point this far off brings up a warning dialog; continuing still delivers, but with
        // abnormal_status "2" and the given description.
        open("113.700,23.400")
        TestSupport.clickInDialog("继续送达")
        waitFor("the delivery") { screen.isFinishing }
        assertEquals(listOf("5", "2"), listOf(TestSupport.order("5004").getString("status"), TestSupport.order("5004").getString("abnormal_status")))
        assertEquals("补全信息定位有误", TestSupport.order("5004").getString("abnormal_desc"))
    }

    @Test
    fun theReceiptCodeIsAskedForBeforeDelivery() {
        open("113.321,23.119")
        // The code requirement is turned on after the screen opened; confirming still asks for the
        // code.
        TestSupport.order("5004").put("need_receive_code", "1")
        waitFor("the fee") { text(R.id.tv_pay_fee).isNotEmpty() }
        screen.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("请输入顾客的收货码", nextToast("the code asked for"))
        waitFor("the code dialog") { screen.supportFragmentManager.findFragmentByTag("ReceiptCodeDialog")?.isAdded == true }
        val dialog = screen.supportFragmentManager.findFragmentByTag("ReceiptCodeDialog") as DialogFragment
        val code = dialog.requireView().findViewById<EditText>(R.id.et_code)
        // A wrong code gives a toast and keeps the dialog; the order's own receive_code lets the
        // delivery through.
        code.setText("x")
        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("收货码错误，请核对后重新输入", nextToast("wrong code"))
        code.setText(TestSupport.order("5004").getString("receive_code"))
        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        waitFor("the delivery") { screen.isFinishing && TestSupport.order("5004").getString("status") == "5" }
    }
}
