/*
 * Builds the banner bidding config from the mediator section. When the multi-ad-unit block is
 * present, it goes through buildFloorsConfig with the banner delays and bannerAdUnitId. Otherwise
 * a flat CustomFloors config is made from the single banner fields.
 */
package ads.config2

import app.ads.config2.MaxBiddingConfig
import app.config2.AdsConfigDto
import app.util.math.toBooleanFlag

internal class CustomFloorsParser : FloorsParser() {
    override fun parseFloors(config: AdsConfigDto?): MaxBiddingConfig {
        val floors = getFloorsConfig(config)
        // The flat config is enabled only when both bannerBiddingAdUnit and bannerBiddingFloors
        // are non-empty. It keeps every multi-ad-unit field empty or false, so an empty ad unit id
        // gives a disabled config.
        return floors?.bannerMultiAdUnitConfig?.buildFloorsConfig(
            waitTime = floors.delayTimeBiddingConfig?.bannerDelays,
            adUnitId = floors.bannerAdUnitId
        ) ?: MaxBiddingConfig(
            isEnabled = (floors?.bannerBiddingAdUnit?.isNotEmpty() == true)
                    && (floors?.bannerBiddingFloors?.isNotEmpty() == true),
            mode = FloorsValidator.customMode,
            biddingAdUnitId = floors?.bannerBiddingAdUnit.orEmpty(),
            floors = floors?.bannerBiddingFloors?.toFloorPrices().orEmpty(),
            fixFloorAdUnits = emptyList(),
            isWaitBidding = floors?.bannerWaitBidding.toBooleanFlag(false),
            delayTimeBidding = floors?.delayTimeBiddingConfig?.bannerDelays.toMillisList(),
            isMultiAdUnitsEnabled = false,
            floorsSteps = emptyList(),
            mainFloors = emptyList(),
            isMainFallback = false
        )
    }
}
