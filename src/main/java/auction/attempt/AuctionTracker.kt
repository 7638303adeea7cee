/*
 * Contract for tracking bid attempts across one auction. The caller starts an auction, reports
 * each load start and its result under a NetworkAttemptKey, or a reused cached result in a single
 * call, and then ends the auction with onAuctionFinish or onAuctionFinishWithBidsReuse.
 */
package auction.attempt

import app.data.model.AdErrorType
import app.data.model.BidAdapter
import app.data.model.Bidder
import app.data.model.BidRequestResult
import app.data.model.NetworkAttemptKey
import app.impression.ImpressionId
import bidding.config.PoundConfig.PoundType as PoundMode

interface AuctionTracker : Bidder {
    fun startAuction(impressionId: ImpressionId, timeout: Long)
    fun onLoadStart(
        adapter: BidAdapter<*, *>,
        key: NetworkAttemptKey,
        poundPrice: Double?,
        postValsaNorCpm: Double,
        poundMode: PoundMode,
        poundStep: Double?
    )

    fun onResult(result: BidRequestResult<*>, key: NetworkAttemptKey)

    fun onAuctionFinish(result: BidRequestResult.Success<*>?, error: AdErrorType?)
    fun clearAllAttemptsInfo()

    fun onResultReused(
        adapter: BidAdapter<*, *>,
        result: BidRequestResult.Success<*>,
        poundPrice: Double?,
        postValsaNorCpm: Double,
        poundMode: PoundMode,
        poundStep: Double?
    )

    /**
     * The variant for reused bids, in which attempts still pending may stay tracked for a
     * following auction.
     */
    fun onAuctionFinishWithBidsReuse(result: BidRequestResult.Success<*>?)
}
