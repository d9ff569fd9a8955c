// Stand-in for the ad-quality SDK's bridge, not the SDK: an SDK is on unless a test's own call
// switches it off.
package com.safedk.android.internal

import com.safedk.android.analytics.StartTimeStats

object DexBridge {
    private val disabledSdks = HashSet<String>()

    @JvmStatic
    fun setSDKEnabled(sdk: String, enabled: Boolean) {
        if (enabled) disabledSdks.remove(sdk) else disabledSdks.add(sdk)
    }

    @JvmStatic
    fun isSDKEnabled(sdk: String) = sdk !in disabledSdks

    /** Takes "sdk|key" and starts the key's measure when that SDK is on. */
    @JvmStatic
    fun startMeasureIfSDKEnabled(sdkAndKey: String) {
        val (sdk, key) = sdkAndKey.split('|', limit = 2)
        if (isSDKEnabled(sdk)) StartTimeStats.getInstance().startMeasure(sdk, key)
    }

    /** A new empty instance of the class that a descriptor ("Landroid/os/Bundle;") names. */
    @JvmStatic
    fun generateEmptyObject(descriptor: String): Any =
        Class.forName(descriptor.removeSurrounding("L", ";").replace('/', '.')).getConstructor().newInstance()
}
