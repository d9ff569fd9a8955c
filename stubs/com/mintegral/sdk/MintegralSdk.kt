// Stand-in for Mintegral's SDK, not the SDK: it logs the ad revenue that it is handed.
package com.mintegral.sdk

import android.util.Log

object MintegralSdk {
    const val TAG = "Mintegral"

    @JvmStatic
    fun reportAdRevenue(revenue: Double, currency: String, adUnitId: String) =
        Log.i(TAG, "ad revenue $revenue $currency for $adUnitId")
}
