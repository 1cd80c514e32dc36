package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The banner area of the default mine center (fragment_mine_default, id bannerView): a plain container. */
class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
