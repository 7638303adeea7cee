/*
 * Uses interSlotUuid from the Amazon bid details matching the source as the bid value, or an empty
 * string when missing.
 */
package app.ads.bid

import app.config2.AdsConfigDto
import app.ads.config.BidType
import com.lorrafen.ads.AdType

internal class PostBidProvider(
    adType: AdType
) : BaseBidProvider(adType) {

    override fun getBidValue(
        config: AdsConfigDto?,
        source: BidType
    ): String {
        return findBidDetails(config, source)?.interSlotUuid.orEmpty()
    }
}
