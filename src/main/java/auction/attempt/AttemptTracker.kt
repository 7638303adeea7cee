/*
 * Records each network's bid attempt within one auction and reports them all when the auction
 * ends. startAuction creates the auction builder, onLoadStart stores a timed attempt builder under
 * its NetworkAttemptKey, and onResult fills in that attempt's outcome; onResultReused does both
 * steps at once for a cached result. A finish method then grades every reported attempt against
 * the winning result through AttemptMatcher, adds it to the auction's bids and sends the payload
 * through AuctionReporter. The attempts map outlives a single auction: onAuctionFinish empties it,
 * while onAuctionFinishWithBidsReuse keeps unfinished attempts for a later auction.
 */
package auction.attempt

import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import app.data.model.AdErrorType
import app.data.model.BidAdapter
import app.data.model.BidRequestResult
import app.data.model.NetworkAttemptKey
import app.impression.ImpressionId
import auction.bid.AuctionBidAttemptData
import auction.bid.BidAttemptDataImpl
import bidding.config.PoundConfig.PoundType as PoundMode
import com.lorrafen.ads.AdType
import analytics.EventConsumer
import app.time.Clock
import logging.LogWrapper
import java.util.Collections
import java.util.logging.Level

internal class AttemptTracker(
    private val auctionType: BidType,
    private val adManager: AdType,
    private val clock: Clock,
    analytics: EventConsumer,
    adUnitId: String?
) : AuctionTracker {

    /**
     * Prefix put on every log line so that lines from pre-bid and post-bid trackers can be told
     * apart.
     */
    private val tag = "[${auctionType.label}AttemptTracker-${adManager}]"

    private val debugLogger: LogWrapper = LogWrapperFactory.create(auctionType)

    /**
     * Insertion-ordered, so reported bids follow onLoadStart order; putting the same key again
     * replaces the earlier builder.
     */
    private val attempts =
        Collections.synchronizedMap(linkedMapOf<NetworkAttemptKey, BidAttemptDataImpl.Builder>())

    private val auctionReporter = AuctionReporter(auctionType, analytics, adUnitId)

    /**
     * Null between auctions; while it is null, both finish methods send nothing but still do their
     * clean-up.
     */
    private var currentAuction: AuctionBidAttemptData.Builder? = null

    override val bidType: BidType
        get() = throw NullPointerException()

    /**
     * Overwrites any unfinished auction without reporting it and leaves the attempts map
     * untouched.
     */
    override fun startAuction(impressionId: ImpressionId, timeout: Long) {
        val builder = AuctionBidAttemptData.Builder(auctionType, adManager, impressionId, timeout)
        this.currentAuction = builder
    }

    override fun onLoadStart(
        adapter: BidAdapter<*, *>,
        key: NetworkAttemptKey,
        poundPrice: Double?,
        postValsaNorCpm: Double,
        poundMode: PoundMode,
        poundStep: Double?
    ) {
        debugLogger.takeIf { it.enabled }?.logger?.log(Level.FINE, "$tag on${auctionType.label}LoadStart $key")

        // The network name is lowercased, so a name such as "NetA" is reported as "neta".
        val attemptBuilder = BidAttemptDataImpl.Builder(
            network = adapter.adNetwork.networkName.lowercase(),
            step = adapter.postValsaNor,
            priority = adapter.priority,
            poundMode = poundMode,
            poundStep = poundStep,
            mediatorPriceCpm = poundPrice,
            postValsaNorCpm = postValsaNorCpm,
        )
        // Baseline for every later duration calculation in onResult and onAuctionFinish.
        attemptBuilder.startTimestamp = clock.now()
        attemptBuilder.adUnitName = key.adUnit
        this.attempts[key] = attemptBuilder
    }

    override fun onResultReused(
        adapter: BidAdapter<*, *>,
        result: BidRequestResult.Success<*>,
        poundPrice: Double?,
        postValsaNorCpm: Double,
        poundMode: PoundMode,
        poundStep: Double?
    ) {
        val adUnit = result.adUnit
        // A result with zero retries is not a reuse, so it is logged as severe and nothing is
        // recorded.
        if (result.retries == 0) {
            debugLogger.takeIf { it.enabled }?.logger?.log(
                Level.SEVERE,
                "$tag on${auctionType.label}ResultReused with reused==0: ${adapter.adNetwork}, $adUnit. Reused: ${result.retries}"
            )
            return
        } else {
            debugLogger.takeIf { it.enabled }?.logger?.log(
                Level.FINE,
                "$tag on${auctionType.label}ResultReused: (${adapter.adNetwork}, $adUnit). Reused: ${result.retries}"
            )
        }

        // The key is rebuilt from the result's own network, unit and uuid so that AttemptMatcher
        // can pair this attempt with the same result at finish.
        val key = NetworkAttemptKey(result.adNetwork, adUnit, result.uuid)
        // Start and result are recorded back to back, so the measured duration is close to zero.
        this.onLoadStart(adapter, key, poundPrice, postValsaNorCpm, poundMode, poundStep)
        this.onResult(
            result,
            key
        )
    }

    override fun clearAllAttemptsInfo() {
        debugLogger.takeIf { it.enabled }?.logger?.log(Level.FINE, "$tag clearAllAttemptsInfo")
        // Drops pending attempts but keeps currentAuction, so a later finish reports only attempts
        // started after this call.
        this.attempts.clear()
    }

    override fun onResult(result: BidRequestResult<*>, key: NetworkAttemptKey) {
        debugLogger.takeIf { it.enabled }?.logger?.log(
            Level.FINE,
            "$tag on${auctionType.label}Result (success: ${result is BidRequestResult.Success<*>}) for $key"
        )
        // A result with no prior onLoadStart for its key, or one arriving after a clear or finish,
        // is silently ignored.
        val attemptBuilder = attempts[key]
        if (attemptBuilder != null) {
            // For example, a start at 1000 and a current time of 1250 give 250.
            attemptBuilder.attemptDurationMillis = clock.now() - attemptBuilder.startTimestamp
            when (result) {
                is BidRequestResult.Success<*> -> {
                    val ad = result.ad
                    attemptBuilder.mediatorType = ad.impressionData().mediatorType
                    attemptBuilder.medId = ad.impressionData().medId
                    attemptBuilder.networkOverride = ad.impressionData().network.networkName
                    attemptBuilder.cpm = result.price.value
                    // Set for every success; the finish methods use it to tell successful attempts
                    // from failed or pending ones.
                    attemptBuilder.reusedFlag = true

                    // For a reported reuse, the attempt takes the ad's original impression
                    // timestamp and zero duration; for example, retries 2 records reused 2 and
                    // replaces the timing just computed.
                    if (result.reported) {
                        attemptBuilder.reused = result.retries
                        if (result.retries > 0) {
                            attemptBuilder.startTimestamp = ad.impressionData().timestamp
                            attemptBuilder.attemptDurationMillis = 0
                        }
                    }
                }
                is BidRequestResult.Fail -> {
                    // A failed attempt keeps its own error, which the finish methods do not
                    // overwrite; cpm is set only when the failure carries a price.
                    attemptBuilder.issue = result.error
                    attemptBuilder.rawSdkError = result.rawSdkError
                    result.price?.let {
                        attemptBuilder.cpm = it.value
                    }
                }
                else -> Unit
            }
            // Marks the attempt as answered; the reuse finish reports only these, and
            // onAuctionFinish applies the auction error only to the others.
            attemptBuilder.isCompleted = true
        }
    }

    override fun onAuctionFinishWithBidsReuse(result: BidRequestResult.Success<*>?) {
        val auction = this.currentAuction
        // A local alias of the shared map, so the removals below change the field itself.
        val attempts = attempts
        if (auction != null) {
            val bids = auction.bids

            // Completed attempts are copied first, so removing them from the map does not happen
            // while that map is being iterated.
            val newAttempts = linkedMapOf<NetworkAttemptKey, BidAttemptDataImpl.Builder>()
            attempts.forEach {
                if (it.value.isCompleted) {
                    newAttempts[it.key] = it.value
                }
            }
            for ((key, value) in newAttempts) {
                attempts.remove(key)

                if (AttemptMatcher.matches(key, value.reusedFlag, result)) {
                    value.isSuccessful = true
                    value.issue = AdErrorType.ISSUE_FILLED
                } else {
                    // Another successful attempt loses on priority when its value is lower than
                    // the winner's; for example, 1 against 3 gives ISSUE_PRIORITY_LOSE, 5 against
                    // 3 gives ISSUE_LOW_BID, and with no winner it is always ISSUE_LOW_BID.
                    if (value.reusedFlag) {
                        value.issue = if (result != null && value.priority < result.priority) {
                            AdErrorType.ISSUE_PRIORITY_LOSE
                        } else {
                            AdErrorType.ISSUE_LOW_BID
                        }
                    }
                }
                // Every attempt carries the winner's ad source, or null when there is no winner.
                value.adSource = result?.ad?.impressionData()?.adSource
                bids.add(value.build())
            }
            val payloadData = AuctionBidAttemptData(
                auction.bidType,
                auction.adType,
                auction.impressionId,
                auction.auctionTimeout,
                bids,
            )
            auctionReporter.sendAttempt(payloadData)
        }
        // The keys listed here are the unfinished attempts that stay in the map for the next
        // auction.
        debugLogger.takeIf { it.enabled }?.logger?.log(Level.FINE, "$tag onAuctionFinishWithBidsReuse bids left: ${attempts.keys}")

        currentAuction = null
    }

    override fun onAuctionFinish(result: BidRequestResult.Success<*>?, error: AdErrorType?) {
        val auction = this.currentAuction
        val attempts = attempts
        if (auction != null) {
            val bids = auction.bids
            // Every attempt is reported here, whether or not it completed.
            attempts.forEach { (key, value) ->
                val isSuccess = AttemptMatcher.matches(key, value.reusedFlag, result)
                if (isSuccess) {
                    value.isSuccessful = true
                    value.issue = AdErrorType.ISSUE_FILLED
                } else {
                    if (value.reusedFlag) {
                        value.issue = if (result != null && value.priority < result.priority) {
                            AdErrorType.ISSUE_PRIORITY_LOSE
                        } else {
                            AdErrorType.ISSUE_LOW_BID
                        }
                    } else {
                        // A pending attempt is timed up to now; for example, a start at 2000 and a
                        // current time of 5000 give 3000.
                        if (value.attemptDurationMillis == 0L) {
                            value.attemptDurationMillis = clock.now() - value.startTimestamp
                        }
                        // Only attempts that never got a result take the auction-wide error;
                        // completed failures keep the issue set in onResult.
                        if (!value.isCompleted && error != null) {
                            value.issue = error
                        }
                    }
                }
                value.adSource = result?.ad?.impressionData()?.adSource
                bids.add(value.build())
            }
            val payloadData = AuctionBidAttemptData(
                auction.bidType,
                auction.adType,
                auction.impressionId,
                auction.auctionTimeout,
                bids,
            )
            auctionReporter.sendAttempt(payloadData)
        }
        // The map is emptied even when no auction was started, so nothing carries over.
        attempts.clear()
        currentAuction = null
    }
}
