/*
 * Supplies the two pages of a tabbed pager, a MainFragment page and a MoreAppsFragment page, each
 * titled from TAB_TITLES.
 */
package com.mf.mflatvia.base.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mf.mflatvia.R

/**
 * The array length sets the page count, and each entry is a string resource id resolved in
 * getPageTitle.
 */
val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)

class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.

        return when (position) {
            0 -> MainFragment()
            1 -> MoreAppsFragment()
            else -> MainFragment()
        }

    }

    // Position must be a valid index into TAB_TITLES, otherwise the array lookup throws.
    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // Show 2 total pages.
        return TAB_TITLES.size
    }
}
