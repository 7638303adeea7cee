/*
 * Supplies the rewarded placement-id map, keyed by price, from the Pangle block for the bid type,
 * or null when it is absent.
 */
package app.pricing2

import com.lorrafen.ads.AdType2
import app.ads.config.BidType
import app.config2.AdsConfigDto
import java.util.SortedMap

class RewardedPriceProvider internal constructor(adType: AdType2) : PriceProvider(adType) {
    override fun getPriceMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): SortedMap<Double, String>? {
        return findPriceBlock(adsConfig, bidType)?.rewardedPlacementIds
    }
}
