package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.FragmentMineXiuxiuBinding
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper

/** The mine center of the XiuXiu theme (fragment_mine_xiuxiu); MineCenterClickHelper fills it and takes its clicks. */
class MineXiuXiuFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineXiuxiuBinding.inflate(inflater, container, false)
            .apply { clickHelper = MineCenterClickHelper(this@MineXiuXiuFragment) }.root
}
