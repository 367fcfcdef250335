/*
 * Declares one no-argument callback, onAdClosed, for classes that implement it.
 */
package com.mf.mflatvia.base.listener

interface OnAdClosedListener {
    fun onAdClosed()
}
