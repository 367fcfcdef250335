/*
 * Caches downloaded images in the app's files directory by id, and decodes bitmaps from asset,
 * content or other URL streams.
 */
package com.mf.mflatvia.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.net.URL

object ImageUtils {
    fun loadFilePathFromStorage(context: Context, imageId: String) =
        File(context.filesDir, imageId).let { if (it.exists()) it.path else "" }

    fun saveToInternalStorage(context: Context, imageURI: String, imageId: String) {
        val file = File(context.filesDir, imageId)
        // Blocking network read that throws on failure; on success the file URI becomes the
        // preview image.
        file.writeBytes(URL(imageURI).readBytes())
        saveImageToPreview(context, Uri.fromFile(file).toString())
    }

    fun loadBitmap(context: Context, imageURI: String): Bitmap? = runCatching {
        val uri = Uri.parse(imageURI)
        when (uri.scheme) {
            "asset" -> context.assets.open(uri.path!!.substring(1))
            "content" -> context.contentResolver.openInputStream(uri)
            else -> URL(imageURI).openStream()
        }.use { BitmapFactory.decodeStream(it) }
    }.getOrNull()
}
