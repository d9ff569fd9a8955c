// Stand-in for the ad-quality SDK's logger, not the SDK: it logs through android.util.Log.
package com.safedk.android.utils

import android.util.Log

object Logger {
    const val TAG = "SafeDK"

    @JvmStatic
    fun d(message: String) = Log.d(TAG, message)
}
