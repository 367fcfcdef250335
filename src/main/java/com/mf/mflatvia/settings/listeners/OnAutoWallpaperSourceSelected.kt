/*
 * Callback receiving the picked rotation source as a WallpaperType typeId.
 */
package com.mf.mflatvia.settings.listeners

interface OnAutoWallpaperSourceSelected {
    fun onSourceSelected(sourceId: Int)
}
