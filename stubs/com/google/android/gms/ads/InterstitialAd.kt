// Stand-in for Google Mobile Ads: no ad server here, so no ad ever loads.
package com.google.android.gms.ads

import android.content.Context

open class AdListener {
    open fun onAdClosed() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(context: Context?) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    /**
     * Fixed false and loadAd does nothing, unlike the real class, which loads ads.
     */
    val isLoaded = false
    fun loadAd(request: AdRequest) {}
    fun show() {}
}
