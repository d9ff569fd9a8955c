package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPEarnedRewardListener

/** A rewarded video ad that the GMA preloader keeps ready. */
interface TTPAdmobRvPreload {
    fun startPreloading(preloadNumOfAds: Int)
    fun loadAd(key: String)
    fun show(rewardListener: TTPEarnedRewardListener)
    fun isLoaded(): Boolean
    fun disable()
    fun maxAdFormat(): String?
    fun maxAdUnitId(): String?
    fun maxNetworkName(): String?
}
