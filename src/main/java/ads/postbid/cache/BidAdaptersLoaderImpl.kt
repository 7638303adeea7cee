/*
 * Builds the postbid request flow for one bid type by merging one flow per enabled adapter and
 * running them on `Dispatchers.Default`. For each adapter it either reuses a cached flow or builds
 * a new one. Building means computing a starting price, choosing a pound config and expanding it
 * into a list of `PoundPrice` steps. That list is wrapped in `AdapterLoadFlow` and cut off after
 * the first success when the pound has `stopOnFill`. With reuse enabled, new flows are registered
 * in a lazily created `BidLoaderCacheImpl`, which pausing flushes and `reportWinner` updates.
 */
package ads.postbid.cache

import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import app.data.model.BidAdapter
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.data.model.Bidder
import app.impression.ImpressionId
import logging.LogWrapper
import app.auction.AdModel
import app.value.DoubleBox
import auction.attempt.AuctionTracker
import bidding.config.PoundConfig
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformWhile
import java.util.logging.Level
import kotlin.math.roundToInt

internal class BidAdaptersLoaderImpl<AdT : AdModel, ParamsT : BidParams>(
    override val bidType: BidType,
    internal val tag: String,
    internal val adsContext: AdType,
    private val bidAdapters: Set<BidAdapter<ParamsT, AdT>>,
    internal val reporter: AuctionTracker
) : AuctionLoader<AdT, ParamsT>, Bidder {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Lazy, so the cache is created only when reuse, pausing or `reportWinner` first needs it;
     * loads without reuse never create it.
     */
    private val adapterLoaders = lazy<BidAdaptersLoader<AdT, ParamsT>> {
        BidLoaderCacheImpl(bidType, reporter)
    }

    internal val logger: LogWrapper = LogWrapperFactory.create(bidType)

    override fun reportWinner(adNetwork: AdNetwork) {
        adapterLoaders.value.initAdNetwork(adNetwork)
    }

    /**
     * Only pausing acts: it flushes cached adapter flows and clears the tracker's attempt info.
     * Unpausing does nothing.
     */
    override fun setPaused(paused: Boolean) {
        if (paused) {
            adapterLoaders.value.flushAdapters()
            reporter.clearAllAttemptsInfo()
        }
    }

    override fun createLoadFlow(
        config: PostBidConfig,
        impressionId: ImpressionId,
        controller: PostBidController<*, *>?,
        price: DoubleBox?,
        stepEnabled: Boolean,
        params: ParamsT,
        delay: Long,
        reuseEnabled: Boolean
    ): Flow<BidRequestResult<AdT>> {
        // With no enabled adapter an empty flow is returned before any cache use or price
        // observation.
        if (bidAdapters.none { it.isEnabled }) {
            logger.log(Level.CONFIG) {
                "$tag[$adsContext] loader($impressionId) adapters disabled"
            }
            return emptyFlow()
        }
        if (reuseEnabled) {
            // The listener ignores the value it receives and flushes every cached adapter flow
            // whenever the cache invokes it for this price.
            adapterLoaders.value.observePrice(price) { adapterLoaders.value.flushAdapters() }
        }
        logger.log(Level.CONFIG) {
            "$tag[$adsContext] create ${bidType.label} flow. " +
                    "price=$price, stepEnabled=$stepEnabled, reuseEnabled=$reuseEnabled"
        }
        val postBidFlows = bidAdapters.filter { it.isEnabled }.map { adapter ->
            val reusedFlow = if (reuseEnabled) adapterLoaders.value.findLoadFlow(adapter) else null
            // A cached flow is returned as is: no price recomputation, no `stopOnFill` cut-off and
            // no new `scheduleLoad`.
            reusedFlow ?: run {
                val initialPrice = calculateInitialPrice(price, config, stepEnabled, adapter)
                val adapterPound = findAdapterPound(adapter, config)
                // Without an adapter pound the global pound type is still passed along, while
                // `createPrices` yields a single price.
                val poundType = adapterPound?.type ?: config.poundConfig.type
                val prices = createPrices(config.minPrice, initialPrice, adapterPound, adapter)
                val isFinal = adapterPound?.stopOnFill ?: false
                AdapterLoadFlow(
                    source = prices.withIndex().asFlow()
                        .onStart {
                            logger.log(Level.FINE) {
                                "$tag [${bidType.label}Pound][$adsContext] " +
                                        "${adapter.adNetwork} load ${bidType.label}. " +
                                        "initial${bidType.label}Price=$initialPrice, poundPrices=$prices"
                            }
                        },
                    owner = this,
                    priorityState = controller,
                    adapter = adapter,
                    stepType = poundType,
                    params = params,
                    reuse = reuseEnabled,
                    price = price,
                    poundPrices = prices
                )
                    // a final pound stops after the first successful result
                    .transformWhile<BidRequestResult<AdT>, BidRequestResult<AdT>> { result ->
                        emit(result)
                        // `transformWhile` emits the result first and then stops upstream when
                        // this is false. A success on a `stopOnFill` pound is therefore delivered,
                        // and later pound prices are never requested.
                        !(isFinal && result is BidRequestResult.Success)
                    }
                    .let {
                        if (reuseEnabled.not()) {
                            it
                        } else {
                            // With reuse, the cache receives the built flow and the returned flow
                            // is what gets merged.
                            adapterLoaders.value.scheduleLoad(adapter, delay, it, price, poundType)
                        }
                    }
            }
        }
        // `merge` collects all adapter flows concurrently, so results interleave in arrival order;
        // `flowOn` runs that upstream work on the Default dispatcher.
        return postBidFlows.asIterable()
            .merge()
            .flowOn(dispatcher)
    }

    private fun calculateInitialPrice(
        price: DoubleBox?,
        config: PostBidConfig,
        stepEnabled: Boolean,
        adapter: BidAdapter<*, *>
    ): Double {
        // A null or non-positive price falls back to `config.minPrice`. A positive price is used
        // as is unless stepping is enabled, in which case it is raised by a percent step or by the
        // adapter's `postValsaNor`.
        return when {
            price == null -> config.minPrice
            price.value > 0.0 -> when {
                stepEnabled -> {
                    // A single entry applies regardless of its key. Otherwise the last entry in
                    // iteration order whose key is at or below the price wins; with keys 0.0 then
                    // 1.5 and price 2.0, the 1.5 entry is chosen.
                    val percentPriceStep = if (config.galdaLorPercent.size == 1) {
                        config.galdaLorPercent.entries.first()
                    } else {
                        config.galdaLorPercent.entries.lastOrNull { price.value >= it.key }
                    }
                    if (percentPriceStep != null && percentPriceStep.value > 0) {
                        val increasedPrice = price.value * (1 + percentPriceStep.value / 100)
                        logger.log(Level.FINE) {
                            "$tag[$adsContext] priceStep percent: $percentPriceStep: " +
                                    "${price.value} -> $increasedPrice"
                        }
                        increasedPrice
                    } else {
                        // Without a positive percent step the adapter's own postValsaNor is added
                        // instead.
                        price.value + adapter.postValsaNor
                    }
                }
                else -> {
                    price.value
                }
            }
            else -> {
                config.minPrice
            }
        }
    }

    private fun createPrices(
        minPrice: Double,
        initialPrice: Double,
        poundConfig: PoundConfig?,
        adapter: BidAdapter<ParamsT, AdT>
    ): List<PoundPrice> {
        // Each step prices from the previous resolved bid, starting at `initialPrice`. The value
        // the adapter resolves to, not the computed one, seeds the next step. An empty step list
        // gives an empty list, so that adapter emits nothing.
        return if (poundConfig != null) {
            var bid = DoubleBox(initialPrice)
            val prices = ArrayList<PoundPrice>()
            for (step in poundConfig.steps) {
                val poundValue = step.toDouble()
                val poundStep = poundValue.takeIf { poundConfig.isActive }
                val oldPrice = bid.value
                val newPriceRaw = when (poundConfig.type) {
                    PoundConfig.PoundType.Fixed -> oldPrice + poundValue
                    // Percent steps are rounded to two decimals: 1.00 with a step of 10 gives
                    // 110.00000000000001, which rounds to 110 and then becomes 1.1. Fixed steps
                    // just add, so 1.0 plus 0.5 gives 1.5.
                    PoundConfig.PoundType.Percent -> (
                        oldPrice * (1 + poundValue / 100) * 100
                    ).roundToInt() / 100.0
                }
                // A negative computed price is replaced by the config minimum before resolving.
                val newPriceSafe = if (newPriceRaw < 0) minPrice else newPriceRaw
                val newBid = adapter.getBidResult(newPriceSafe)
                if (logger.debugEnabled) {
                    logger.log(Level.FINE) {
                        "$tag [${adapter.bidType.label}Pound][$adsContext] " +
                                "${adapter.adNetwork} resolve price " +
                                oldPrice.toString() +
                                " + ${poundValue}${(if (poundConfig.type == PoundConfig.PoundType.Percent) "%" else "")} " +
                                "= $newPriceSafe -> $newBid"
                    }
                }
                // the first price the adapter cannot resolve ends the pound
                if (newBid == null) {
                    prices.add(PoundPrice(newPriceSafe, poundStep, false))
                    break
                }
                // The step value is recorded only when the pound config is active; otherwise the
                // step is null.
                bid = newBid
                prices.add(PoundPrice(bid.value, poundStep, true))
            }
            prices
        } else {
            // With no pound, one resolved price at the initial price with no step is requested.
            listOf(PoundPrice(initialPrice, null, true))
        }
    }

    private fun findAdapterPound(adapter: BidAdapter<ParamsT, AdT>, config: PostBidConfig): PoundConfig? {
        // No pound applies when the adapter cannot bid or is outside a non-empty network list. The
        // adapter's own config is preferred only when mediator pounds are supported and the global
        // pound is active, falling back to the global config when the adapter has none.
        return when {
            !adapter.canBid -> null
            config.poundConfig.networks.isNotEmpty() &&
                    !config.poundConfig.networks.contains(adapter.adNetwork) -> {
                null
            }
            config.isPoundMediatorSupported && config.poundConfig.isActive ->
                adapter.config ?: config.poundConfig
            else -> config.poundConfig
        }
    }

    /**
     * One pound step: the price to request, its step value, and whether the adapter resolved that
     * price. `AdapterLoadFlow` turns unresolved entries into reported failures.
     */
    class PoundPrice(
        val price: Double,
        val step: Double?,
        val resolved: Boolean
    ) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other is PoundPrice -> DoubleBox(price) == DoubleBox(other.price) &&
                    step == other.step &&
                    resolved == other.resolved
            else -> false
        }

        override fun hashCode(): Int {
            var result = price.hashCode()
            result = 31 * result + step.hashCode()
            result = 31 * result + resolved.hashCode()
            return result
        }

        override fun toString(): String =
            "PoundPrice(price=$price, poundStep=$step, resolved=$resolved)"
    }
}
