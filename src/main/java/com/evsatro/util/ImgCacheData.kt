package com.evsatro.util

/**
 * A photo-proof image kept for an order: its local path, when it was taken (ms) and its state
 * (0 new, 1 uploaded, 2 upload failed).
 */
class ImgCacheData(var path: String?, var time: Long, var state: Int)
