/*
 * Declares what each ad network adapter exposes: its network, priority, enabled and bidding state,
 * and a suspending requestBid that returns a BidRequestResult for the given params and price.
 */
package app.data.model

import app.auction.AdModel
import androidx.annotation.AnyThread
import app.value.DoubleBox
import auction.attempt.AuctionTracker
import bidding.config.PoundConfig
import com.lorrafen.ads.AdNetwork

interface BidAdapter<ParamsT : BidParams, AdT : AdModel> : Bidder {

    val config: PoundConfig?

    val adNetwork: AdNetwork

    val priority: Int

    val canBid: Boolean

    /**
     * BaseBidRequest.hasEnabledAdapter returns true only when at least one adapter is enabled
     * here.
     */
    val isEnabled: Boolean

    val postValsaNor: Double

    /**
     * Request a bid ad from the specific network
     */
    @AnyThread
    suspend fun requestBid(
        price: Double,
        params: ParamsT,
        placement: AuctionTracker,
        reuseAllowed: Boolean,
        floor: DoubleBox?,
        config: PoundConfig.PoundType,
        lossPrice: Double?,
    ): BidRequestResult<AdT>

    fun getBidResult(price: Double): DoubleBox?
}
