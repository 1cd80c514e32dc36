/*
 * Shows a centred tip popup once per account, using a boolean stored under the user's phone number
 * as the key. The flag defaults to true when absent. Tapping OK writes false under that key and
 * dismisses, so later calls to showFirstTime skip the popup.
 */
package com.evsatro.pop

import android.content.Context

import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopFirstSortTipsBinding
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class ShowFirstSortTipsPopView(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        val binding = PopFirstSortTipsBinding.bind(popupImplView)
        binding.tvOk.throttleClicks {
            SharedPreferenceUtil.putBoolean(GlobalVariables.user.tel,false)
            dismiss()
        }
    }
    override fun getPopupWidth(): Int {
        // The width is 80% of the screen, truncated; for example, a 1080 px screen gives 864.
        return (DisplayUtils.screenWidth * 0.8).toInt()
    }
    override fun getImplLayoutId(): Int = R.layout.pop_first_sort_tips

    companion object {
        /** Shows the tip until the courier of this account has tapped its button once. */
        fun showFirstTime(context: Context) {
            // With no user or no phone number there is no key to check, so nothing is shown.
            val tel = GlobalVariables.user?.tel ?: return
            if (SharedPreferenceUtil.getBoolean(tel, true)) {
                // Touching outside does not close the popup, so the OK button is the way to record
                // the flag.
                XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(ShowFirstSortTipsPopView(context)).show()
            }
        }
    }
}
