/*
 * Cold flow: each collect subscribes to the source and turns every AdsConfig, through
 * AvailabilityMapCollector, into banner, interstitial and rewarded availability flags.
 */
package com.lorrafen.ads

import ads.config5.AdsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AvailabilityFlow(private val source: Flow<AdsConfig>) : Flow<Triple<Boolean, Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Triple<Boolean, Boolean, Boolean>>) {
        source.collect(AvailabilityMapCollector(collector))
    }
}
