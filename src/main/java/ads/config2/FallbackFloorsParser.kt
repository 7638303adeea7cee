/*
 * Builds the interstitial bidding config from the mediator section. When the multi-ad-unit block
 * is present, it goes through buildFloorsConfig with the interstitial delays and interAdUnitId.
 * Otherwise a flat config in CustomFloors mode is made from the single interstitial fields.
 */
package ads.config2

import app.ads.config2.BiddingConfig.BiddingMode
import app.ads.config2.MaxBiddingConfig
import app.config2.AdsConfigDto
import app.util.math.toBooleanFlag

internal class FallbackFloorsParser : FloorsParser() {
    override fun parseFloors(config: AdsConfigDto?): MaxBiddingConfig {
        val floors = getFloorsConfig(config)
        // The flat config is enabled only when both interBiddingAdUnit and interBiddingFloors are
        // non-empty. Its multi-ad-unit fields stay empty or false, and its delays default to [0]
        // when none are given.
        return floors?.interMultiAdUnitConfig?.buildFloorsConfig(
            waitTime = floors.delayTimeBiddingConfig?.interstitialDelays,
            adUnitId = floors.interAdUnitId
        ) ?: MaxBiddingConfig(
            isEnabled = (floors?.interBiddingAdUnit?.isNotEmpty() == true)
                    && (floors?.interBiddingFloors?.isNotEmpty() == true),
            mode = BiddingMode.CustomFloors,
            biddingAdUnitId = floors?.interBiddingAdUnit.orEmpty(),
            floors = floors?.interBiddingFloors?.toFloorPrices().orEmpty(),
            fixFloorAdUnits = emptyList(),
            isWaitBidding = floors?.interWaitBidding.toBooleanFlag(false),
            delayTimeBidding = floors?.delayTimeBiddingConfig?.interstitialDelays.toMillisList(),
            isMultiAdUnitsEnabled = false,
            floorsSteps = emptyList(),
            mainFloors = emptyList(),
            isMainFallback = false
        )
    }
}
