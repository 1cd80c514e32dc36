package com.evsatro.pic

/**
 * The clicks of a PicAdapter grid: a photo (browse), its delete mark, and the add tile.
 */
interface OnPicSelectListener {
    fun openImageBrowser(position: Int)
    fun deletePic(position: Int)
    fun selectPics()
}
