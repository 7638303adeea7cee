/*
 * Picks the rewarded placement map from the Miterix pre-bid or post-bid section chosen by the bid
 * type.
 */
package app.ads.miterix

import app.config2.AdsConfigDto
import app.ads.config.BidType
import com.lorrafen.ads.AdType2
import java.util.SortedMap

class RewardedConfigMapper(
    adType: AdType2,
) : MiterixConfigMapper(adType) {
    override fun getPlacementIds(config: AdsConfigDto?, bidType: BidType): SortedMap<Double, String>? {
        // Null config gives null, and so does a missing bid section.
        return config?.let {
            findPlacementConfig(config, bidType)?.rewardedSpots
        }
    }
}
