/*
 * Runs one post-bid auction over a flow of adapter bid results and turns it into an AuctionResult.
 * start reports the start to the tracker, then suspends in a coroutine scope handed to
 * AuctionStartLauncher. onCandidate keeps only the best success and a summary of bid failures.
 * finish closes the auction: it sets the started flag so later candidates are dropped, cancels
 * job, reports the winner and stores the result that start returns. When reportImmediately is
 * true, losing and late candidates are not destroyed and the winner carries reuse data.
 */
package ads.postbid.cache

import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import app.auction.AdModel
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.data.model.Bidder
import app.impression.ImpressionId
import app.reuse.AdReuseResult
import auction.attempt.AuctionTracker
import com.lorrafen.ads.AdType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class Auction<AdT : AdModel>(

    override val bidType: BidType,

    tag: String,

    adType: AdType,

    internal val adaptersFlow: Flow<BidRequestResult<AdT>>,

    // Impression id of current flow
    private val impressionId: ImpressionId,

    // Load params
    internal val loadParams: PostBidController<*, *>?,

    // Auction timeout
    internal val timeout: Long,

    private val reportImmediately: Boolean,

    // Report current auction result
    private val reporter: AuctionTracker

) : Bidder {

    /**
     * Set only by finish; start treats any non-null value as an auction already conducted.
     */
    private var result: AuctionResult<AdT>? = null
    internal var winnerCandidate: BidRequestResult.Success<AdT>? = null

    internal var error: Throwable? = null
    internal var job: Job? = null
    /**
     * Holds the first bid failure seen, or UNKNOWN_SDK_ERROR once two different failures arrive;
     * finish uses it to pick the reason when there is no fill.
     */
    private var lastBidError: AdErrorType? = null

    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    internal val logTag = "$tag $adType auction($impressionId)"
    internal val started = AtomicBoolean(false)
    internal val logger = LogWrapperFactory.create(bidType)

    /**
     * Handles a bid result received from the adapters
     * */
    internal suspend fun onCandidate(candidate: BidRequestResult<AdT>) {
        when (candidate) {
            is BidRequestResult.Success<AdT> -> {

                // finish has already run, so a late success can no longer win and is discarded
                // instead of replacing the reported winner.
                if (started.get()) {

                    if (!reportImmediately) {
                        candidate.destroy()
                    }

                    return
                }

                // The current winner is null for the first success; a candidate replaces the
                // winner only when isBetter judges it better.
                val isBetterCandidate = candidate.isBetter(winnerCandidate)
                if (!isBetterCandidate) {

                    if (!reportImmediately) {
                        candidate.reportLoss()
                        candidate.destroy()
                    }

                    return
                }

                // The displaced winner is reported as lost and destroyed before its reference is
                // overwritten, so it is not left alive.
                if (!reportImmediately) {
                    winnerCandidate?.reportLoss()
                    winnerCandidate?.destroy()
                }

                winnerCandidate = candidate

                if (logger.isEnabled) {
                    logger.fine(
                        "$logTag new winner candidate received: ${candidate.adNetwork}, " +
                                "priority=${candidate.priority}, price=${candidate.price}, " +
                                "loadedTimestamp=${candidate.ad.bidInfo.timestamp}"
                    )
                }
            }

            is BidRequestResult.Fail -> {
                // Example: ISSUE_BID_BELOW_FLOOR followed by the same error stays
                // ISSUE_BID_BELOW_FLOOR, so finish gives BID_BELOW_FLOOR; ISSUE_BID_BELOW_FLOOR
                // followed by ISSUE_BID_BELOW_MIN_PRICE collapses to UNKNOWN_SDK_ERROR, so finish
                // gives NO_FILL.
                if (lastBidError == null) {
                    lastBidError = candidate.error
                } else if (candidate.error != lastBidError) {
                    lastBidError = AdErrorType.UNKNOWN_SDK_ERROR
                }
            }

            else -> Unit
        }
    }

    /**
     * Interruption
     * */
    fun finish(interrupted: Boolean): AuctionResult<AdT> {
        // Set before cancelling, so any candidate delivered during or after cancellation takes the
        // early return in onCandidate.
        started.set(true)

        // The CancellationException subclass marks this cancel as a show-time interruption rather
        // than a plain stop.
        if (interrupted) {
            job?.cancel(AuctionCancelledException("Auction is interrupted. Time to show"))
        } else {
            job?.cancel()
        }

        job = null

        // An interruption outranks a timeout stored in error; any other error passes no issue type
        // to the tracker.
        val issueType = if (interrupted) {
            AdErrorType.ISSUE_TIME_SHOW
        } else if (error is TimeoutCancellationException) {
            AdErrorType.ISSUE_TMAX
        } else {
            null
        }

        val winner = winnerCandidate

        // Notify auction result
        if (reportImmediately) {
            reporter.onAuctionFinishWithBidsReuse(
                result = winner
            )
        } else {
            reporter.onAuctionFinish(
                result = winner,
                error = issueType
            )
        }

        // A winner takes precedence over any stored error; with no winner a timeout beats other
        // errors, and only when there is no error does lastBidError choose the fail reason.
        result = if (winner != null) {

            val ad = winner.ad
            val adNetwork = winner.adNetwork

            if (logger.isEnabled) {
                logger.fine("$logTag Auction winner: $adNetwork, price=${winner.price}")
            }

            if (ad.canReportLoss()) {
                logger.info("Reporting bid win to $adNetwork")
            }

            AuctionResult.Success(
                ad = ad,
                adNetwork = adNetwork,
                adReuse = if (reportImmediately) {
                    // Reuse data exists only in reportImmediately mode; it counts the winner's
                    // retries and starts from its bid timestamp.
                    AdReuseResult(
                        ad = ad,
                        count = winner.retries,
                        startTimestamp = ad.bidInfo.timestamp,
                        customDelta = null,
                        waterfallInfo = null,
                        customFloorData = null
                    )
                } else {
                    null
                }
            )
        } else if (error is TimeoutCancellationException) {
            AuctionResult.Fail("TIMEOUT")
        } else if (error != null) {
            AuctionResult.Fail("ERROR")
        } else {
            // NO_FILL
            val result = when (lastBidError) {
                AdErrorType.ISSUE_BID_BELOW_FLOOR -> AuctionResult.Fail("BID_BELOW_FLOOR")
                AdErrorType.ISSUE_BID_BELOW_MIN_PRICE -> AuctionResult.Fail("BID_BELOW_MIN_PRICE")
                else -> AuctionResult.Fail("NO_FILL")
            }

            result
        }

        if (logger.isEnabled) {
            logger.log(Level.CONFIG, "$logTag interrupted with result: $result")
        }

        // result is a mutable property, so it cannot be smart-cast; every branch above assigns a
        // non-null value.
        return checkNotNull(result)
    }

    suspend fun start(): AuctionResult<AdT> {

        // A stored result marks the auction as done, so a second start returns CONDUCTED instead
        // of the earlier result.
        return if (result != null) {
            if (logger.isEnabled) {
                logger.log(Level.CONFIG, "$logTag already started or conducted")
            }
            AuctionResult.Fail("CONDUCTED")
        } else {

            // Start auction
            reporter.startAuction(
                impressionId = impressionId,
                timeout = timeout
            )

            if (logger.isEnabled) {
                logger.log(Level.CONFIG, "--- Start $logTag")
            }

            // coroutineScope returns only after every coroutine launched in it has completed, so
            // result is read only after that work ends.
            coroutineScope {
                AuctionStartLauncher(this@Auction).launch(this)
            }

            // If the launched work ended without finish storing a result, the caller gets ERROR.
            result ?: AuctionResult.Fail("ERROR")
        }
    }

}
