// Stand-in for the ad-quality SDK's ad-click and touch detection, not the SDK: both log.
package com.safedk.android.analytics.brandsafety

import android.content.Intent
import android.view.MotionEvent
import com.safedk.android.utils.Logger

object BrandSafetyUtils {
    /** Logs an intent that views a web or store address as an ad click. */
    @JvmStatic
    fun detectAdClick(intent: Intent, sdk: String) {
        if (intent.action == Intent.ACTION_VIEW && intent.data?.scheme in setOf("http", "https", "market")) {
            Logger.d("BrandSafetyUtils: ad click of $sdk to ${intent.data}")
        }
    }
}

object DetectTouchUtils {
    @JvmStatic
    fun activityOnTouch(event: MotionEvent) =
        Logger.d("DetectTouchUtils: touch ${MotionEvent.actionToString(event.action)} at ${event.x},${event.y}")
}
