/*
 * Supplies the banner ad-unit map from the Ogury pre- or post-bid config, or null when any level
 * is missing.
 */
package app.source

import app.config2.AdsConfigDto
import app.ads.config.BidType
import com.lorrafen.ads.AdType2
import java.util.NavigableMap

class BannerSource(adType: AdType2) : AdSourceBase(adType) {
    override fun selectPriceMap(
        config: AdsConfigDto?,
        bidType: BidType
    ): NavigableMap<Double, String>? {
        return config?.findNetworkConfig(bidType)?.bannerAdUnitsIds
    }
}
