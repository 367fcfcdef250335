/*
 * Adapter that shows each Wallpaper as an image tile. Bitmaps load on a background thread and are
 * posted back to the view, and a tap reports the wallpaper's imagePath and id to the listener.
 */
package com.mf.mflatvia.settings.adapter

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mf.mflatvia.R
import com.mf.mflatvia.apiHelper.Wallpaper
import com.mf.mflatvia.settings.listeners.OnImageSelectedListener
import com.mf.mflatvia.utility.ImageUtils

class FullImageListAdapter(private val wallpapers: List<Wallpaper>, private val listener: OnImageSelectedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The item layout's root must be an ImageView, since onBindViewHolder casts itemView to one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_full_image_list, parent, false)
    ) {}

    override fun getItemCount() = wallpapers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wallpaper = wallpapers[position]
        val imgWallpaper = holder.itemView as ImageView
        imgWallpaper.setOnClickListener { listener.onImageSelected(wallpaper.imagePath, wallpaper.id) }
        AsyncTask.execute {
            val bitmap = ImageUtils.loadBitmap(imgWallpaper.context, wallpaper.imagePath)
            // A failed load passes null, which clears the tile.
            imgWallpaper.post { imgWallpaper.setImageBitmap(bitmap) }
        }
    }
}
