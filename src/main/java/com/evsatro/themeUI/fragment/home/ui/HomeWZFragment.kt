/*
 * Uses its own WZMainContentView instead of the shared order-tab layout, forwarding each
 * base-class hook to that view.
 */
package com.evsatro.themeUI.fragment.home.ui

import android.text.SpannableString
import android.view.View
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.model.MainHint
import com.evsatro.model.User
import com.evsatro.themeUI.fragment.home.HomeBaseFragment
import com.evsatro.themeUI.views.home.wz.WZMainContentView

/** The WZ theme's home: WZMainContentView with its warning badge and draggable scan button. */
class HomeWZFragment : HomeBaseFragment() {
    private lateinit var content: WZMainContentView
    /**
     * Hides the bar's scan; the content view shows its own.
     */
    override val scanInBar = false

    override fun renderContent() {
        content = WZMainContentView(requireContext(), null)
        binding.flContent.addView(content)
        // clickHelper is already built here, since the base class creates it before renderContent.
        content.renderView(childFragmentManager, clickHelper)
    }

    /**
     * scan_collect_mode 0 removes the scan button (GONE); any other value shows it.
     */
    override fun onUser(user: User) =
        content.setScanViewVisible(if (user.scan_collect_mode != 0) View.VISIBLE else View.GONE)

    override fun setBadges(event: MainMarkNumEvent) = content.changeBridgeNum(event)

    override fun setWaitOrder(visible: Boolean, title: SpannableString, hints: List<MainHint>) =
        content.setWaitOrderVisible(visible, title, hints)

    override fun setWarningCount(count: Int) = content.setWarningCount(count)
}
