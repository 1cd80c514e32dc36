package com.evsatro.themeUI.fragment.home.ui

/** The XiuXiu theme's home: the default one in XiuXiu's green head. */
class HomeXiuXiuFragment : HomeDefaultFragment() {
    override fun renderContent() {
        super.renderContent()
        binding.topBar.root.setBackgroundColor(0xFF34B249.toInt())
    }
}
