package com.privotec.adsmanager

import android.os.Bundle
import com.google.android.gms.ads.AdRequest

/** Builds the GMA ad requests, each carrying the consent extras as network extras. */
class TTPAdmobRequestHandler {
    fun createAdRequestWithExtras(extras: Bundle) = AdRequest(extras)
}
