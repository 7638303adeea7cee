/*
 * Uses the banner slot UUID from the Amazon bid details matching the source as the bid value, or
 * an empty string when missing.
 */
package app.ads.bid

import app.config2.AdsConfigDto
import app.ads.config.BidType
import com.lorrafen.ads.AdType

internal class AmazonPreBidProvider(
    adType: AdType
) : BaseBidProvider(adType) {

    override fun getBidValue(
        config: AdsConfigDto?,
        source: BidType,
    ): String {
        val details = findBidDetails(config, source)?.bannerSlotUuid
        return details.orEmpty()
    }
}
