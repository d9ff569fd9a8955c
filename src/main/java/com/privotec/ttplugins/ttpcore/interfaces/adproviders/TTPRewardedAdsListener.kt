/*
 * Declares the callbacks for loading, readiness, showing, revenue and disabling. Each event method
 * names the ad that sent it, except `onAdIsReady`, `onAdIsNotReady` and `disableAd`, which carry
 * the network and the location instead.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders

import com.privotec.adsmanager.TTPAdmobBaseAd

/** The core layer's listener of rewarded ads: each ad reports its events to it. */
interface TTPRewardedAdsListener {
    fun onLoaded(ad: TTPAdmobBaseAd, adInfo: String?, location: String, key: String, isMax: Boolean)
    fun onAdIsReady(network: String, location: String)
    fun onFailedToLoad(ad: TTPAdmobBaseAd, error: String, location: String, key: String?, isLast: Boolean, isMax: Boolean)
    fun onAdIsNotReady(error: String, network: String, location: String)
    fun onClick(ad: TTPAdmobBaseAd)
    fun onClosed(ad: TTPAdmobBaseAd)
    /**
     * `key` is the unit id of the ad that failed to show.
     */
    fun onShowFailed(ad: TTPAdmobBaseAd, error: String, key: String)
    fun onShown(ad: TTPAdmobBaseAd)
    fun onAdRevenuePaid(ad: TTPAdmobBaseAd, ilrdData: TTPILRDData)
    /**
     * `key` repeats the ad unit id that the revenue record also holds.
     */
    fun onILRDDataReceived(ad: TTPAdmobBaseAd, ilrdData: TTPILRDData, key: String)
    fun disableAd(location: String)
}
