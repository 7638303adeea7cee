/*
 * Builds the rewarded bidding configuration from raw ads config data. parseFloors uses the
 * multi-ad-unit block when it is present and passes it the rewarded delays and the rewarded ad
 * unit id. Otherwise it assembles one custom-floors MaxBiddingConfig from the rewarded bidding ad
 * unit, its floor list, the wait flag and the delays.
 */
package ads.config2

import app.ads.config2.BiddingConfig
import app.ads.config2.MaxBiddingConfig
import app.config2.AdsConfigDto
import app.util.math.toBooleanFlag

/**
 * Concrete [FloorsParser] that translates raw [AdsConfigDto] floor data into [MaxBiddingConfig].
 */
internal class FloorRequestMapper : FloorsParser() {

    override fun parseFloors(data: AdsConfigDto?): MaxBiddingConfig {
        val maxMedAdUnit = getFloorsConfig(data)

        val rewardedMultiAdUnit = maxMedAdUnit?.rewardedMultiAdUnit
        // The multi-ad-unit path needs both the parsed config and its rewardedMultiAdUnit. A null
        // config falls through to the fallback, which then gives isActive false and an empty ad
        // unit id.
        if (maxMedAdUnit != null && rewardedMultiAdUnit != null) {
            return rewardedMultiAdUnit.buildFloorsConfig(
                maxMedAdUnit.delayTimeBiddingConfig?.rewardedDelays,
                maxMedAdUnit.rewardedAdUnitId
            )
        } else {
            val rewardedBiddingAdUnit = maxMedAdUnit?.rewardedBiddingAdUnit
            val rewardedFloorsList = maxMedAdUnit?.rewardedBiddingFloors
            // Active only when both the ad unit and the floor list are non-empty. For example, a
            // unit id with an empty floor list gives isActive false, but the unit id is still
            // passed on.
            val isActive = !rewardedBiddingAdUnit.isNullOrEmpty() && !rewardedFloorsList.isNullOrEmpty()
            val mode = BiddingConfig.BiddingMode.CustomFloors
            val adUnitId = maxMedAdUnit?.rewardedBiddingAdUnit ?: ""
            val floors = rewardedFloorsList.toFloorPrices()
            val delays = emptyList<String>()
            val waitBidding = maxMedAdUnit?.rewardedWaitBidding.toBooleanFlag(false)
            val delayMillis = maxMedAdUnit?.delayTimeBiddingConfig?.rewardedDelays.toMillisList()

            // The trailing arguments are fixed: in this path the two false flags and the two empty
            // lists are never read from the config.
            return MaxBiddingConfig(
                isActive,
                mode,
                adUnitId,
                floors,
                delays,
                waitBidding,
                delayMillis,
                false,
                emptyList(),
                emptyList(),
                false
            )
        }
    }
}
