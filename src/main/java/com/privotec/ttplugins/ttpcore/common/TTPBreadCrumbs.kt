package com.privotec.ttplugins.ttpcore.common

import android.util.Log

/** Breadcrumbs left for crash reports; with no crash reporter in the project, they are logged. */
object TTPBreadCrumbs {
    const val TAG = "TTPBreadCrumbs"
    const val RV_CACHED = "RV_CACHED"

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
    }
}
