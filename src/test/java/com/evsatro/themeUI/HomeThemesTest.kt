/*
 * Robolectric tests that each theme value set through ThemeUIManager.setOem yields its own home
 * fragment, and that the fragment shown in R.id.container renders the team name, the work state
 * and the order-tab badges from the backend's replies. Each test starts from a reset backend and a
 * signed-in courier, then launches the main screen. Fragments are swapped with commitNow, so the
 * new view exists before any lookup runs. tearDown closes what the test opened, so screens do not
 * carry over into the next test.
 */
package com.evsatro.themeUI

import android.view.View
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.themeUI.fragment.home.HomeSuSongFragment
import com.evsatro.themeUI.fragment.home.ui.HomeDefaultFragment
import com.evsatro.themeUI.fragment.home.ui.HomeKDFragment
import com.evsatro.themeUI.fragment.home.ui.HomeWZFragment
import com.evsatro.themeUI.fragment.home.ui.HomeXiuXiuFragment
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M1: the home of each theme R.string.oem selects, with its order tabs and their badges. */
@RunWith(RobolectricTestRunner::class)
class HomeThemesTest {
    /**
     * Runs before each test: reset first, then signIn, so every test begins with one signed-in
     * courier on fresh data.
     */
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = TestSupport.closeAll()

    /**
     * Returns the view of whatever fragment currently fills R.id.container. The !! and requireView
     * throw if nothing was committed there or if the view is gone, so call it only after a
     * commitNow.
     */
    private fun home(activity: NormalModeActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

    @Test
    fun theResourceThemeShowsItsHomeWithTabsAndListBadges() {
        val activity = TestSupport.launchMain()
        // No setOem call is made here: the theme comes from the R.string.oem resource, which must
        // select the default.
        assertEquals(UIValue.DEFAULTUI, ThemeUIManager.getCurrentThemeUI())
        val home = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(home is HomeDefaultFragment)
        // the pickup list's reply carries the counts: one order (5003) waits for pickup
        TestSupport.waitFor("the pickup badge") { TestSupport.shownTexts(home!!.requireView()).contains("待取单(1)") }
        val texts = TestSupport.shownTexts(home!!.requireView())
        // Passes the whole text list as the failure message, so a failure shows what was actually
        // rendered.
        assertTrue(texts.toString(), texts.containsAll(listOf("城东配送队", "接单中", "配送中(1)", "历史订单")))
    }

    @Test
    fun theWzTabsShareTheirRowWithTheWarning() {
        val activity = TestSupport.launchMain()
        ThemeUIManager.setOem(UIValue.WZSH.value)
        // Uses commitNow rather than commit, so the WZ home's views exist when findViewById runs
        // just below.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, ThemeUIManager.getCurrentHomeFragment()).commitNow()
        val tabs = home(activity).findViewById<View>(R.id.tab_layout)
        val warning = home(activity).findViewById<View>(R.id.rl_warning)
        // Widths are zero until a layout pass, so the comparison waits for the warning view to be
        // measured.
        TestSupport.waitFor("the row laid out") { warning.width > 0 }
        assertTrue("tabs ${tabs.width} px, warning ${warning.width} px", tabs.width > warning.width)
    }

    @Test
    fun everyThemeHasItsHomeAndBadges() {
        val activity = TestSupport.launchMain()
        val expected = mapOf(
            UIValue.DEFAULTUI to HomeDefaultFragment::class.java, UIValue.WZSH to HomeWZFragment::class.java,
            UIValue.KD to HomeKDFragment::class.java, UIValue.XIUXIU to HomeXiuXiuFragment::class.java,
            UIValue.SUSONG to HomeSuSongFragment::class.java
        )
        // Flips on every pass, so consecutive themes see opposite statuses for 5003. A badge left
        // over from the previous theme then cannot satisfy the wait.
        var delivering = false
        for ((theme, type) in expected) {
            ThemeUIManager.setOem(theme.value)
            val fragment = ThemeUIManager.getCurrentHomeFragment()
            // Compares exact classes, so a subclass of the expected fragment would fail.
            assertEquals(type, fragment.javaClass)
            // each theme's lists see another count than the theme before: order 5003 picked up or not
            delivering = !delivering
            // Edits the backend's order record in place before the fragment is committed, so the
            // new fragment's list requests read the changed status.
            TestSupport.order("5003").put("status", if (delivering) "4" else "3")
            // When delivering is true, 5003 leaves the pickup list: the pickup badge shows no
            // count and delivering shows 2. Otherwise each badge shows 1.
            val badges = if (delivering) listOf("待取单", "配送中(2)") else listOf("待取单(1)", "配送中(1)")
            activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
            TestSupport.waitFor("$theme badges") { TestSupport.shownTexts(home(activity)).containsAll(badges) }
        }
        // WZ has the warning badge (two open warnings) and its own scan button
        ThemeUIManager.setOem(UIValue.WZSH.value)
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, ThemeUIManager.getCurrentHomeFragment()).commitNow()
        // Loads the warning count explicitly after the commit, then waits for tv_count to read
        // "2".
        activity.homeViewModel.loadWarningCount()
        TestSupport.waitFor("the warning badge") { home(activity).findViewById<android.widget.TextView>(R.id.tv_count).text == "2" }
        assertEquals(View.VISIBLE, home(activity).findViewById<View>(R.id.iv_scan).visibility)
        assertEquals(View.GONE, home(activity).findViewById<View>(R.id.tv_scan).visibility)
        // SuSong shows the work state in its bottom bar
        ThemeUIManager.setOem(UIValue.SUSONG.value)
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, ThemeUIManager.getCurrentHomeFragment()).commitNow()
        assertEquals(View.VISIBLE, home(activity).findViewById<View>(R.id.ll_working).visibility)
        assertEquals(View.GONE, home(activity).findViewById<View>(R.id.ll_resting).visibility)
        // an unknown value falls back to the default theme
        ThemeUIManager.setOem("x")
        // "x" matches no theme value, so OEM must fall back to DEFAULTUI.
        assertEquals(UIValue.DEFAULTUI, ThemeUIManager.OEM)
    }
}
