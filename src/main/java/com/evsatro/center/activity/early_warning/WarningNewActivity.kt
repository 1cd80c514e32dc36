/*
 * Builds four MineListFragment pages of kind KIND_WARNING, one for each warning list url. It hands
 * them, with their titles, to the tab layout bound to the pager.
 */
package com.evsatro.center.activity.early_warning

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.ActivityCenterSucAndFailActivityBinding
import com.evsatro.http.UrlConstants
import com.evsatro.themeUI.fragment.mine.ui.MineListFragment

/** 预警中心: the courier's order warnings, one tab each: failed and sent notices, repealed, reminded. */
class WarningNewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCenterSucAndFailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The url order must match the titles array: the page at position i shows under title i.
        val urls = listOf(UrlConstants.GET_WARNING_FAIL_LIST, UrlConstants.GET_WARNING_SUCCESS_LIST,
            UrlConstants.GET_WARNING_REPEAL_LIST, UrlConstants.GET_WARNING_REMINDER_LIST)
        val fragments = urls.map { MineListFragment.newInstance(it, MineListFragment.KIND_WARNING) }
        binding.tabLayout.setViewPager(binding.pager, arrayOf("通知失败", "通知成功", "撤单预警", "催单预警"), this, ArrayList<Fragment>(fragments))
    }
}
