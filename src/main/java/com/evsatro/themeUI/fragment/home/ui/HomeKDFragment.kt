package com.evsatro.themeUI.fragment.home.ui

/** The KD theme's home: the default one in KD's orange head. */
class HomeKDFragment : HomeDefaultFragment() {
    override fun renderContent() {
        super.renderContent()
        binding.topBar.root.setBackgroundColor(0xFFFF7D13.toInt())
    }
}
