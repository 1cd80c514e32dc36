/*
 * Drives the navigation screen under Robolectric with a signed-in courier and location turned on,
 * feeding it location fixes and reading the distance label it shows. open puts the given extras on
 * an intent aimed at NewDaoHangActivity and runs the activity through setup, so the screen has
 * already read its extras by the time a test looks at its views. The pickup test checks three
 * things: the first fix plans a route, a fix close by keeps it, and a fix far away plans it again.
 * The delivery test checks that a screen given no coordinates toasts and closes.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.widget.TextView
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.fix
import com.evsatro.testsupport.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewDaoHangActivityTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        TestSupport.enableLocation()
    }

    /**
     * setClass is applied to the caller's intent, so the extras the test put on it reach the
     * activity; setup() runs create, start and resume before get() returns the instance.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(NewDaoHangActivity::class.java,
        intent.setClass(RuntimeEnvironment.getApplication(), NewDaoHangActivity::class.java)).setup().get()

    @Test
    fun showsTheWayToTheShopAndPlansAgainOffIt() {
        val activity = open(Intent().putExtra("lo", 113.335).putExtra("ln", 23.145).putExtra("isgetorder", 1).putExtra("address", "天河北路8号"))
        val distance = activity.findViewById<TextView>(R.id.tv_distance)
        assertEquals("取货点：天河北路8号", activity.findViewById<TextView>(R.id.tv_address).text.toString())
        // The distance label gains its prefix only once a route result arrives after this first
        // fix, so the test waits rather than asserting at once.
        fix(23.1400, 113.3300)
        waitFor("the route") { distance.text.startsWith("距取货点") }
        assertEquals("距取货点754m", distance.text.toString())
        assertFalse(activity.findViewById<KeloopMapView>(R.id.map_view).markerIsNull("me"))
        // Along the route: kept. 1 km off it: planned again from there.
        fix(23.1403, 113.3303)
        // The fix moved only 0.0003° in each axis, so this is asserted at once: the text must
        // still hold the first route's 754 m.
        assertEquals("距取货点754m", distance.text.toString())
        // 0.009° of latitude north of the first fix, far enough off the route to need a new plan.
        fix(23.1490, 113.3300)
        // The wait is for any change, not for a set value, so a missing replan fails by timeout
        // instead of by matching the old text.
        waitFor("the new route") { distance.text.toString() != "距取货点754m" }
        assertEquals("距取货点677m", distance.text.toString())
    }

    @Test
    fun aDeliveryWithoutItsPlaceIsNotShown() {
        // No lo or ln extras come with this delivery order (isgetorder 2), so the screen has no
        // coordinates to navigate to.
        val activity = open(Intent().putExtra("isgetorder", 2).putExtra("address", "华夏路20号"))
        assertEquals("没有送货点坐标，没法导航", TestSupport.lastToast())
        // isFinishing shows that finish() was called during setup; the controller is not driven
        // any further.
        assertEquals(true, activity.isFinishing)
    }
}
