/*
 * Receives a shown ad's reward amount and type, with the network name.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders

fun interface TTPEarnedRewardListener {
    fun onUserEarnedReward(amount: Int, type: String, network: String)
}
