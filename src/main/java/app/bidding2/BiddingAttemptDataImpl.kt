/*
 * Collects the bidding request results gathered for one impression of one ad type.
 */
package app.bidding2

import app.impression.ImpressionId
import com.lorrafen.ads.AdType2

data class BiddingAttemptDataImpl(
    val adType: AdType2,
    val impressionId: ImpressionId,
    val mode: Int,
    val bidding: MutableList<BiddingRequestResultDataImpl> = mutableListOf()
) {

    /**
     * Appends in call order and keeps duplicates.
     */
    fun addBidding(result: BiddingRequestResultDataImpl) {
        bidding.add(result)
    }
}
