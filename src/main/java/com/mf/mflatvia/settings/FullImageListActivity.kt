/*
 * Lists wallpapers in a three-column grid: seven bundled asset images first, then those from an
 * API response cached in shared preferences. onCreate parses the cached JSON and hands it to
 * processResponse, which builds the list and a FullImageListAdapter that reports taps back to this
 * activity. A tapped asset image is saved for preview at once. A remote image is first saved to
 * internal storage on a background thread, behind an overlay that blocks touch. Both paths record
 * the ONLINE_IMAGE type and then open the system live wallpaper preview, while Back and Up both
 * lead to SettingsActivity.
 */
package com.mf.mflatvia.settings

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mf.mflatvia.R
import com.mf.mflatvia.apiHelper.APIResponseModel
import com.mf.mflatvia.apiHelper.Wallpaper
import com.mf.mflatvia.base.MyLiveWallPaperService
import com.mf.mflatvia.settings.adapter.FullImageListAdapter
import com.mf.mflatvia.settings.listeners.OnImageSelectedListener
import com.mf.mflatvia.utility.AppConstants
import com.mf.mflatvia.utility.ImageUtils
import com.mf.mflatvia.utility.checkInternetConnection
import com.mf.mflatvia.utility.disableUserTouch
import com.mf.mflatvia.utility.enableUserTouch
import com.mf.mflatvia.utility.saveImageToPreview
import com.mf.mflatvia.utility.saveWallpaperType
import com.mf.mflatvia.utility.setLightStatusBar
import com.mf.mflatvia.utility.showNoInternetDialog

class FullImageListActivity : AppCompatActivity(), OnImageSelectedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(this)
        setContentView(R.layout.activity_full_image_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        val prefs =
            getSharedPreferences(AppConstants.APP_PREFS_CONTEXT, MODE_PRIVATE)
        val jsonString = prefs.getString(AppConstants.APP_IMAGE_INFO, "")
        // An empty stored string makes Gson return null, and malformed JSON throws; both become an
        // empty model, so processResponse sees no data.
        val response = runCatching { Gson().fromJson(jsonString, APIResponseModel::class.java) }.getOrNull() ?: APIResponseModel(null)

        processResponse(response)


    }

    /**
     * onBackPressed already opens SettingsActivity and finishes this activity; the super result is
     * only returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Starts SettingsActivity anew instead of popping the stack, and finish removes this screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, SettingsActivity::class.java))
        finish()
    }


    private fun processResponse(response: APIResponseModel) {
        // The spinner is hidden before the data check, so a missing response leaves an empty grid
        // with no spinner.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // Only the first app data model is used; with a null or empty list no adapter is set.
        if (response.appDataModels != null && response.appDataModels.isNotEmpty()) {
            val data = response.appDataModels[0]
            val wallpapers = data.wallpapers
            val localWallpapers = getLocalWallpapers()
            // Local images come first, so the assets fill cells 0 to 6; for example, five remote
            // wallpapers give 12 items, at positions 7 to 11.
            localWallpapers.addAll(wallpapers.orEmpty())
            val adapter = FullImageListAdapter(localWallpapers, this)
            findViewById<RecyclerView>(R.id.recyclerBackgroundImages).layoutManager =
                GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.recyclerBackgroundImages).setHasFixedSize(true)
            // A cache size of 0 sends off-screen item views straight to the recycled pool instead
            // of keeping them bound.
            findViewById<RecyclerView>(R.id.recyclerBackgroundImages).setItemViewCacheSize(0)
            findViewById<RecyclerView>(R.id.recyclerBackgroundImages).adapter = adapter
        }
    }

    private fun getLocalWallpapers(): ArrayList<Wallpaper> {
        val wallpapers = ArrayList<Wallpaper>()
        wallpapers.add(Wallpaper("1", "1", "asset:///wp1.jpg"))
        wallpapers.add(Wallpaper("2", "2", "asset:///wp2.jpg"))
        wallpapers.add(Wallpaper("3", "3", "asset:///wp3.jpg"))
        wallpapers.add(Wallpaper("4", "4", "asset:///wp4.jpg"))
        wallpapers.add(Wallpaper("5", "5", "asset:///wp5.jpg"))
        wallpapers.add(Wallpaper("6", "6", "asset:///wp6.jpg"))
        wallpapers.add(Wallpaper("7", "7", "asset:///wp7.jpg"))
        return wallpapers
    }

    override fun onImageSelected(imageURI: String, imageId: String) {
        val filePath = ImageUtils.loadFilePathFromStorage(this, imageId)
        // An empty path means no stored copy for this imageId, and only then is a connection
        // required; the check runs before the asset test, so an asset id without a stored file
        // needs a connection too.
        if (filePath == "") {
            if (!checkInternetConnection(this)) {
                showNoInternetDialog(this)
                return
            }
        }
        if (imageURI.startsWith("asset:")) {
            saveImageToPreview(this, imageURI)
            saveWallpaperType(this, AppConstants.WallpaperType.ONLINE_IMAGE.typeId)
            openLiveWallpaperPreview()
        } else {
            // The overlay and disableUserTouch stop further taps while the save runs.
            findViewById<CardView>(R.id.cardProgress).visibility = View.VISIBLE
            findViewById<View>(R.id.backDrop).visibility = View.VISIBLE
            disableUserTouch(this)
            // saveToInternalStorage runs on AsyncTask's background executor so the UI thread stays
            // responsive.
            AsyncTask.execute {
                ImageUtils.saveToInternalStorage(this, imageURI, imageId)
                saveWallpaperType(this, AppConstants.WallpaperType.ONLINE_IMAGE.typeId)
                runOnUiThread {
                    findViewById<CardView>(R.id.cardProgress).visibility = View.GONE
                    findViewById<View>(R.id.backDrop).visibility = View.GONE
                    enableUserTouch(this)
                }
                // The preview opens only after the save and the wallpaper type have been stored.
                openLiveWallpaperPreview()
            }
        }
    }

    override fun onAdSelected(redirectURL: String) {
    }


    private fun openLiveWallpaperPreview() {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(this, MyLiveWallPaperService::class.java)
        )
        // NO_HISTORY keeps the picker activity off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

}
