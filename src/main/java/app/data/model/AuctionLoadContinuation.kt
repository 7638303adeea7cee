/*
 * Runs one bid request for an ad network adapter and turns each outcome into a BidRequestResult.
 * BaseBidAdapter takes its network, bid type and price settings from the provider. requestBid
 * checks the enable flag, picks the provider's unit for the requested price, reports the attempt
 * start to the AuctionTracker and checks SDK setup. It then runs the subclass's loadAd on the main
 * dispatcher and checks any loaded ad against a minimum or floor price, reporting each result
 * after the start under one attempt key.
 */
package app.data.model

import adinit.NetworksInitTracker
import app.auction.AdModel
import ads.postbid.cache.AuctionCancelledException
import ads.units.AdUnit
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.value.DoubleBox
import auction.attempt.AuctionTracker
import bidding.config.PoundConfig
import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.logging.Level

abstract class BaseBidAdapter<ParamsT : BidParams, AdT : AdModel, AdUnitT, ProviderT : AdUnit<*>>(
        val placement: AdType2,
        val provider: ProviderT,
        private val calendar: app.time.Clock
) : BidAdapter<ParamsT, AdT>, Bidder {

    final override val adNetwork: AdNetwork = provider.adNetwork
    /**
     * Read once from the provider at construction; it sets the priority, the logger and the bid
     * type on every result built here.
     */
    private val priorityLevel: BidType = provider.bidType
    private val active = true

    val logger = LogWrapperFactory.create(priorityLevel)
    val clock: app.time.Clock get() = calendar

    /**
     * Subclasses do the network load here; requestBid calls it on Dispatchers.Main with the unit
     * found for the requested price, which is null when no unit matches.
     */
    @MainThread
    abstract suspend fun loadAd(adUnit: Pair<DoubleBox, Any>?, params: ParamsT, timeoutMs: Long): BidRequestResult<AdT>

    /**
     * Returns the bid key of the provider unit matched to this price, or null when no unit
     * matches.
     */
    final override fun getBidResult(price: Double): DoubleBox? {
        return provider.findUnitForPrice(price)?.first
    }

    final override val config: PoundConfig? get() = provider.settings.auctionConfig.poundConfig

    final override val priority: Int
        get() = priority()
    override val canBid: Boolean
        get() = active
    final override val bidType: BidType
        get() = priorityLevel

    /**
     * Pre-bid adapters always get priority 0, while post-bid ones take the priority from the
     * provider's auction config.
     */
    private fun priority(): Int {
        return when (priorityLevel) {
            BidType.PRE_BID -> 0
            BidType.POST_BID -> provider.settings.auctionConfig.priority
        }
    }

    @AnyThread
    final override suspend fun requestBid(
        price: Double,
            params: ParamsT,
            auctionTracker: AuctionTracker,
            fillRate: Boolean,
            valsaNor: DoubleBox?,
            bidPrice: PoundConfig.PoundType,
            floor: Double?,
    ): BidRequestResult<AdT> {
        val suffix = placement
        val log = logger
        val requestStartedTimeMs = calendar.now()

        // A disabled adapter returns before onLoadStart, so the tracker never sees this attempt.
        if (!isEnabled) {
            log.log(Level.CONFIG) { "$adNetwork. $suffix adapter disabled" }
            val disabledError = createError("", AdErrorType.DISABLED, null)

            return disabledError
        }

        val unit = provider.findUnitForPrice(price)
        // With no matching unit the unit string is empty, yet an attempt key is still built and
        // the load still runs with a null unit.
        val unitStr = unit?.second?.toString() ?: ""
        // The random UUID keeps each attempt apart even for the same network and unit; it is also
        // copied onto a successful result.
        val attemptKey = NetworkAttemptKey(adNetwork, unitStr, UUID.randomUUID())

        log.log(Level.FINE) { "$adNetwork. Request bid for $suffix, with price = $price" }

        auctionTracker.onLoadStart(this, attemptKey, valsaNor?.value, price, bidPrice, floor)

        // From here on, each return goes through auctionTracker.onResult with the same key, so
        // this onLoadStart is paired with one result.
        if (!provider.isSdkInitialized()) {
            log.log(Level.CONFIG) { "$adNetwork. Not initialized." }
            val notInitializedError = createError("", AdErrorType.NO_INITIALIZED, null)

            auctionTracker.onResult(notInitializedError, attemptKey)
            return notInitializedError
        }

        return runCatching {
            withContext(Dispatchers.Main) {
                loadAd(unit, params, requestStartedTimeMs)
            }
        }.map {
            // Only successes are price-checked; a Fail returned by loadAd passes through
            // unchanged.
            if (it is BidRequestResult.Success<*>) {
                (it as? BidRequestResult.Success<AdT>)?.apply {
                    reported = fillRate
                    uuid = attemptKey.uuid
                    lossPrice = floor
                }
                // A request counts as post-bid when valsaNor is given, and its floor is then the
                // requested price itself.
                val postValsaNor = price
                checkPostBidPrice(it, params, postValsaNor, valsaNor != null)
            } else {
                it
            }
        }.onSuccess { result ->
            log.log(Level.CONFIG) { "$adNetwork. Result for $suffix: $result" }

            auctionTracker.onResult(result, attemptKey)
        }.getOrElse { e ->
            log.log(Level.CONFIG) { "$adNetwork. Error on bid for $suffix request: $e" }

            // Exceptions from loadAd or the price check become Fail results here instead of
            // leaving requestBid; a timeout maps to ISSUE_TMAX.
            val errorType = when (e) {
                is TimeoutCancellationException -> AdErrorType.ISSUE_TMAX
                is AuctionCancelledException -> AdErrorType.ISSUE_TIME_SHOW
                else -> AdErrorType.ISSUE_FAILED_TO_LOAD
            }

            val errorResult = createError(unitStr, errorType, e.message)

            auctionTracker.onResult(errorResult, attemptKey)
            errorResult
        }
    }

    final override val postValsaNor: Double
        get() = provider.settings.auctionConfig.step

    fun createError(adUnit: String, error: AdErrorType, message: String?): BidRequestResult<AdT> {
        val priority = priority
        @Suppress("UNCHECKED_CAST")
        return BidRequestResult.Fail(priorityLevel, adNetwork, priority, adUnit, null, error, message) as BidRequestResult<AdT>
    }

    fun errorResult(adUnit: String, error: AdErrorType, message: String?) = createError(adUnit, error, message)
    fun successResult(adUnit: String, bid: DoubleBox?, price: Double, ad: AdT) = createSuccess(adUnit, bid, price, ad)

    fun createSuccess(adUnit: String, bid: DoubleBox?, price: Double, ad: AdT): BidRequestResult.Success<AdT> {
        val priority = priority
        // The reported price comes from the bid when one is given, else from the loaded price
        val reportedPrice = bid?.value ?: price
        // For example, bid 3.0 and price 2.5 put 3.0 in the first price box and 2.5 in the second;
        // with no bid both hold 2.5.
        return BidRequestResult.Success(priorityLevel, adNetwork, priority, adUnit, DoubleBox(reportedPrice), DoubleBox(price), ad)
    }

    private suspend fun checkPostBidPrice(result: BidRequestResult.Success<*>,
                                          params: ParamsT, floor: Double, postBid: Boolean): BidRequestResult<AdT> {
        // Example: a post-bid request at 2.0 that loads an ad priced 1.5 fails with
        // ISSUE_BID_BELOW_FLOOR, while a pre-bid ad is compared with params.galdaLor instead.
        val errorType = when {
            !postBid && result.price.value < params.galdaLor.value -> AdErrorType.ISSUE_BID_BELOW_MIN_PRICE
            postBid && result.price.value < floor -> AdErrorType.ISSUE_BID_BELOW_FLOOR
            else -> null
        }

        logger.log(Level.FINE) {
            "$adNetwork. Check loaded ad for $placement. Skip: ${errorType != null}. Issue: $errorType"
        }

        // A rejected ad is reported as lost and destroyed before the Fail is built, and the Fail
        // keeps the loaded price.
        if (errorType != null) {
            result.reportLoss()
            result.destroy()
            @Suppress("UNCHECKED_CAST")
            return BidRequestResult.Fail(
                    priorityLevel,
                    result.adNetwork,
                    result.priority,
                    result.adUnit,
                    result.price,
                    errorType,
                    null
            ) as BidRequestResult<AdT>
        }

        @Suppress("UNCHECKED_CAST")
        return result as BidRequestResult<AdT>
    }

    /**
     * Needs both the provider's flag and no consent limit for this network; requestBid checks it
     * before anything else.
     */
    final override val isEnabled: Boolean
        get() = provider.isEnabled && !NetworksInitTracker.isLimitedByConsent(adNetwork)
}
