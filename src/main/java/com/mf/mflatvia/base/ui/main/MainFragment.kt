/*
 * Shows a page with a preview button and a settings button, and places an interstitial ad in front
 * of the live wallpaper preview. The ad is created and first requested in onCreate. The preview
 * button shows the ad only once it has finished loading; otherwise it opens the live wallpaper
 * picker straight away. Closing the ad requests a new one and then opens the same picker, so both
 * paths end in openLiveWallpaperPreview.
 */
package com.mf.mflatvia.base.ui.main

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.mf.mflatvia.R
import com.mf.mflatvia.base.MyLiveWallPaperService
import com.mf.mflatvia.settings.SettingsActivity

class MainFragment : Fragment() {
    /**
     * Assigned in onCreate, which runs before onCreateView, so the button listener can read it
     * without a lateinit error.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = getString(R.string.admob_interstitial_unit_id_key)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                openLiveWallpaperPreview()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_main, container, false)

        val btnPreview = root.findViewById<Button>(R.id.btnPreview)
        btnPreview.setOnClickListener {
            // isLoaded is false while the request is pending or after it failed, so the user never
            // waits on the ad.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                openLiveWallpaperPreview()
            }

        }

        val btnSettings = root.findViewById<Button>(R.id.btnSettings)
        btnSettings.setOnClickListener { openSettingsActivity() }
        return root
    }

    private fun openLiveWallpaperPreview() {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        // Naming this app's service makes the system open its preview directly instead of the full
        // wallpaper list; context!! throws unless the fragment is still attached.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context!!, MyLiveWallPaperService::class.java))
        // NO_HISTORY keeps the picker activity off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    private fun openSettingsActivity() {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    companion object {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        @JvmStatic
        fun newInstance(sectionNumber: Int): MainFragment {
            // Storing the section number in arguments keeps it when the system recreates the
            // fragment.
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }
}
