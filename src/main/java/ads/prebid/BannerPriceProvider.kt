/*
 * Returns the banner placement table from the InMobi section for the bid type, or null when any
 * level is missing.
 */
package ads.prebid

import app.ads.config.BidType
import app.config2.AdsConfigDto
import com.lorrafen.ads.AdType2

internal class BannerPriceProvider(adType: AdType2) : AbstractPriceProvider(adType) {
    override fun getPriceTable(settings: AdsConfigDto?, bidType: BidType) =
        settings.findPriceSet(bidType)?.bannerPlacements
}
