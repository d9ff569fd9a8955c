// Stand-in for Google Mobile Ads, not the SDK: only the members that this project calls.
package com.google.android.gms.ads

import android.os.Bundle

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String, val responseInfo: ResponseInfo?) : AdError(code, message)

class ResponseInfo(val responseId: String, val mediationAdapterClassName: String?)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

/**
 * Built here from one bare bundle, unlike the SDK, which builds requests through
 * `AdRequest.Builder`.
 */
class AdRequest(val networkExtras: Bundle)

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}
