/*
 * Returns the banner zone-id map from the pre-bid or post-bid PubNative config, or null when the
 * config or a nested level is missing.
 */
package ads.bidding

import app.config2.AdsConfigDto
import app.ads.config.BidType
import com.lorrafen.ads.AdType
import java.util.NavigableMap

class BannerBidProvider(adFormat: AdType) : BaseBidProvider(adFormat) {
    override fun createBidMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): NavigableMap<Double, String>? {
        return adsConfig?.findPubnativeBidConfig(bidType)?.bannerZoneIds
    }
}
