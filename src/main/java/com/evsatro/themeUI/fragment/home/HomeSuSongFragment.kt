/*
 * Builds on the default home, then adds a bottom bar in flBottom that takes over the work state
 * and scan controls from the head bar.
 */
package com.evsatro.themeUI.fragment.home

import androidx.core.view.isVisible
import com.example.runfastpeisong.databinding.SusongViewMainBottomBinding
import com.evsatro.model.User
import com.evsatro.themeUI.fragment.home.ui.HomeDefaultFragment
import com.evsatro.util.throttleClicks

/**
 * The SuSong theme's home: the order tabs over a bottom bar with refresh, the work state, scan
 * and chat (with its unread count).
 */
class HomeSuSongFragment : HomeDefaultFragment() {
    private lateinit var bottom: SusongViewMainBottomBinding
    /**
     * The bottom bar has its own scan button.
     */
    override val scanInBar = false

    override fun renderContent() {
        super.renderContent()
        // The bottom bar shows the work state instead.
        binding.topBar.tvWorkState.isVisible = false
        bottom = SusongViewMainBottomBinding.inflate(layoutInflater, binding.flBottom, true)
        bottom.llRefreshSmall.throttleClicks { clickHelper.mainRefresh() }
        bottom.llResting.throttleClicks { clickHelper.workStatusClick() }
        // Both buttons toggle the state; onUser shows only the one for the current state.
        bottom.llWorking.throttleClicks { clickHelper.workStatusClick() }
        bottom.llScan.throttleClicks { clickHelper.scanClick() }
        bottom.llChat.throttleClicks { clickHelper.goChat() }
        // A second observer on the counts, next to the base one for notices, just for the chat
        // badge.
        viewModel.mainNoReadCount.observe(viewLifecycleOwner) {
            // A null or non-numeric chatCount counts as 0 and hides the badge.
            val count = it.chatCount?.toIntOrNull() ?: 0
            bottom.msgChat.isVisible = count > 0
            bottom.msgChat.text = count.toString()
        }
    }

    /**
     * Safe to use bottom here: the base class calls renderContent, which sets it, before observing
     * users.
     */
    override fun onUser(user: User) {
        bottom.llWorking.isVisible = user.state == "0"
        bottom.llResting.isVisible = user.state != "0"
        bottom.llScan.isVisible = user.scan_collect_mode != 0
    }
}
