/*
 * Loads GMA rewarded ads for one fixed ad unit by overriding TTPBaseRewardedAdImpl hooks. Both
 * load success and load failure store the request id, then report the load result and the matching
 * ready or not-ready state to rewardedAdsListener.
 */
package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener

/**
 * Implementation of a GMA Rewarded ad loader
 */
class TTPRewardedAdImpl (serviceMap: TTPServiceManager.ServiceMap, private val key: String, rewardedAdsListener: TTPRewardedAdsListener) : TTPBaseRewardedAdImpl(serviceMap, rewardedAdsListener)  {

    override fun getTag(): String {
        return "TTPRewardedAdImpl"
    }

    override fun reportAdLoaded(key: String, networkName: String, adRequestId: String) {
        this.adRequestId = adRequestId
        rewardedAdsListener.onLoaded(this, null, location, key, false)
        rewardedAdsListener.onAdIsReady(network, location)
    }

    override fun reportAdFailedToLoad(key: String, error: String, isLast: Boolean, adRequestId: String) {
        this.adRequestId = adRequestId
        rewardedAdsListener.onFailedToLoad(this, error, location, null, true, false)
        rewardedAdsListener.onAdIsNotReady(error, network, location)
    }

    override fun getCurrentAdUnitKey(): String {
        return key
    }

    /**
     * Current and next keys are the same, so every load stays on this one ad unit.
     */
    override fun getNextAdUnitKey(): String {
       return key
    }
}
