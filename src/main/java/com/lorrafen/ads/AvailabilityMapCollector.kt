/*
 * Maps each config to banner, interstitial and rewarded flags, in that order. The top-level
 * isEnabled gates all three, so when it is false the result is (false, false, false) whatever each
 * format's own setting says.
 */
package com.lorrafen.ads

import ads.config5.AdsConfig
import kotlinx.coroutines.flow.FlowCollector

internal class AvailabilityMapCollector(
    private val downstream: FlowCollector<Triple<Boolean, Boolean, Boolean>>
) : FlowCollector<AdsConfig> {
    override suspend fun emit(value: AdsConfig) {
        downstream.emit(
            Triple(
                first = value.isEnabled && value.bannerConfig.isEnabled,
                second = value.isEnabled && value.interstitialConfig.isEnabled,
                third = value.isEnabled && value.rewardedConfig.isEnabled,
            )
        )
    }
}
