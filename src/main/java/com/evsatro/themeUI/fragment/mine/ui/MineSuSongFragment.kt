package com.evsatro.themeUI.fragment.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.runfastpeisong.databinding.FragmentMineSusongBinding
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper

/** The mine center of the SuSong theme (fragment_mine_susong); MineCenterClickHelper fills it and takes its clicks. */
class MineSuSongFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineSusongBinding.inflate(inflater, container, false)
            .apply { clickHelper = MineCenterClickHelper(this@MineSuSongFragment) }.root
}
