/*
 * Implements the auction tracker contract so that every callback accepts its arguments and returns
 * without any effect, and clearing attempt info likewise does nothing. The single exception is the
 * bid type property, which throws instead of returning a value. An instance can be passed wherever
 * an AuctionTracker is required, and all load, result, reuse and auction events sent to it are
 * dropped.
 */
package ads.bidding3

import app.ads.config.BidType
import app.data.model.AdErrorType
import app.data.model.BidAdapter
import app.data.model.BidRequestResult
import app.data.model.NetworkAttemptKey
import app.impression.ImpressionId
import auction.attempt.AuctionTracker
import bidding.config.PoundConfig.PoundType as PoundMode

class NoOpBidListener : AuctionTracker {

    override fun onLoadStart(
        bidder: BidAdapter<*, *>,
        key: NetworkAttemptKey,
        lastShownPrice: Double?,
        revenueThreshold: Double,
        poundMode: PoundMode,
        reuseThreshold: Double?,
    ) {
    }

    /**
     * Reading this property always throws NullPointerException, so callers must not query the bid
     * type of this tracker.
     */
    override val bidType: BidType
        get() = throw NullPointerException()

    override fun startAuction(impressionId: ImpressionId, sessionDurationMillis: Long) {
    }

    override fun onAuctionFinish(result: BidRequestResult.Success<*>?, error: AdErrorType?) {
    }

    override fun onAuctionFinishWithBidsReuse(success: BidRequestResult.Success<*>?) {
    }

    override fun onResultReused(
        adapter: BidAdapter<*, *>,
        result: BidRequestResult.Success<*>,
        lastShownPrice: Double?,
        revenueThreshold: Double,
        poundMode: PoundMode,
        reuseThreshold: Double?,
    ) {
    }

    override fun clearAllAttemptsInfo() {
    }

    override fun onResult(result: BidRequestResult<*>, attemptKey: NetworkAttemptKey) {
    }
}
