/*
 * Adapts a list of photo URLs to a grid of cells, ending with an add tile while there is room.
 * Taps go to an OnPicSelectListener, which owns the list changes, and the owner must call
 * notifyDataSetChanged afterwards.
 */
package com.evsatro.pic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.example.runfastpeisong.R
import com.evsatro.image.ImageLoader

/**
 * A photo grid: one cell per URL in list (tap: browse, delete mark: remove), then an add tile
 * while fewer than max photos are chosen.
 */
class PicAdapter(
    private val context: Context,
    private val list: ArrayList<String>,
    private val listener: OnPicSelectListener,
    private val max: Int = 3
) : BaseAdapter() {
    /**
     * Used both as the add tile image and as the placeholder while a photo loads.
     */
    @DrawableRes
    private var uploadImgRes = R.drawable.upload_pic_white

    /**
     * Takes effect on cells bound after the call, so it is set before showing or followed by
     * notifyDataSetChanged.
     */
    fun setUploadImgRes(@DrawableRes res: Int) {
        uploadImgRes = res
    }

    /**
     * With max 3, two photos give 3 cells, the last being the add tile. Three photos give 3 cells
     * and no tile.
     */
    override fun getCount(): Int = if (list.size < max) list.size + 1 else list.size

    /**
     * The add tile position returns null.
     */
    override fun getItem(position: Int): Any? = list.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Cells are recycled, so both branches reset visibility and listeners.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_pic_select, parent, false)
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
        if (position < list.size) {
            ImageLoader.loadImageFromHttp(context, list[position], uploadImgRes, ivPic)
            ivDelete.visibility = View.VISIBLE
            // Positions are captured at bind time. After a deletion, the grid must be rebound so
            // later taps hit the right index.
            ivPic.setOnClickListener { listener.openImageBrowser(position) }
            ivDelete.setOnClickListener { listener.deletePic(position) }
        } else {
            ivPic.setImageResource(uploadImgRes)
            ivDelete.visibility = View.GONE
            ivPic.setOnClickListener { listener.selectPics() }
        }
        return view
    }
}
