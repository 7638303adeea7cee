/*
 * Runs the pound for one adapter as a cold flow: it collects the indexed pound prices from
 * `source` in order and emits one `BidRequestResult` for each price. Every element is logged and
 * may bump the controller's response counter. It then takes one of three paths: a priority skip
 * that fails with `INVALID_REQUEST`, a real `adapter.requestBid` for resolved prices, or a
 * reported `ISSUE_COULD_NOT_FIND_ADUNIT` failure for unresolved prices. The owning loader supplies
 * the logger, tag, bid type and reporter. Nothing runs until a collector subscribes.
 */
package ads.postbid.cache

import app.data.model.AdErrorType
import app.data.model.BidAdapter
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.data.model.NetworkAttemptKey
import app.auction.AdModel
import app.value.DoubleBox
import bidding.PostBidPartner
import bidding.config.PoundConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID
import java.util.logging.Level

internal class AdapterLoadFlow<AdT : AdModel, ParamsT : BidParams>(
    private val source: Flow<IndexedValue<BidAdaptersLoaderImpl.PoundPrice>>,
    private val owner: BidAdaptersLoaderImpl<AdT, ParamsT>,
    private val priorityState: PostBidController<*, *>?,
    private val adapter: BidAdapter<ParamsT, AdT>,
    private val stepType: PoundConfig.PoundType,
    private val params: ParamsT,
    private val reuse: Boolean,
    private val price: DoubleBox?,
    private val poundPrices: List<BidAdaptersLoaderImpl.PoundPrice>
) : Flow<BidRequestResult<AdT>> {

    override suspend fun collect(collector: FlowCollector<BidRequestResult<AdT>>) {
        source.collect { (index, poundPrice) ->
            owner.logger.log(Level.FINE) {
                "${owner.tag} [${owner.bidType.label}Pound][${owner.adsContext}][${index + 1}/${poundPrices.size}] " +
                        "${adapter.adNetwork} load with price ${poundPrice.price}"
            }
            val priority = adapter.priority
            // When the controller's `mixedPriority` equals this adapter's priority,
            // `responseCounter` is incremented once per pound price. This happens for resolved and
            // unresolved prices alike, before any request is made.
            priorityState?.mixedPriority?.takeIf { priority == it }?.also {
                val counter = priorityState.responseCounter.incrementAndGet()
                PostBidPartner.logger.log(Level.FINE) {
                    "[PostBidPriority] ${priorityState.adsContext} max priority bids inc. Left: $counter"
                }
            }
            val request = if (poundPrice.resolved) {
                // The price is skipped only when a controller exists, reuse is off and the
                // adapter's priority is below the controller's current `requestCounter`. For
                // example, priority 2 with counter 3 yields a failure without calling the adapter
                // or the reporter.
                if (priorityState != null && reuse.not() && adapter.priority < priorityState.requestCounter.get()) {
                    owner.logger.log(Level.FINE) { "${owner.tag} ${owner.adsContext} adapter loading skipped by priority" }
                    @Suppress("UNCHECKED_CAST")
                    BidRequestResult.Fail(
                        bidType = owner.bidType,
                        adNetwork = adapter.adNetwork,
                        priority = adapter.priority,
                        adUnit = "",
                        price = null,
                        error = AdErrorType.INVALID_REQUEST,
                        rawSdkError = ""
                    ) as BidRequestResult<AdT>
                } else {
                    adapter.requestBid(
                        poundPrice.price,
                        params,
                        owner.reporter,
                        reuse,
                        price,
                        stepType,
                        poundPrice.step
                    )
                }
            } else {
                val cachePrice = poundPrice.price
                val poundStep = poundPrice.step
                // A fresh random key lets `onLoadStart` and `onResult` be paired for this
                // synthetic failure. The unresolved price is still reported, so the tracker sees
                // an attempt at that price.
                val attemptKey = NetworkAttemptKey(adapter.adNetwork, "", UUID.randomUUID())
                owner.reporter.onLoadStart(adapter, attemptKey, price?.value, cachePrice, stepType, poundStep)
                @Suppress("UNCHECKED_CAST")
                (BidRequestResult.Fail(
                    bidType = owner.bidType,
                    adNetwork = adapter.adNetwork,
                    priority = adapter.priority,
                    adUnit = "",
                    price = null,
                    error = AdErrorType.ISSUE_COULD_NOT_FIND_ADUNIT,
                    rawSdkError = ""
                ) as BidRequestResult<AdT>).also {
                    owner.reporter.onResult(it, attemptKey)
                }
            }
            // `emit` runs inside `source.collect`, so the next pound price is handled only after
            // downstream accepts this result. If downstream stops collecting, the remaining prices
            // are never requested.
            request.also { collector.emit(it) }
        }
    }
}
