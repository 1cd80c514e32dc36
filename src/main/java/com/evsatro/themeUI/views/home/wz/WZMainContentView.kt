/*
 * Builds the home content area: a three-tab pager of order lists with count badges, a warning
 * entry with a capped counter, an optional pending-order banner that opens a popup, and a floating
 * scan button the user can drag and that snaps to the nearer side. `renderView` must run first. It
 * records the inner frame's edges after layout, attaches the pager and click handlers, and
 * installs the drag listener. The drag code clamps against those recorded edges, which stay 0
 * until the posted runnable has run. Tab positions 0–2 built in `setViewPager` are the positions
 * `changeBridgeNum` updates.
 */
package com.evsatro.themeUI.views.home.wz

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.example.runfastpeisong.databinding.WzMainContentViewBinding
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.model.MainHint
import com.evsatro.normalMode.fragments.MainContentFragment
import com.evsatro.normalMode.fragments.OrdersFragment
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class WZMainContentView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the binding's root becomes a child of this FrameLayout.
     */
    private val viewBinding = WzMainContentViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Doubles as the touch listener's return value: true consumes the event, which keeps the scan
     * button's click handler from firing.
     */
    private var isDrag = false
    private val margin = dp2px(15)
    /**
     * Offset between the button's position and the finger's raw position, so raw + offset moves
     * the button without jumping under the finger.
     */
    private var initialX = 0f
    private var initialY = 0f
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    /**
     * Kept as fields because ACTION_UP snaps to the values last computed in DOWN or MOVE.
     */
    private var leftBoundary = 0f
    /**
     * Frame edges in this view's coordinates, filled by the runnable posted in renderView and 0
     * before it runs.
     */
    private var frameLayoutLeft = 0f
    private var frameLayoutTop = 0f
    private var frameLayoutRight = 0f
    private var frameLayoutBottom = 0f
    private var rightBoundary = 0f
    private var startTime: Long = 0
    private var endTime: Long = 0
    fun renderView(supportFragmentManager: FragmentManager, homeClickHelper: HomeClickHelper) {
        // Posting defers the read until after layout, when left/top/right/bottom hold real values.
        viewBinding.frameLayout.post {
            frameLayoutLeft = viewBinding.frameLayout.left.toFloat()
            frameLayoutTop = viewBinding.frameLayout.top.toFloat()
            frameLayoutRight = viewBinding.frameLayout.right.toFloat()
            frameLayoutBottom = viewBinding.frameLayout.bottom.toFloat()
        }
        setViewPager(supportFragmentManager)
        viewBinding.rlWarning.throttleClicks {
            homeClickHelper.goWarning()
        }
        viewBinding.ivScan.throttleClicks {
            homeClickHelper.scanClick()
        }
        dragScan()
    }

    /**
     * Each page gets a "type" argument, but the first is a String "0" and the others are Ints 3
     * and 4, so each fragment must read it with the matching getter.
     */
    private fun setViewPager(supportFragmentManager: FragmentManager) {
        val adapter = FragmentPagerItems.with(context).apply {
            add("新任务", MainContentFragment::class.java, Bundle().apply { putString("type", "0") })
            add(
                "待取单",
                OrdersFragment::class.java,
                Bundle().apply { putInt("type", 3) })
            add(
                "配送中",
                OrdersFragment::class.java,
                Bundle().apply { putInt("type", 4) })
        }

        viewBinding.viewpager.adapter = FragmentPagerItemAdapter(supportFragmentManager, adapter.create())
        // With three pages, a limit of 2 keeps every page alive while any one is shown.
        viewBinding.viewpager.offscreenPageLimit = 2
        viewBinding.tabLayout.setViewPager(viewBinding.viewpager)
    }

    /**
     * The click listener is re-set on each visible call so the popup shows the latest title and
     * list; hiding leaves the old listener on a gone view.
     */
    fun setWaitOrderVisible(isVisible: Boolean, title: SpannableString, dataList: List<MainHint> = ArrayList()) {
        if (isVisible) {
            viewBinding.llMainWaitOrder.visibility = VISIBLE
            viewBinding.tvMainWaitOrderTitle.text = title
            viewBinding.llMainWaitOrder.throttleClicks {
                MainWaitOrderPop(context, title, dataList).show()
            }
        } else {
            viewBinding.llMainWaitOrder.visibility = GONE
        }
    }

    /**
     * Maps new, waiting and sending counts to tabs 0, 1 and 2; each position catches its own
     * errors, so one bad count does not skip the rest.
     */
    fun changeBridgeNum(mainMarkNumEvent: MainMarkNumEvent) {
        try {
            changeBridgeNum4Pos(0, mainMarkNumEvent.newOrderCount)
            changeBridgeNum4Pos(1, mainMarkNumEvent.waitOrderCount)
            changeBridgeNum4Pos(2, mainMarkNumEvent.sendOrderCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null count leaves that badge unchanged; a non-numeric string throws NumberFormatException
     * in toInt, which is logged and also leaves it unchanged.
     */
    private fun changeBridgeNum4Pos(pos: Int, num: String?) {
        try {
            num?.let {
                viewBinding.tabLayout.setOrderNum(pos, it.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, 0 hides the badge, 42 shows "42" and 150 shows "99+"; the text is set even
     * while hidden.
     */
    fun setWarningCount(count: Int) {
        viewBinding.tvCount.visibility = if (count > 0) VISIBLE else GONE
        viewBinding.tvCount.text = if (count > 99) "99+" else "$count"
    }

    fun setScanViewVisible(visible: Int) {
        viewBinding.ivScan.visibility = visible
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dragScan() {
        viewBinding.ivScan.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时记录起始点
                    initialX = v.x - event.rawX
                    initialY = v.y - event.rawY
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    isDrag = false
                    startTime = System.currentTimeMillis()
                    // Computed at touch time because the button's width is only reliable once it
                    // is laid out.
                    leftBoundary = frameLayoutLeft + margin
                    rightBoundary = frameLayoutRight - v.width - margin
                }

                MotionEvent.ACTION_MOVE -> {
                    // 移动时视为拖动，不触发点击
                    isDrag = true

                    // 移动时更新 View 的坐标
                    var newX = event.rawX + initialX
                    var newY = event.rawY + initialY

                    // 设置边界限制 FrameLayout 的坐标
                    leftBoundary = frameLayoutLeft + margin
                    rightBoundary = frameLayoutRight - v.width - margin
                    val topBoundary = frameLayoutTop
                    // The bottom limit also keeps 110dp clear above the frame's bottom edge, while
                    // the top limit is the frame's top itself.
                    val bottomBoundary = frameLayoutBottom - v.height - dp2px(110)

                    // 限制在 FrameLayout 的边界内
                    newX = when {
                        newX < leftBoundary -> leftBoundary
                        newX > rightBoundary -> rightBoundary
                        else -> newX
                    }

                    newY = when {
                        newY < topBoundary -> topBoundary
                        newY > bottomBoundary -> bottomBoundary
                        else -> newY
                    }

                    // 更新 View 的位置
                    v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()

                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    // 判断左右边界并自动吸附（平滑动画）
                    val middlePoint = (frameLayoutLeft + frameLayoutRight) / 2
                    // Only x snaps and y keeps its dragged value; the button's left edge, not its
                    // centre, is compared, so with a midpoint of 540 a button at x=500 goes left.
                    if (v.x < middlePoint) {
                        v.animate()
                            .x(leftBoundary)
                            .setDuration(300)
                            .start()
                    } else {
                        v.animate()
                            .x(rightBoundary)
                            .setDuration(300)
                            .start()
                    }

                    endTime = System.currentTimeMillis()
                    val duration = endTime - startTime
                    // 按住超过 100ms 视为拖动，消费事件以屏蔽点击
                    isDrag = duration > 100
                }
            }
            // Other actions, such as ACTION_CANCEL, return whatever isDrag was left at.
            isDrag
        }
    }
}
