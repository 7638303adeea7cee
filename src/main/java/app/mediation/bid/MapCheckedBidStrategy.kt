/*
 * Adds a non-empty map requirement to BidStrategy eligibility and makes the check final, so
 * subclasses keep both conditions.
 */
package app.mediation.bid

import ads.config4.AdUnitConfig
import ads.config4.AuctionConfigHolder
import app.ads.config.BidType
import app.config2.AdsConfigDto

/**
 * Same as [BidStrategy] but also checks that [map] is not empty.
 */
abstract class MapCheckedBidStrategy<T : AuctionConfigHolder> : BidStrategy<T>() {

    final override fun isEligible(
        bidType: BidType,
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        map: Map<*, *>
    ): Boolean {
        // With short-circuit &&, the map is checked only after the parent check passes.
        return super.isEligible(
            bidType,
            adsConfig,
            mediatorConfig,
            map
        ) && map.isNotEmpty()
    }
}
