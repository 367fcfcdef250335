@file:JvmName("SectionsPagerAdapterKt")

package com.mf.mflatvia.base.ui.main

import com.mf.mflatvia.R

val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)
