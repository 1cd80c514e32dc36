package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import com.evsatro.util.dp2px

/**
 * A list that asks its listener to refresh when pulled down at its top, and to load more when it
 * is scrolled to its end or its footer is tapped, until onLoadMoreComplete(true) says there is no
 * more.
 */
class DragListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs), AbsListView.OnScrollListener {

    interface OnRefreshLoadingMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private var listener: OnRefreshLoadingMoreListener? = null
    private val header = label("下拉刷新")
    private val footer = label("上拉加载更多")
    private var refreshing = false
    private var loading = false
    private var isEnd = false
    private var downY = -1f

    init {
        addHeaderView(header, null, false)
        addFooterView(footer, null, true)
        footer.setOnClickListener { loadMore() }
        setOnScrollListener(this)
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, dp2px(10), 0, dp2px(10))
    }

    fun setOnRefreshListener(l: OnRefreshLoadingMoreListener) {
        listener = l
    }

    fun onRefreshComplete() {
        refreshing = false
        header.text = "下拉刷新"
    }

    fun onLoadMoreComplete(isEnd: Boolean) {
        loading = false
        this.isEnd = isEnd
        footer.text = if (isEnd) "没有更多了" else "上拉加载更多"
    }

    private fun loadMore() {
        if (loading || refreshing || isEnd) return
        loading = true
        footer.text = "加载中..."
        listener?.onLoadMore()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downY = if (firstVisiblePosition == 0) ev.y else -1f
            MotionEvent.ACTION_UP -> {
                if (downY >= 0 && ev.y - downY > dp2px(60) && !refreshing && !loading) {
                    refreshing = true
                    header.text = "刷新中..."
                    listener?.onRefresh()
                }
                downY = -1f
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Only when the list is taller than the screen: a short list loads more by its footer.
        if (visibleItemCount in 1 until totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore()
    }
}
