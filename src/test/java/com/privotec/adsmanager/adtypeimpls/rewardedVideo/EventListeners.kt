package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener
import java.lang.reflect.Proxy

/** The core layer's listener, for the tests and the start: each event, with its words, as a line. */
fun eventListener(onEvent: (String) -> Unit) = Proxy.newProxyInstance(
    TTPRewardedAdsListener::class.java.classLoader, arrayOf(TTPRewardedAdsListener::class.java)
) { _, method, args ->
    val words = args.orEmpty().map { if (it is TTPILRDData) "${it.revenue} ${it.currency} ${it.adUnitId}" else it }
    onEvent((listOf(method.name) + words.filterIsInstance<String>()).joinToString(" "))
} as TTPRewardedAdsListener
