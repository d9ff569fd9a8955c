// Stand-in for the ad-quality SDK's start-time statistics, not the SDK: it logs the time from
// each startMeasure to the stopMeasure of the same key.
package com.safedk.android.analytics

import android.os.SystemClock
import com.safedk.android.utils.Logger

object StartTimeStats {
    private val startTimes = HashMap<String, Long>()

    fun startMeasure(sdk: String, key: String) {
        startTimes[key] = SystemClock.elapsedRealtime()
    }

    fun stopMeasure(key: String) {
        val start = startTimes.remove(key) ?: return
        Logger.d("StartTimeStats: $key took ${SystemClock.elapsedRealtime() - start} ms")
    }

    @JvmStatic
    fun getInstance() = this
}
