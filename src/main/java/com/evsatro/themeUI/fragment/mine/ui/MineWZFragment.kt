package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.FragmentMineWzBinding
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper

/** The mine center of the WZ theme (fragment_mine_wz); MineCenterClickHelper fills it and takes its clicks. */
class MineWZFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineWzBinding.inflate(inflater, container, false)
            .apply { clickHelper = MineCenterClickHelper(this@MineWZFragment) }.root
}
