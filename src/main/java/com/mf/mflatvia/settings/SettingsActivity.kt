/*
 * Settings screen with two buttons. One opens FullImageListActivity and closes this screen. The
 * other shows a bottom sheet that calls onSourceSelected with the picked source, whose id is saved
 * as the wallpaper type for the live wallpaper's next pass before this screen closes.
 */
package com.mf.mflatvia.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.mf.mflatvia.R
import com.mf.mflatvia.settings.listeners.OnAutoWallpaperSourceSelected
import com.mf.mflatvia.utility.AppConstants
import com.mf.mflatvia.utility.saveWallpaperType

class SettingsActivity : AppCompatActivity(), OnAutoWallpaperSourceSelected {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<Button>(R.id.btnChooseImages).setOnClickListener {
            startActivity(Intent(this, FullImageListActivity::class.java))
            finish()
        }
        findViewById<Button>(R.id.btnWallpaperCycle).setOnClickListener {
            AutoWallpaperSourceBottomDialogFragment().apply { onAutoWallpaperSourceSelected = this@SettingsActivity }
                .show(supportFragmentManager, null)
        }
    }

    override fun onSourceSelected(sourceId: Int) {
        saveWallpaperType(this, sourceId)
        if (sourceId == AppConstants.WallpaperType.AUTO_ROTATE_GALLERY.typeId)
            // Gallery rotation queries MediaStore images, which needs storage read permission.
            requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 0)
        finish()
    }
}
