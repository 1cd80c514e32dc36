/*
 * onViewCreated fixes the order every theme relies on: it builds clickHelper, wires the head bar,
 * calls the theme's renderContent, and only then starts observing HomeUIViewModel. So a theme's
 * content exists before any observer calls setBadges, setWaitOrder, setWarningCount or onUser. The
 * base class updates the bar itself and hands the rest to those hooks. The protected helpers give
 * themes that use susong_view_main_content one shared version of the order tabs, badges and
 * wait-order banner.
 */
package com.evsatro.themeUI.fragment.home

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentHomeBinding
import com.example.runfastpeisong.databinding.SusongViewMainContentBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.model.MainHint
import com.evsatro.model.User
import com.evsatro.normalMode.fragments.MainContentFragment
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.pop.renderMainHints
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.createSpannerString
import com.evsatro.util.throttleClicks
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * The home of a theme (ThemeUIManager.getCurrentHomeFragment): the head bar (mine center, work
 * state, scan, search, notices), the notice cards, and the theme's order tabs with their badges,
 * all fed by the activity's HomeUIViewModel.
 */
abstract class HomeBaseFragment : BaseViewBindFragment<FragmentHomeBinding>() {
    /**
     * Scoped to the activity, so the home fragment and its activity share the same LiveData.
     */
    protected val viewModel: HomeUIViewModel by activityViewModels()
    protected lateinit var clickHelper: HomeClickHelper

    /** Whether the head bar has the scan button (themes with their own hide it). */
    protected open val scanInBar = true

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container, false)

    /** Puts the theme's content into fl_content (and fl_bottom). */
    protected abstract fun renderContent()

    /**
     * Called with every orderBridgeNum value, after renderContent has built the content.
     */
    protected abstract fun setBadges(event: MainMarkNumEvent)

    /**
     * visible is true only when the list of unfinished steps is non-empty; title carries the step
     * count.
     */
    protected abstract fun setWaitOrder(visible: Boolean, title: SpannableString, hints: List<MainHint>)

    /**
     * No-op by default; only themes that show warnings override it.
     */
    protected open fun setWarningCount(count: Int) {}

    /**
     * Runs after the base class has updated the bar for the same user, on every non-null emission.
     */
    protected open fun onUser(user: User) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before renderContent because themes wire their own buttons to clickHelper there.
        clickHelper = HomeClickHelper(requireContext(), requireActivity(), viewModel)
        val bar = binding.topBar
        bar.tvMine.throttleClicks { clickHelper.goMineCenter() }
        bar.tvWorkState.throttleClicks { clickHelper.workStatusClick() }
        bar.tvScan.throttleClicks { clickHelper.scanClick() }
        bar.tvSearch.throttleClicks { clickHelper.goSearch() }
        bar.tvNotice.throttleClicks { clickHelper.goNotice() }
        renderContent()
        // A null user is skipped, so the bar keeps whatever it last showed.
        viewModel.getUserInfo().observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            bar.tvTitle.text = user.team?.team_name
            // State "0" means taking orders; any other value, including null, shows resting.
            bar.tvWorkState.text = if (user.state == "0") "接单中" else "休息中"
            // Example: a theme with scanInBar false never shows the bar's scan; otherwise
            // scan_collect_mode 0 hides it.
            bar.tvScan.isVisible = scanInBar && user.scan_collect_mode != 0
            onUser(user)
        }
        viewModel.hints.observe(viewLifecycleOwner) { renderMainHints(binding.llHints, it) }
        viewModel.orderBridgeNum.observe(viewLifecycleOwner) { setBadges(it) }
        viewModel.waitOrderUnfinishedList.observe(viewLifecycleOwner) {
            // Example: three unfinished steps give "完成以下3项，即可接单", with "3" and R.color.main also
            // handed to createSpannerString.
            val title = "完成以下${it.size}项，即可接单".createSpannerString(requireContext(), it.size.toString(), R.color.main)
            setWaitOrder(it.isNotEmpty(), title, it)
        }
        viewModel.warningCount.observe(viewLifecycleOwner) { setWarningCount(it) }
        // Example: notifyCount 0 hides the badge, 7 shows "7", 120 shows "99+".
        viewModel.mainNoReadCount.observe(viewLifecycleOwner) {
            bar.tvNoticeCount.isVisible = it.notifyCount > 0
            bar.tvNoticeCount.text = if (it.notifyCount > 99) "99+" else it.notifyCount.toString()
        }
    }

    /** The order tabs in susong_view_main_content: new tasks, to pick up, delivering, and the history link. */
    protected fun renderOrderTabs(content: SusongViewMainContentBinding) {
        // Tab order sets the badge indexes used by setOrderBadges: 0 new tasks, 1 to pick up, 2
        // delivering.
        content.viewpager.adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(requireContext())
                .add("新任务", MainContentFragment::class.java, Bundle().apply { putString("type", "0") })
                .add("待取单", OrdersFragment::class.java, Bundle().apply { putInt("type", 3) })
                .add("配送中", OrdersFragment::class.java, Bundle().apply { putInt("type", 4) })
                .create()
        )
        // With three pages, a limit of 2 keeps every page alive from any tab.
        content.viewpager.offscreenPageLimit = 2
        content.tabLayout.setViewPager(content.viewpager)
        content.llHistory.throttleClicks { clickHelper.goHistory() }
    }

    /** The badges of the three order tabs; a null or unreadable count keeps its badge. */
    protected fun setOrderBadges(content: SusongViewMainContentBinding, event: MainMarkNumEvent) {
        // Example: ("5", null, "x") sets tab 0 to 5 and leaves tabs 1 and 2 unchanged.
        listOf(event.newOrderCount, event.waitOrderCount, event.sendOrderCount).forEachIndexed { i, num ->
            num?.toIntOrNull()?.let { content.tabLayout.setOrderNum(i, it) }
        }
    }

    protected fun setWaitOrderBanner(content: SusongViewMainContentBinding, visible: Boolean, title: SpannableString, hints: List<MainHint>) {
        content.llMainWaitOrder.isVisible = visible
        content.tvMainWaitOrderTitle.text = title
        // The listener is replaced on each call, so the popup shows the latest title and hints.
        content.llMainWaitOrder.throttleClicks { MainWaitOrderPop(requireContext(), title, hints).show() }
    }
}
