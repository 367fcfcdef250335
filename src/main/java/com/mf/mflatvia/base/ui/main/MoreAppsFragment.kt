/*
 * Tab page whose whole view is one button; tapping it opens the more_apps_url link with an
 * ACTION_VIEW intent in whatever app handles it.
 */
package com.mf.mflatvia.base.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.mf.mflatvia.R

class MoreAppsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        Button(context).apply {
            setText(R.string.tab_text_2)
            setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url)))) }
        }
}
