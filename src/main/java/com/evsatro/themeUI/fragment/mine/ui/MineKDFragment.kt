package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.FragmentMineKdBinding
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper

/** The mine center of the KD theme (fragment_mine_kd); MineCenterClickHelper fills it and takes its clicks. */
class MineKDFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineKdBinding.inflate(inflater, container, false)
            .apply { clickHelper = MineCenterClickHelper(this@MineKDFragment) }.root
}
