package com.alnovia.spatial

/**
 * Receives progress updates and failure messages while spatial view resources load.
 */
interface SpatialViewListener {
    fun onResourceLoadProgressUpdate(progress: Float)
    fun onResourceLoadFailed(msg: String)
}
