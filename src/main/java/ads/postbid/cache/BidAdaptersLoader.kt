/*
 * Contract for a per-bid-type cache of adapter load flows. It covers reporting a winning network,
 * scheduling flows for reuse, looking up an adapter's existing flow, flushing, and watching a
 * price.
 */
package ads.postbid.cache

import app.data.model.BidAdapter
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.data.model.Bidder
import app.auction.AdModel
import app.value.DoubleBox
import bidding.config.PoundConfig
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow

internal interface BidAdaptersLoader<AdT : AdModel, ParamsT : BidParams> : Bidder {

    fun initAdNetwork(adNetwork: AdNetwork)

    /**
     * Takes a flow built by the caller and returns the flow to use in its place; the delay and
     * price are handed to the cache.
     */
    fun scheduleLoad(
        adapter: BidAdapter<ParamsT, AdT>,
        delay: Long,
        flow: Flow<BidRequestResult<AdT>>,
        price: DoubleBox?,
        stepType: PoundConfig.PoundType
    ): Flow<BidRequestResult<AdT>>

    fun flushAdapters()

    fun findLoadFlow(adapter: BidAdapter<ParamsT, AdT>): Flow<BidRequestResult<AdT>>?

    fun observePrice(price: DoubleBox?, listener: (DoubleBox?) -> Unit)
}
