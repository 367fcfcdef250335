/*
 * Preference file and key names, plus the wallpaper type ids saved under WALLPAPER_TYPE.
 */
package com.mf.mflatvia.utility

object AppConstants {
    const val APP_PREFS_CONTEXT = "app_prefs"
    const val APP_IMAGE_INFO = "app_image_info"
    const val PREVIEW_IMAGE = "preview_image"
    const val WALLPAPER_TYPE = "wallpaper_type"

    enum class WallpaperType(val typeId: Int) { ONLINE_IMAGE(0), AUTO_ROTATE_GALLERY(1), AUTO_ROTATE_ONLINE_IMAGE(2) }
}
