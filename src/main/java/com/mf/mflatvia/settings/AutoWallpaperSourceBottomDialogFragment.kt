/*
 * Bottom sheet that asks the user to choose the source of auto-rotated wallpapers: the gallery or
 * online images. Each option passes its WallpaperType typeId to the onAutoWallpaperSourceSelected
 * callback, then dismisses the sheet.
 */
package com.mf.mflatvia.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mf.mflatvia.R
import com.mf.mflatvia.settings.listeners.OnAutoWallpaperSourceSelected
import com.mf.mflatvia.utility.AppConstants

class AutoWallpaperSourceBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * The caller must assign this before either option is tapped; a tap while it is still unset
     * throws an uninitialized-property error.
     */
    lateinit var onAutoWallpaperSourceSelected: OnAutoWallpaperSourceSelected
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_auto_wallpaper_source, container, false)
    }

    /**
     * Listeners are attached here because the view inflated in onCreateView exists by now.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.txtChooseGallery).setOnClickListener {
            onAutoWallpaperSourceSelected.onSourceSelected(AppConstants.WallpaperType.AUTO_ROTATE_GALLERY.typeId)
            this.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.txtChooseOnline).setOnClickListener {
            onAutoWallpaperSourceSelected.onSourceSelected(AppConstants.WallpaperType.AUTO_ROTATE_ONLINE_IMAGE.typeId)
            this.dismiss()
        }
    }
}
