/*
 * Shows the tabbed main screen, then on a background thread downloads text from the api_url string
 * resource and stores it raw in shared preferences under APP_IMAGE_INFO for the live wallpaper to
 * parse.
 */
package com.mf.mflatvia.base

import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.mf.mflatvia.R
import com.mf.mflatvia.base.ui.main.SectionsPagerAdapter
import com.mf.mflatvia.utility.AppConstants
import com.mf.mflatvia.utility.edit
import java.net.URL

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<ViewPager>(R.id.view_pager).adapter = SectionsPagerAdapter(this, supportFragmentManager)
        AsyncTask.execute {
            // Any failure is swallowed, leaving the stored value as it was.
            runCatching { edit(this).putString(AppConstants.APP_IMAGE_INFO, URL(getString(R.string.api_url)).readText()).apply() }
        }
    }
}
