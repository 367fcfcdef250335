/*
 * Callbacks for a picked image's path and id, or an ad's redirect URL.
 */
package com.mf.mflatvia.settings.listeners

interface OnImageSelectedListener {
    fun onImageSelected(imageURI: String, imageId: String)
    fun onAdSelected(redirectURL: String)
}
