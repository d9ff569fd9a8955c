// Stand-in for Google Mobile Ads' rewarded ads, not the SDK: only the members that this project
// calls. Its network fills ad unit ids of the form ca-app-pub-<digits>/<digits>, at once.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.*
import com.google.android.gms.ads.preload.*
import java.util.UUID

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardedAd private constructor(val adUnitId: String, val responseInfo: ResponseInfo) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var onPaidEventListener: OnPaidEventListener? = null
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun show(activity: Activity?, listener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        if (activity == null || shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(0, if (shown) "Ad already shown." else "No activity."))
            return
        }
        shown = true
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        onPaidEventListener?.onPaidEvent(AdValue(3, "USD", 25_000))
        listener.onUserEarnedReward(RewardItem(10, "coins"))
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        const val ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter"

        /** How many more ads the network fills, and the adapter that fills them: a test's own settings. */
        var fillsLeft = Int.MAX_VALUE
        var fillingAdapter = ADMOB_ADAPTER

        /** The network's answer to one request: a new ad or a LoadAdError. */
        internal fun request(adUnitId: String): Any = when {
            !adUnitId.matches(Regex("ca-app-pub-\\d+/\\d+")) -> LoadAdError(1, "Invalid ad unit ID.", null)
            fillsLeft <= 0 -> LoadAdError(3, "No fill.", ResponseInfo(UUID.randomUUID().toString(), null))
            else -> RewardedAd(adUnitId, ResponseInfo(UUID.randomUUID().toString(), fillingAdapter)).also { fillsLeft-- }
        }

        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            val answer = request(adUnitId)
            if (answer is RewardedAd) loadCallback.onAdLoaded(answer) else loadCallback.onAdFailedToLoad(answer as LoadAdError)
        }
    }
}

object RewardedAdPreloader {
    private class Preloader(val configuration: PreloadConfiguration, val callback: PreloadCallbackV2) {
        val ads = ArrayDeque<RewardedAd>()
    }

    private val preloaders = HashMap<String, Preloader>()

    /** Fills the buffer up to its size, one request at a time, until a request fails. */
    fun start(preloadId: String, configuration: PreloadConfiguration, callback: PreloadCallbackV2): Boolean {
        val preloader = Preloader(configuration, callback)
        preloaders[preloadId] = preloader
        while (preloader.ads.size < configuration.bufferSize && requestOne(preloadId, preloader)) continue
        return true
    }

    private fun requestOne(preloadId: String, preloader: Preloader): Boolean {
        val answer = RewardedAd.request(preloader.configuration.adUnitId)
        if (answer is RewardedAd) {
            preloader.ads.addLast(answer)
            preloader.callback.onAdPreloaded(preloadId, answer.responseInfo)
        } else {
            preloader.callback.onAdFailedToPreload(preloadId, answer as LoadAdError)
        }
        return answer is RewardedAd
    }

    fun isAdAvailable(preloadId: String) = preloaders[preloadId]?.ads?.isNotEmpty() == true

    /** Takes the oldest ad, then requests one more to refill the buffer. */
    fun pollAd(preloadId: String): RewardedAd? {
        val preloader = preloaders[preloadId] ?: return null
        val ad = preloader.ads.removeFirstOrNull() ?: return null
        if (preloader.ads.isEmpty()) preloader.callback.onAdsExhausted(preloadId)
        requestOne(preloadId, preloader)
        return ad
    }

    fun destroyAll() = preloaders.clear()
}
