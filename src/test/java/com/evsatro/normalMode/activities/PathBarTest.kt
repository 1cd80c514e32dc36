/*
 * Exercises the order bar on the main screen. Orders ticked in the view model can either be sent
 * to route planning or relayed together to a site. setUp turns on relay mode and marks orders 7002
 * and 7003 as collected, then launches the main screen and waits until the batch-to-site button
 * shows. Tests tick orders straight into homeViewModel through addSelectOrderId, building each
 * Order from the server's JSON, and relayAt walks the site dialogs from a given location fix.
 * Results are read from the server's order records (status, site_id, picture_proof), from the
 * bar's visibility and from the activities that were started.
 */
package com.evsatro.normalMode.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import backend.BackendServer
import com.evsatro.activity.NewPathActivity
import com.evsatro.model.Order
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.testsupport.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M5: the path bar under the home: the orders ticked in the lists go to route planning (at most
 * 10), or are relayed together to a site, within the distance rule and with photo proof.
 */
@RunWith(RobolectricTestRunner::class)
class PathBarTest {
    /**
     * Assigned in setUp before each test.
     */
    private lateinit var activity: NormalModeActivity

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        // Relay mode is set on the courier record before launch, so the loaded user shows the
        // batch-to-site button.
        TestSupport.courier().getJSONObject("user").put("relay_mode_status", 1)
        TestSupport.collected("7002")
        TestSupport.collected("7003")
        TestSupport.enableLocation()
        activity = TestSupport.launchMain()
        // Waiting for the button means the user info with relay mode has loaded before any test
        // ticks orders.
        TestSupport.waitFor("relay mode") { activity.binding.tvBatchToSite.visibility == View.VISIBLE }
        TestSupport.startedActivities()
    }

    @After
    fun tearDown() = TestSupport.closeAll()

    /** The stand-in's order, as the app reads it. */
    private fun model(id: String) = TestSupport.order(id).toJavaObject(Order::class.java)

    /**
     * Ids are ticked in the order given; the route test expects that order back, so ticking 5003
     * then 5004 gives "5003,5004".
     */
    private fun select(vararg ids: String) = ids.forEach { activity.homeViewModel.addSelectOrderId(model(it)) }

    /** The ticked orders to a site, from where the phone stands: 批量转站点, 确认, then the first site. */
    private fun relayAt(latitude: Double, longitude: Double) {
        activity.binding.tvBatchToSite.performClick()
        TestSupport.clickInDialog("确认")
        // The fix is supplied only after confirming, so the site list and the distance rule both
        // use this position.
        TestSupport.fix(latitude, longitude)
        TestSupport.waitFor("the sites") { TestSupport.dialogWith("天河北驿站") != null }
        TestSupport.clickInDialog("天河北驿站")
    }

    @Test
    fun selectedOrdersGoToRoutePlanningOrAreCancelled() {
        select("5003", "5004")
        assertEquals(View.VISIBLE, activity.binding.tvPathLayout.visibility)
        // The button label counts the ticked orders: two ticked gives (2).
        assertEquals("批量转站点(2)", activity.binding.tvBatchToSite.text.toString())
        activity.binding.tvPath.performClick()
        // The selection being emptied marks that route planning was started.
        TestSupport.waitFor("route planning") { activity.homeViewModel.selectOrderIds.value!!.isEmpty() }
        val path = TestSupport.startedActivities().last { it.component?.className == NewPathActivity::class.java.name }
        assertEquals("5003,5004", path.getStringExtra("ids"))
        assertEquals(View.GONE, activity.binding.tvPathLayout.visibility)
        // Ticking one order shows the bar again, and cancel must hide it without starting
        // anything.
        select("5004")
        activity.binding.tvCancelPath.performClick()
        assertEquals(View.GONE, activity.binding.tvPathLayout.visibility)
    }

    @Test
    fun moreThanTenOrdersAreRefusedForAPath() {
        (1..11).forEach { activity.homeViewModel.addSelectOrderId(model("5004").apply { order_id = "9$it" }) }
        activity.binding.tvPath.performClick()
        TestSupport.waitToast("订单数量不能超过10个")
        assertTrue(TestSupport.startedActivities().none { it.component?.className == NewPathActivity::class.java.name })
        // The refusal leaves all eleven orders ticked.
        assertEquals(11, activity.homeViewModel.selectOrderIds.value!!.size)
    }

    @Test
    fun relayOrdersGoTogetherToTheChosenSite() {
        select("7002", "7003")
        // This fix is close to the site, so no distance dialog comes up.
        relayAt(23.1391, 113.3311)
        TestSupport.waitFor("the relay") { TestSupport.order("7003").getString("status") == "5" }
        // The wait was only on 7003; 7002 having site_id "11" shows that both went to the same
        // site in one relay.
        assertEquals("11", TestSupport.order("7002").getString("site_id"))
        TestSupport.waitFor("the bar closes") { activity.binding.tvPathLayout.visibility == View.GONE }
        TestSupport.waitToast("转站点成功")
    }

    @Test
    fun relayNeedsRelayOrdersTheDistanceAndPhotoProof() {
        // 5004 is not a relay order, so the mixed selection is refused before any site is chosen.
        select("7002", "5004")
        activity.binding.tvBatchToSite.performClick()
        assertNotNull(TestSupport.dialogWith("有非接力配送订单，不能批量操作，请重新选择"))
        TestSupport.clickInDialog("我知道了")
        activity.homeViewModel.removeSelectOrderId("5004")
        // the distance rule: far from the site, the courier may go on with photos
        TestSupport.courier().getJSONObject("user").put("over_func", 1)
        com.evsatro.global.GlobalVariables.INSTANCE.user.over_func = 1
        // About 0.06° of latitude and 0.07° of longitude away from the fix used for a relay within
        // range.
        relayAt(23.20, 113.40)
        TestSupport.waitFor("the distance pop") { TestSupport.dialogWith("您当前未在允许送达范围内") != null }
        // While the distance dialog is open, nothing has been relayed and 7002 stays at status
        // "4".
        assertEquals("4", TestSupport.order("7002").getString("status"))
        // photo proof: the ticked orders that need one go to the proof dialog together
        TestSupport.clickInDialog("取消")
        // The distance rule is off again, and photo proof is required for order type "1".
        com.evsatro.global.GlobalVariables.INSTANCE.user.apply { over_func = 0; picture_proof = 1; send_picture_order_type = "1" }
        activity.homeViewModel.addSelectOrderId(model("7003"))
        relayAt(23.1391, 113.3311)
        TestSupport.waitFor("the proof dialog") { activity.supportFragmentManager.findFragmentByTag("PicCertificateDialog") != null }
        val proof = activity.supportFragmentManager.findFragmentByTag("PicCertificateDialog") as PicCertificateDialog
        // All ticked ids go to the proof dialog together, joined by commas in a single order_id
        // argument.
        assertEquals("7002,7003", proof.requireArguments().getString("order_id"))
        // Opening the proof dialog does not relay anything yet.
        assertEquals("4", TestSupport.order("7003").getString("status"))
    }

    @Test
    fun photosTakenOutOfRangeGoWithTheRelay() {
        select("7002", "7003")
        TestSupport.courier().getJSONObject("user").put("over_func", 1)
        com.evsatro.global.GlobalVariables.INSTANCE.user.over_func = 1
        relayAt(23.20, 113.40)
        val pop = TestSupport.waitDialog("您当前未在允许送达范围内")
        // A local recursive helper that collects every ImageView in a view tree, depth first.
        fun images(v: View): List<ImageView> = if (v is ImageView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) } else emptyList()
        images(pop.window!!.decorView).first { it.isShown && it.hasOnClickListeners() }.performClick() // the add-photo tile
        TestSupport.takePhoto(activity)
        // The count of shown images reaching 2 marks that the uploaded photo now sits next to the
        // add tile.
        TestSupport.waitFor("the photo uploaded") { images(pop.window!!.decorView).count { it.isShown } == 2 }
        TestSupport.clickInDialog("继续")
        TestSupport.waitFor("the relay") { TestSupport.order("7003").getString("status") == "5" }
        // The server order's picture_proof starts with the upload files path, so the photo URL
        // went along with the relay request.
        assertTrue(TestSupport.order("7002").getString("picture_proof").startsWith(BackendServer.BASE + "/files/upload/"))
    }
}
