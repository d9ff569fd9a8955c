// Stand-in for Google Mobile Ads' preloading types, not the SDK: only the members that this
// project calls. Requests carry nothing that the stand-in network reads.
package com.google.android.gms.ads.preload

import com.google.android.gms.ads.*

abstract class PreloadCallbackV2 {
    open fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}
    open fun onAdFailedToPreload(preloadId: String, adError: AdError) {}
    open fun onAdsExhausted(preloadId: String) {}
}

class PreloadConfiguration private constructor(val adUnitId: String, val bufferSize: Int) {
    class Builder(private val adUnitId: String) {
        private var bufferSize = 1

        fun setBufferSize(bufferSize: Int) = apply { this.bufferSize = bufferSize }

        fun setAdRequest(adRequest: AdRequest) = this

        fun build() = PreloadConfiguration(adUnitId, bufferSize)
    }
}
