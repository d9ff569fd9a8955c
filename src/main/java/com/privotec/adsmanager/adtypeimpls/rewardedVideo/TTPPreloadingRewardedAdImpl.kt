/*
 * Keeps rewarded ads for one ad unit key ready through the Google Mobile Ads preloader and passes
 * preload, show and revenue events to rewardedAdsListener. startPreloading registers
 * preloadCallbacks under key, and isLoaded, show and the callbacks all work against that preloader
 * afterwards. The callbacks share adIsReadySent, so readiness is announced once per run of
 * available ads. show polls a single ad on the main thread, attaches the shared
 * fullScreenContentCallback and a paid-event listener, then presents it.
 */
package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration
import com.google.android.gms.ads.rewarded.RewardedAdPreloader
import com.privotec.adsmanager.TTPAdmobBaseAd
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPEarnedRewardListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of a GMA Ad Preloading (vs Caching) process
 *
 *      call startPreloading to enable preloading, passing a buffer size
 *      show polls and shows the next preloaded ad
 */
class TTPPreloadingRewardedAdImpl (serviceMap: TTPServiceManager.ServiceMap, private var key: String, private var rewardedAdsListener: TTPRewardedAdsListener) : TTPAdmobBaseAd(serviceMap), TTPAdmobRvPreload
{
    companion object {
        private const val TAG = "TTPPreloadingRewardedAdImpl"
    }

    // Sent with every listener event from this instance and starts as "default".
    var location = "default"

    // onAdIsReady is reported once, until a preload failure leaves no ad available
    private var adIsReadySent = false

    private val preloadCallbacks = object :
        PreloadCallbackV2() {
        override fun onAdPreloaded(
            preloadId: String,
            responseInfo: ResponseInfo
        ) {
            Log.d(TAG, "onAdPreloaded:: ad successfully preloaded")
            TTPBreadCrumbs.setCustomKey(TTPBreadCrumbs.RV_CACHED, "true")
            updateResponseInfoAndNetworkName(responseInfo)
            rewardedAdsListener.onLoaded(this@TTPPreloadingRewardedAdImpl, null, location, key, false)

            // With a buffer size of 2, two onAdPreloaded calls both report onLoaded, but only the
            // first reports onAdIsReady.
            if (!adIsReadySent) {
                rewardedAdsListener.onAdIsReady(network, location)
                adIsReadySent = true
            }
        }

        override fun onAdFailedToPreload(
            preloadId: String,
            adError: AdError
        ) {
            Log.e(TAG, "onAdFailedToPreload:: $preloadId, ${adError.message}")

            // A failure is reported only when no buffered ad is left. If one is still available,
            // the failure is just logged and readiness stays in place.
            if (!isLoaded()) {
                // Cleared so that the next successful preload sends onAdIsReady again.
                adIsReadySent = false

                val loadAdError = adError as LoadAdError
                adError.responseInfo?.let {responseInfo ->
                    updateResponseInfoAndNetworkName(responseInfo)
                }

                rewardedAdsListener.onFailedToLoad(
                    this@TTPPreloadingRewardedAdImpl, loadAdError.message, location, null, true,
                    false
                )
                rewardedAdsListener.onAdIsNotReady(loadAdError.message, adNetwork, location)
            }
        }

        // Exhaustion is only logged. Readiness is withdrawn through onAdFailedToPreload, not here.
        override fun onAdsExhausted(preloadId: String) {
            Log.e(TAG, "onAdsExhausted:: $preloadId")
        }
    }

    // Every ad polled in show shares this callback, so each event reaches the listener with this
    // instance rather than with the ad.
    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            rewardedAdsListener.onClick(this@TTPPreloadingRewardedAdImpl)
        }

        override fun onAdDismissedFullScreenContent() {
            // RV_CACHED goes back to false after each dismissal or show failure. The next
            // onAdPreloaded or show sets it true again.
            TTPBreadCrumbs.setCustomKey(
                TTPBreadCrumbs.RV_CACHED,
                "false"
            )
            Log.d(TAG, "onAdDismissedFullScreenContent::")
            rewardedAdsListener.onClosed(this@TTPPreloadingRewardedAdImpl)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            TTPBreadCrumbs.setCustomKey(
                TTPBreadCrumbs.RV_CACHED,
                "false"
            )
            Log.e(TAG, "onAdFailedToShowFullScreenContent::")
            rewardedAdsListener.onShowFailed(
                this@TTPPreloadingRewardedAdImpl,
                adError.message,
                key
            )
        }

        override fun onAdImpression() {}

        override fun onAdShowedFullScreenContent() {
            Log.d(tag, "adWillPresentFullScreenContent for key = $key")
            rewardedAdsListener.onShown(this@TTPPreloadingRewardedAdImpl)
        }
    }

    override fun startPreloading(preloadNumOfAds: Int) {
        Log.d(TAG, "startPreloading:: preloadNumOfAds: $preloadNumOfAds")
        // The ad request is built once here from the current consentData. Every preload under this
        // configuration reuses it until startPreloading is called again.
        val preloadConfiguration = PreloadConfiguration.Builder(key)
            .setBufferSize(preloadNumOfAds)
            .setAdRequest(mRequestHandler.createAdRequestWithExtras(consentData))
            .build()

        // Preloading is keyed by the ad unit key, and isLoaded and pollAd use the same key to find
        // these ads.
        RewardedAdPreloader.start(key, preloadConfiguration, preloadCallbacks)
    }

    /**
     * If rewarded ad is loaded, show the ad. Otherwise, do nothing.
     *
     * When the user earns the reward, notifies the rewardListener
     */
    override fun show(rewardListener: TTPEarnedRewardListener) {
        // Showing runs on the main dispatcher and this method returns before the ad appears.
        // Results arrive only through the listener callbacks.
        CoroutineScope(Dispatchers.Main).launch {
            // Before startPreloading, or while the buffer is empty, nothing is polled.
            if (!isLoaded()) {
                Log.e(TAG, "show:: rewarded ad not available")
                return@launch
            }
            // pollAd hands over one buffered ad, or null if none is left; the null case is logged
            // in the run branch.
            RewardedAdPreloader.pollAd(key)?.let {
                it.fullScreenContentCallback = fullScreenContentCallback

                // For each paid event, ILRD data is tagged with key, reported, then sent as
                // revenue, and a postback uses the ad's own unit id.
                it.setOnPaidEventListener { adValue ->
                    val ilrdData = createILRDData(adValue)
                    ilrdData.adUnitId = key
                    reportOnILRD(ilrdData, key)
                    rewardedAdsListener.onAdRevenuePaid(this@TTPPreloadingRewardedAdImpl, ilrdData)

                    mintegralROASDataPostback(adValue, it.adUnitId)
                }

                TTPBreadCrumbs.setCustomKey(
                    TTPBreadCrumbs.RV_CACHED,
                    "true"
                )

                // Taken from the ad being shown, so the reward callback carries the network that
                // served this ad.
                updateResponseInfoAndNetworkName(it.responseInfo)

                it.show(mAppInfo.activity) { rewardItem ->
                    rewardListener.onUserEarnedReward(rewardItem.amount, rewardItem.type, network)
                }
            } ?: run {
                Log.e(TAG, "show:: rewarded ad not available")
            }
        }
    }

    // Ads come only through startPreloading, so a direct load by key is refused.
    override fun loadAd(key: String) {
        throw UnsupportedOperationException("loadAd(key) is not supported for ${this::class.java.simpleName}")
    }

    // This is false until startPreloading has run and an ad has been preloaded for key.
    override fun isLoaded(): Boolean {
        return RewardedAdPreloader.isAdAvailable(key)
    }

    private fun reportOnILRD(ilrdData: TTPILRDData, key: String) {
        rewardedAdsListener.onILRDDataReceived(this, ilrdData, key)
    }

    // Reads adNetwork, which updateResponseInfoAndNetworkName refreshes from the latest response
    // info.
    private val network: String
        get() = adNetwork

    override fun disable() {
        rewardedAdsListener.disableAd(location)
        // destroyAll stops every rewarded preloader, not only the one for key.
        RewardedAdPreloader.destroyAll()
    }

    override fun maxAdFormat(): String? {
        return null
    }

    override fun maxAdUnitId(): String? {
        return null
    }

    override fun maxNetworkName(): String? {
        return null
    }
}
