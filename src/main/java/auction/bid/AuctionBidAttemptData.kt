/*
 * Records one auction, holding its bid type, ad type, impression, timeout and the bid attempts it
 * made.
 */
package auction.bid

import app.ads.config.BidType
import app.data.model.Bidder
import app.impression.ImpressionId
import com.lorrafen.ads.AdType2

data class AuctionBidAttemptData(
    override val bidType: BidType,
    val adType: AdType2,
    val impressionId: ImpressionId,
    val auctionTimeout: Long,
    val bids: List<BidAttempt>
) : Bidder {

    class Builder(
        val bidType: BidType,
        val adType: AdType2,
        val impressionId: ImpressionId,
        val auctionTimeout: Long
    ) {

        /**
         * Attempts are appended to this mutable list, while the other builder values are fixed at
         * construction.
         */
        val bids = ArrayList<BidAttempt>()
    }
}
