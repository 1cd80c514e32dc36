package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityViewPagerBinding
import com.evsatro.base.BaseViewBindActivity

/**
 * The guide pages of the first run; the last page's button goes on to the login screen.
 */
class ViewPagerActivity : BaseViewBindActivity<ActivityViewPagerBinding>() {
    private val pages = intArrayOf(R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3)

    override fun getViewBinding(inflater: LayoutInflater) = ActivityViewPagerBinding.inflate(inflater)

    override fun initView() {
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ImageView(this@ViewPagerActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageResource(pages[position])
                    container.addView(this)
                }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.btnStart.visibility = if (position == pages.size - 1) View.VISIBLE else View.GONE
            }
        })
        binding.btnStart.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
