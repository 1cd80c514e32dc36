/*
 * Puts susong_view_main_content into flContent and routes badges and the wait-order banner to the
 * base class's shared helpers.
 */
package com.evsatro.themeUI.fragment.home.ui

import android.text.SpannableString
import com.example.runfastpeisong.databinding.SusongViewMainContentBinding
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.model.MainHint
import com.evsatro.themeUI.fragment.home.HomeBaseFragment

/** The default theme's home: the head bar over the order tabs. */
open class HomeDefaultFragment : HomeBaseFragment() {
    /**
     * Set in renderContent; setBadges and setWaitOrder only run from observers registered after
     * it.
     */
    protected lateinit var content: SusongViewMainContentBinding

    override fun renderContent() {
        content = SusongViewMainContentBinding.inflate(layoutInflater, binding.flContent, true)
        renderOrderTabs(content)
    }

    override fun setBadges(event: MainMarkNumEvent) = setOrderBadges(content, event)

    override fun setWaitOrder(visible: Boolean, title: SpannableString, hints: List<MainHint>) =
        setWaitOrderBanner(content, visible, title, hints)
}
