/*
 * Shows pickup QR codes in a centred popup with a swipeable pager and a row of bar indicators, one
 * per code. Each call to show() builds a fresh anonymous popup. Its onCreate binds the layout,
 * sets the pager adapter, builds the indicators and registers a page callback. The indicators list
 * is shared state, filled by setupPagerIndicator and read by updatePagerIndicator to highlight the
 * bar at the selected position.
 */
package com.evsatro.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.TakeMealQrPopBinding
import com.evsatro.model.Order
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 *  @Name: TakeMealQrPop
 */
class TakeMealQrPop(val context: Context, val qrCodes: List<Order.QrCodeInfo>) {

    fun show() {
        XPopup.Builder(context).asCustom(object : CenterPopupView(context) {
            // Holds the indicator views in the same order as the pages, so a page index addresses
            // its bar directly.
            private val indicators = mutableListOf<View>()
            override fun onCreate() {
                val binding = TakeMealQrPopBinding.bind(popupImplView)
                val onClose = TakeMealQrCloseClick(this)
                binding.ivClose.throttleClicks { onClose(it) }
                binding.viewpager.adapter = BannerAdapter(qrCodes)

                setupPagerIndicator(binding)

                // Keep the indicator in sync with the current page
                binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        updatePagerIndicator(position)
                    }
                })

                // With zero or one code the indicator row is hidden, since there is nothing to
                // switch between.
                binding.pagerIndicatorContainer.visibility =
                    if (qrCodes.size > 1) View.VISIBLE else View.GONE
            }

            // Clearing both the container and the list first keeps views and list entries
            // one-to-one if this runs again. For example, three codes give three 15 by 3 dp bars.
            private fun setupPagerIndicator(binding: TakeMealQrPopBinding) {
                binding.pagerIndicatorContainer?.removeAllViews()
                val count = qrCodes.size
                indicators.clear()
                for (i in 0 until count) {
                    val indicatorView = View(context)
                    val layoutParams =
                        LinearLayout.LayoutParams(CommonUtils.dp2px(15f), CommonUtils.dp2px(3f))
                    // These margins are raw pixels, unlike the dp-converted size above.
                    layoutParams.setMargins(2, 0, 2, 0)
                    indicatorView.layoutParams = layoutParams
                    indicatorView.setBackgroundResource(R.drawable.indicator_default)
                    binding.pagerIndicatorContainer?.addView(indicatorView)
                    indicators.add(indicatorView)
                }
                // Highlights the first bar to match the pager's starting page; with no codes the
                // loop in updatePagerIndicator does nothing.
                updatePagerIndicator(0)
            }

            // Every bar is reset on each call, so only the one at position stays selected. A
            // position outside the list leaves all bars default.
            fun updatePagerIndicator(position: Int) {
                val count = indicators.size
                for (i in 0 until count) {
                    val indicator = indicators[i]
                    if (i == position) {
                        indicator.setBackgroundResource(R.drawable.indicator_selected)
                    } else {
                        indicator.setBackgroundResource(R.drawable.indicator_default)
                    }
                }
            }

            override fun getPopupWidth(): Int {
                // The popup width is the screen width minus dp2px(100), and the remaining space is
                // split across the two sides of the centred popup.
                return DisplayUtils.screenWidth - dp2px(100)
            }

            override fun getImplLayoutId(): Int = R.layout.take_meal_qr_pop
        }).show()
    }
}
