package com.evsatro.campus.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentMerchantBinding
import com.evsatro.base.BaseViewBindFragment
import com.evsatro.model.MessageEvent
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantFragment : BaseViewBindFragment<FragmentMerchantBinding>() {
    private var argParam: String? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMerchantBinding =
        FragmentMerchantBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVariables()
    }

    /**
     * 初始化变量
     */
    private fun initVariables() {
        // Registered here and unregistered in onDestroyView, so events reach this fragment while
        // it has a view, and a recreated view registers again.
        EventBus.getDefault().register(this)
        // Tab order sets the pager index: 0 is receiving and 1 is received. The child manager
        // nests both pages in this fragment.
        binding.pager.adapter = FragmentPagerItemAdapter(
            childFragmentManager,
            FragmentPagerItems.with(context)
                .add(R.string.receiving, ReceivingFragment::class.java)
                .add(R.string.received, ReceivedFragment::class.java)
                .create()
        )
        binding.tabLayout.setViewPager(binding.pager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(e: MessageEvent) {
        // Only this exact action string has an effect. It selects tab 0 (receiving).
        if (e.action == "MerchantFragment.changeTab(0)") switchTab(0)
    }

    /**
     * 切换Tab
     * @param i Tab下标
     */
     fun switchTab(i: Int) { binding.pager.currentItem = i }

    companion object {
        /**
         * Bundle key under which newInstance stores argParam.
         */
        private const val ARG_PARAM = "param_key"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param argParam Parameter stored under [ARG_PARAM].
         * @return A new instance of fragment MerchantFragment.
         */
        fun newInstance(argParam: String?): MerchantFragment = MerchantFragment().apply { arguments = Bundle().apply { putString(ARG_PARAM, argParam) } }
    }
}
