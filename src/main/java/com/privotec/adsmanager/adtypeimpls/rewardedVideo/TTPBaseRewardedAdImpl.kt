/*
 * Loads a Google Mobile Ads rewarded ad for a key, holds at most one loaded ad and shows it once,
 * forwarding load results, show events, revenue and the reward to the listeners. The load callback
 * stores the ad and records its response info through the base class, so `network` then gives the
 * mediating adapter's class name. On a failure it asks the subclass for the next key and loads
 * again, stopping when the next key equals the current one. `show` takes the held ad before
 * showing it, so the ad is used once whether the show succeeds or fails.
 */
package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.privotec.adsmanager.TTPAdmobBaseAd
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPEarnedRewardListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener

/** Base of the GMA rewarded ads loaded one at a time: loadAd keeps the ad, show shows it once. */
abstract class TTPBaseRewardedAdImpl(serviceMap: TTPServiceManager.ServiceMap, protected val rewardedAdsListener: TTPRewardedAdsListener) : TTPAdmobBaseAd(serviceMap) {

    /**
     * Placement name passed to `disableAd`; it stays "default" unless the caller sets it.
     */
    var location = "default"

    var adRequestId = ""

    /**
     * The ad waiting to be shown: null before a load succeeds, and again after `show` takes it or
     * `disable` drops it.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Adapter class name kept by `updateResponseInfoAndNetworkName`. It stays "" until a response
     * names an adapter, and a failed load leaves the previous name in place.
     */
    protected val network: String
        get() = adNetwork

    protected abstract fun reportAdLoaded(key: String, networkName: String, adRequestId: String)

    /**
     * `isLast` is true when no other key is left to try; `adRequestId` is "" when the error
     * carries no response info.
     */
    protected abstract fun reportAdFailedToLoad(key: String, error: String, isLast: Boolean, adRequestId: String)

    abstract fun getCurrentAdUnitKey(): String

    /**
     * `loadAd` treats a next key that equals the current key as the end of the keys.
     */
    abstract fun getNextAdUnitKey(): String

    // After a failure the next ad unit is loaded, when there is another.
    fun loadAd(key: String) {
        // The `!!` throws if no activity is set before loading. Every request carries
        // `consentData` as its extras.
        RewardedAd.load(mAppInfo.activity!!, key, mRequestHandler.createAdRequestWithExtras(consentData), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                // Updated before reporting, so `network` already names this ad's adapter when
                // `reportAdLoaded` reads it.
                updateResponseInfoAndNetworkName(ad.responseInfo)
                reportAdLoaded(key, network, ad.responseInfo.responseId)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                val nextKey = getNextAdUnitKey()
                // Each retry runs recursively through `loadAd`, so each failure is reported before
                // the next key is requested.
                val isLast = nextKey == getCurrentAdUnitKey()
                reportAdFailedToLoad(key, loadAdError.message, isLast, loadAdError.responseInfo?.responseId ?: "")
                if (!isLast) {
                    loadAd(nextKey)
                }
            }
        })
    }

    /**
     * True between a successful load and the next `show` or `disable`.
     */
    fun isLoaded() = rewardedAd != null

    fun show(rewardListener: TTPEarnedRewardListener) {
        val ad = rewardedAd ?: return
        // Cleared before showing, so a second call without a new load returns above and reports
        // nothing, even if this show fails.
        rewardedAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() = rewardedAdsListener.onClick(this@TTPBaseRewardedAdImpl)

            override fun onAdDismissedFullScreenContent() = rewardedAdsListener.onClosed(this@TTPBaseRewardedAdImpl)

            // The failure is reported under the ad's own unit id.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) = rewardedAdsListener.onShowFailed(this@TTPBaseRewardedAdImpl, adError.message, ad.adUnitId)

            override fun onAdShowedFullScreenContent() = rewardedAdsListener.onShown(this@TTPBaseRewardedAdImpl)
        }
        // Each paid event builds one revenue record tagged with this ad's unit id and sends it to
        // both listener methods. It goes to Mintegral only when the latest adapter is Mintegral's.
        // For example, 25,000 micros become 0.025.
        ad.setOnPaidEventListener { adValue ->
            val ilrdData = createILRDData(adValue)
            ilrdData.adUnitId = ad.adUnitId
            rewardedAdsListener.onILRDDataReceived(this, ilrdData, ad.adUnitId)
            rewardedAdsListener.onAdRevenuePaid(this, ilrdData)
            mintegralROASDataPostback(adValue, ad.adUnitId)
        }
        // `network` is read when the reward arrives, not when `show` is called.
        ad.show(mAppInfo.activity) { rewardItem ->
            rewardListener.onUserEarnedReward(rewardItem.amount, rewardItem.type, network)
        }
    }

    /**
     * The listener is told the location before the ad is dropped. A load still in flight can set a
     * new ad afterwards.
     */
    fun disable() {
        rewardedAdsListener.disableAd(location)
        rewardedAd = null
    }

    // These return null because this ad does not come from MAX.
    fun maxAdFormat(): String? = null

    fun maxAdUnitId(): String? = null

    fun maxNetworkName(): String? = null
}
