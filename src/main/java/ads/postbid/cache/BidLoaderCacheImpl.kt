/*
 * Loads bids per ad network through shared, time-limited loaders and keeps the best successful bid
 * of each network so later requests can reuse it instead of loading again. scheduleLoad builds a
 * shared loader flow that starts on first subscription, replaces losing bids and records the
 * winner. findLoadFlow later hands out the cached bid, the running loader, or both. Three maps
 * keyed by ad network hold the cached bids, the shared loader flows and their jobs. flushAdapters
 * empties them all, and initAdNetwork empties one network.
 */
package ads.postbid.cache

import app.auction.AdModel
import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import app.data.model.BidAdapter
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.data.model.Bidder
import com.lorrafen.ads.AdNetwork
import app.coroutines2.AppScopes
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import logging.LogWrapper
import bidding.config.PoundConfig.PoundType as PoundMode
import app.value.DoubleBox
import auction.attempt.AuctionTracker

/**
 * A class responsible for loading bids from Bidding Adapters.
 * At the same time, supports caching of loaded bids and in-progress loaders.
 */
internal class BidLoaderCacheImpl<AdT : AdModel, ParamsT : BidParams>(
    override val bidType: BidType,
    private val attemptTracker: AuctionTracker
) : BidAdaptersLoader<AdT, ParamsT>, Bidder {


    private val logger: LogWrapper = LogWrapperFactory.create(bidType)
    private val defaultScope: CoroutineScope = AppScopes.uiScope
    /**
     * Best success per network so far; storing a new one reports the replaced bid as lost and
     * destroys it.
     */
    private val cachedResults = ConcurrentHashMap<AdNetwork, CachedBidResult<AdT>>(mutableMapOf())
    private val cachedFlows = ConcurrentHashMap<AdNetwork, CachedLoaderFlow<AdT>>(mutableMapOf())
    /**
     * Coroutine running each network's loader; an active job here is what findLoadFlow treats as a
     * load still in progress.
     */
    private val loadJobs = ConcurrentHashMap<AdNetwork, Job>(mutableMapOf())

    /**
     * Last price passed to observePrice, compared against the next one.
     */
    private var currentPrice: DoubleBox? = null

    override fun scheduleLoad(
        adapter: BidAdapter<ParamsT, AdT>,
        timeoutMs: Long,
        loadFlow: Flow<BidRequestResult<AdT>>,
        mediatorPriceCpm: DoubleBox?,
        poundMode: PoundMode
    ): Flow<BidRequestResult<AdT>> {
        // No replay, so values emitted before a collector subscribes are lost; this is why loading
        // starts from onSubscription below.
        val results = MutableSharedFlow<BidRequestResult<AdT>>()
        // Non-success results pass through unchanged; a success reaches subscribers only if it
        // beats the cached bid for the network.
        val reuseLoadFlow = loadFlow.onEach { result ->
            if (result !is BidRequestResult.Success) {
                results.emit(result)
                return@onEach
            }

            result.reused = true
            // Copies how many callers joined this loader through findLoadFlow into the bid's retry
            // count.
            cachedFlows[adapter.adNetwork]?.let { result.retries = it.reuseCount }
            val prevBid = cachedResults[adapter.adNetwork]

            // A new bid that loses to the cached one (null when none is cached) is reported lost
            // and destroyed, and subscribers never see it.
            if (!result.isBetter(prevBid?.bidResult)) {
                logger.logFine { "[Reuse] destroy losing NEW pound bid" }
                result.reportLoss()
                result.destroy()
                return@onEach
            }

            val bidData = CachedBidResult(
                bidResult = result,
                mediatorPriceCpm = mediatorPriceCpm?.value,
                valsaNorCpm = result.postValsaNor.value,
                poundMode = poundMode,
                poundStep = result.lossPrice
            )
            // put returns the replaced entry, whose bid has just lost and is reported and
            // destroyed.
            cachedResults.put(adapter.adNetwork, bidData)?.also {
                logger.logFine { "[Reuse] destroy losing OLD pound bid" }
                it.bidResult.reportLoss()
                it.bidResult.destroy()
            }
            results.emit(result)
        }.timeout(timeoutMs.milliseconds).onCompletion {
            // Marks the end of loading for all subscribers of the shared results
            @Suppress("UNCHECKED_CAST")
            results.emit(BidRequestResult.Completed(bidType, adapter.adNetwork, adapter.priority) as BidRequestResult<AdT>)
        }
        // onSubscription runs after the collector is registered, so it receives the loader's first
        // emissions; later subscribers find the job active and share it instead of starting a
        // second load.
        val cachedFlow = results.onSubscription {
            // Start the loader once; later subscribers reuse the running one
            val job = loadJobs[adapter.adNetwork]
            if (job == null || !job.isActive) {
                loadJobs[adapter.adNetwork] = reuseLoadFlow.launchIn(defaultScope)
            }
        }.takeWhile { it !is BidRequestResult.Completed }.onCompletion {
            // Runs when a collection ends, on the Completed marker or otherwise, so findLoadFlow
            // stops offering this loader; the cached bid stays.
            cachedFlows.remove(adapter.adNetwork)
            loadJobs.remove(adapter.adNetwork)
        }
        // Stored before anyone subscribes, so findLoadFlow can hand this flow out before its
        // loader has started.
        cachedFlows[adapter.adNetwork] = CachedLoaderFlow(cachedFlow)
        return cachedFlow
    }


    /**
     * Flush all cached bid requests
     */
    override fun flushAdapters() {
        logger.logFine { "[Reuse] clear all cached bids" }
        this.loadJobs.values.forEach { it.cancel() }
        this.loadJobs.clear()

        this.cachedResults.values.forEach {
            // Destruction runs in its own coroutine without blocking the caller, so it may finish
            // after the map is cleared.
            AppScopes.scope.launch {
                it.bidResult.destroy()
            }
        }
        this.cachedResults.clear()

        this.cachedFlows.clear()
    }

    override fun observePrice(bidPrice: DoubleBox?, onFlushed: (DoubleBox?) -> Unit) {
        val oldPrice = currentPrice
        // Flushes only on a non-null price strictly above the last one. Example: last 1.5, new 2.0
        // flushes and calls onFlushed(2.0); new 1.0 does not flush but becomes the last price, so
        // a later 1.2 flushes. A null price never flushes, and the next non-null price after it
        // always flushes.
        if (bidPrice != null && (oldPrice == null || bidPrice.value.compareTo(oldPrice.value) > 0)) {
            flushAdapters()
            onFlushed(bidPrice)
        }
        currentPrice = bidPrice
    }

    override fun initAdNetwork(adNetwork: AdNetwork) {
        logger.logFine { "[Reuse] clear $adNetwork bid" }
        // Only this network's loader is cancelled and forgotten; other networks keep their cache.
        loadJobs.remove(adNetwork)?.cancel()
        cachedFlows.remove(adNetwork)
        cachedResults.remove(adNetwork)
    }

    override fun findLoadFlow(adapter: BidAdapter<ParamsT, AdT>): Flow<BidRequestResult<AdT>>? {
        val cachedResult = cachedResults[adapter.adNetwork]
        val cachedFlow = cachedFlows[adapter.adNetwork]

        // Each reuse of a cached bid counts as a retry and is reported to the tracker with the
        // pricing saved alongside it.
        if (cachedResult != null) {
            val cachedBid = cachedResult.bidResult
            cachedBid.retries += 1

            val mediatorPriceCpm = cachedResult.mediatorPriceCpm
            val valsaNorCpm = cachedResult.valsaNorCpm
            val poundMode = cachedResult.poundMode
            val poundOffset = cachedResult.poundStep

            attemptTracker.onResultReused(
                adapter, cachedBid,
                mediatorPriceCpm, valsaNorCpm, poundMode, poundOffset
            )
            // Loader still running: the caller gets the cached bid first, then any newer winners
            // from the shared loader until it completes.
            if (cachedFlow != null && loadJobs[adapter.adNetwork]?.isActive == true) {
                cachedFlow.reuseCount += 1

                logger.logFine {
                    "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${cachedFlow.reuseCount}) " +
                            "with result (reused: ${cachedBid.retries})"
                }

                return cachedFlow.flow.onStart { emit(cachedBid) }
            } else {
                logger.logFine {
                    "[Reuse] ${adapter.adNetwork} reuse cached result (COMPLETED, reused: ${cachedBid.retries})"
                }

                // Loader finished or gone: the cached bid alone, as a one-element flow.
                return flowOf(cachedBid)
            }
        } else if (cachedFlow != null) {
            // No bid yet but a loader is running: join it rather than send another request.
            cachedFlow.reuseCount += 1
            logger.logFine {
                "[Reuse] ${adapter.adNetwork} reuse cached loader (IN_PROGRESS, reused: ${cachedFlow.reuseCount})"
            }
            return cachedFlow.flow
        }

        // Nothing cached or in progress, so the caller has to schedule a new load.
        return null
    }

    /**
     * Cached bidding result
     */
    private data class CachedBidResult<AdT : AdModel>(
        val bidResult: BidRequestResult.Success<AdT>,
        val mediatorPriceCpm: Double?,
        val valsaNorCpm: Double,
        val poundMode: PoundMode,
        val poundStep: Double?,
    )

    /**
     * Cached loader bidding
     * e.g. if we're trying to make two requests to the same ad network at the same time,
     * only one will be sent.
     */
    private data class CachedLoaderFlow<AdT : AdModel>(
        val flow: Flow<BidRequestResult<AdT>>
    ) {
        /**
         * Incremented by findLoadFlow for each caller joining this loader.
         */
        var reuseCount: Int = 0
    }
}
