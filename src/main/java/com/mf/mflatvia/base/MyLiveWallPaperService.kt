/*
 * Live wallpaper that paints one image on each visibility change, stretched to the surface frame.
 * While it is visible and has more than one image, it re-runs itself every five seconds. Each pass
 * re-reads the list from shared preferences, so a newly saved wallpaper type applies on the next
 * pass.
 */
package com.mf.mflatvia.base

import android.os.AsyncTask
import android.os.Handler
import android.provider.MediaStore
import android.service.wallpaper.WallpaperService
import com.google.gson.Gson
import com.mf.mflatvia.apiHelper.APIResponseModel
import com.mf.mflatvia.utility.AppConstants
import com.mf.mflatvia.utility.ImageUtils

class MyLiveWallPaperService : WallpaperService() {
    override fun onCreateEngine() = WallpaperEngine()

    inner class WallpaperEngine : Engine() {
        private val handler = Handler()
        private var index = 0
        var shownImage: String? = null

        override fun onVisibilityChanged(visible: Boolean) {
            // Clearing pending rotation first keeps at most one timer queued and stops rotation
            // when hidden.
            handler.removeCallbacksAndMessages(null)
            val images = if (visible) loadImages() else return
            if (images.isEmpty()) return
            // index only grows and the modulo wraps it, e.g. index 5 over 3 images picks entry 2.
            val imageURI = images[index++ % images.size]
            AsyncTask.execute {
                val bitmap = ImageUtils.loadBitmap(applicationContext, imageURI) ?: return@execute
                shownImage = imageURI
                val canvas = surfaceHolder.lockCanvas() ?: return@execute
                canvas.drawBitmap(bitmap, null, surfaceHolder.surfaceFrame, null)
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
            if (images.size > 1) handler.postDelayed({ onVisibilityChanged(true) }, 5000)
        }

        private fun loadImages(): List<String> {
            val prefs = getSharedPreferences(AppConstants.APP_PREFS_CONTEXT, MODE_PRIVATE)
            val gallery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // An unset type counts as ONLINE_IMAGE and falls to the else branch, which gives only
            // the preview image, if one is saved.
            return when (prefs.getInt(AppConstants.WALLPAPER_TYPE, AppConstants.WallpaperType.ONLINE_IMAGE.typeId)) {
                // Missing or malformed JSON gives an empty list, so nothing is drawn.
                AppConstants.WallpaperType.AUTO_ROTATE_ONLINE_IMAGE.typeId -> runCatching { Gson().fromJson(prefs.getString(AppConstants.APP_IMAGE_INFO, "{}"),
                    APIResponseModel::class.java) }.getOrNull()?.appDataModels.orEmpty().flatMap { it.wallpapers.orEmpty() }.map { it.imagePath }
                AppConstants.WallpaperType.AUTO_ROTATE_GALLERY.typeId -> runCatching { contentResolver.query(gallery, arrayOf("_id"), null, null, null) }
                    .getOrNull()?.use { List(it.count) { _ -> it.moveToNext(); "$gallery/${it.getLong(0)}" } }.orEmpty()
                else -> listOfNotNull(prefs.getString(AppConstants.PREVIEW_IMAGE, null))
            }
        }
    }
}
