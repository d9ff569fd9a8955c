package com.privotec.ttplugins.ttpcore.interfaces.adproviders

/** The impression-level revenue of one paid event, in currency units. */
class TTPILRDData(val revenue: Double, val currency: String, val precision: Int, val network: String) {
    var adUnitId: String? = null
}
