package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.FragmentMineDefaultBinding
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper

/** The mine center of the Default theme (fragment_mine_default); MineCenterClickHelper fills it and takes its clicks. */
class MineDefaultFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineDefaultBinding.inflate(inflater, container, false)
            .apply { clickHelper = MineCenterClickHelper(this@MineDefaultFragment) }.root
}
