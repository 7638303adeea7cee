package app.data.model

import app.auction.AdModel
import ads.lifecycle.LoadCycleProperties
import ads.postbid.cache.Auction
import ads.postbid.cache.AuctionLoader
import ads.postbid.cache.BidAdaptersLoaderImpl
import ads.postbid.cache.AuctionResult
import ads.postbid.cache.PostBidController
import app.ads.config.LogWrapperFactory
import app.impression.ImpressionId
import auction.attempt.AuctionTracker
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow

/**
 * A base class for the bid requests of an ad format.
 * This class contains the logic related to `Post-Bidding` and `Reuse` functionality.
 *
 * [AdT] is the type of the ad bought in the auction.
 * [ParamsT] is the type of the parameters passed to the adapters.
 * [AdapterT] is the type of the ad network adapter that requests the bids
 */
internal abstract class BaseBidRequest<AdT : AdModel, ParamsT : BidParams, AdapterT : BidAdapter<ParamsT, AdT>>(
    private val adConfig: AdType,
    protected val placement: AuctionTracker,
    protected val adapters: AdapterSet<AdapterT>,
    initialConfig: PostBidConfig,
    loadCycleProperties: LoadCycleProperties,
) : Bidder {

    /** Log prefix built from the load cycle properties */
    private val logTag: String =
        "[${loadCycleProperties.name}]"

    /** Set when reuse gets disabled; cached bids are cleared on the next [clearObsoleteCache] */
    private val clearPending = AtomicBoolean(false)
    /**
     * Built from bidType, which subclasses supply; reading it here during construction runs before
     * their own property initializers.
     */
    private val logger by lazy { LogWrapperFactory.create(bidType) }

    /**
     * Optional current auction, cleared by [consumeBid]
     */
    private var currentBid: Auction<AdT>? = null

    /**
     * Bids cache, created on first use
     */
    protected val cache: AuctionLoader<AdT, ParamsT> by lazy {
        // Lazy, so no loader exists until an auction reports a winner or
        // consumeBid/clearObsoleteCache touches the cache.
        BidAdaptersLoaderImpl(
            bidType = bidType,
            tag = logTag,
            adsContext = adConfig,
            bidAdapters = adapters.adapters,
            reporter = placement
        )
    }

    /**
     * Latest configuration, replaced by [updateConfig]
     */
    protected var config = initialConfig

    /**
     * True only while an auction is held and it has a winner; consumeBid clears the auction, so
     * this turns false afterwards.
     */
    val hasBid: Boolean
        get() = currentBid?.winnerCandidate != null

    //region Controlling Bid Resources

    /**
     * `Post-Bid`:
     * Starts a new auction and returns its result; a successful result is reported to the cache
     */
    suspend fun loadBid(
        impressionId: ImpressionId,
        reporter: PostBidController<*, *>,
        loadParams: Flow<BidRequestResult<AdT>>,
    ): AuctionResult<AdT> {
        // Prepare a new auction for the current bid request
        val auction = Auction<AdT>(
            bidType = bidType,
            tag = logTag,
            adType = adConfig,
            adaptersFlow = loadParams,
            impressionId = impressionId,
            loadParams = reporter,
            timeout = config.auctionTimeout,
            reportImmediately = config.isReuseEnabled,
            reporter = placement
        )

        // Replaces any unfinished auction without finishing it; consumeBid then finishes only this
        // latest one.
        currentBid = auction

        // Suspends until the auction completes; only a Success result reaches the cache, and Fail
        // or null passes through unreported.
        return auction
            .start()
            .also { result ->
                when (result) {
                    is AuctionResult.Success -> {
                        // Report Win to cache
                        cache.reportWinner(result.adNetwork)
                    }
                    else -> Unit
                }
            }
    }

    /**
     * Finishes the current auction and passes [paused] to the cache; a successful result
     * is reported to the cache
     *
     * @param isConsumed passed to the auction when it is finished
     */
    fun consumeBid(
        paused: Boolean,
        isConsumed: Boolean,
    ): AuctionResult<AdT>? {
        // Null when no auction was started or it was already consumed, so a second call returns
        // null and reports nothing.
        val result = currentBid?.finish(isConsumed)
        // Cleared before touching the cache so the same auction cannot be finished twice.
        currentBid = null

        // Pause / unpause the cache
        cache.setPaused(paused)

        // A null or failed result still updates the pause flag above but never reports a winner.
        if (result is AuctionResult.Success) {
            // Report Win to cache
            cache.reportWinner(result.adNetwork)
        }

        // The result of the finished auction, or null when there was none to finish.
        return result
    }
    //endregion

    //region Controlling Configuration
    /**
     * Update the fresh configuration of the current bid request
     */
    fun updateConfig(value: PostBidConfig) {
        // Logged before the swap so both the old and the new reuse flag are visible.
        logger.fine { "$logTag [Reuse] New config. Old: ${config.isReuseEnabled}, new: ${value.isReuseEnabled}" }

        // Clean the cache when we want to disable the reuse
        if (config.isReuseEnabled && !value.isReuseEnabled) {
            // Only the true-to-false change of reuse schedules the clear; enabling it again does
            // not cancel a pending clear.
            clearPending.set(true)
        }

        // The new config applies to the next auction; one already running keeps the timeout and
        // reporting mode it was built with.
        config = value
    }

    /**
     * Clears the cached bids once after reuse has been disabled
     */
    fun clearObsoleteCache() {
        // compareAndSet makes the clear happen once per disable, even with concurrent callers.
        if (clearPending.compareAndSet(true, false)) {
            logger.config { "$logTag [Reuse] reuse has been disabled. Clear all cached bids" }
            // Pausing the cache is the clearing step here.
            cache.setPaused(true)
        } else {
            logger.fine { "$logTag [Reuse] No need to clear obsolete cache" }
        }
    }

    /**
     * Helper method that allows getting the info : is this bid request configured as `enabled`
     * along with at least one of it's adapters
     */
    fun hasEnabledAdapter(): Boolean =
        config.isEnabled && adapters.adapters.any { it.isEnabled }
    //endregion
}
