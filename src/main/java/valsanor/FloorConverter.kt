package valsanor

import app.ads.config2.BiddingConfig

/**
 * The main floors keep their configured order, and Fallback, when enabled, is always appended last so it is
 * tried after every explicit floor.
 */
internal fun toFloors(adNetworkBidConfig: BiddingConfig): List<GaldaLor> {
    val floors = adNetworkBidConfig.mainFloors.map { GaldaLor.Floor(it.value) }
    return if (adNetworkBidConfig.isMainFallback) {
        floors + GaldaLor.Fallback
    } else {
        floors
    }
}
