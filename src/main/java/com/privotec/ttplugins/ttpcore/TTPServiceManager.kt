package com.privotec.ttplugins.ttpcore

import android.app.Activity

/** The game's app info: its current activity, on which ads are shown. The caller sets it. */
class TTPAppInfo(var activity: Activity?)

class TTPServiceManager {
    /** The services that the core layer hands to each ad. */
    class ServiceMap(val appInfo: TTPAppInfo)
}
