// Stand-in for the ad-quality SDK's call bridge, not the SDK: it starts the activity.
package com.safedk.android.internal.partials

import android.content.Context
import android.content.Intent

object CocosPlayCameraBridge {
    @JvmStatic
    fun activityStartActivity(context: Context, intent: Intent) = context.startActivity(intent)
}
