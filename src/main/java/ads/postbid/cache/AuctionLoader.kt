package ads.postbid.cache

import app.auction.AdModel
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.data.model.Bidder
import app.impression.ImpressionId
import app.value.DoubleBox
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow

interface AuctionLoader<AdT : AdModel, ParamsT : BidParams> : Bidder {

    /**
     * Returns a flow of bid results for one impression; galdaLor may be null, meaning no floor
     * is passed.
     */
    fun createLoadFlow(
        bidConfig: PostBidConfig,
        impressionId: ImpressionId,
        loadParams: PostBidController<*, *>?,
        galdaLor: DoubleBox?,
        reportImmediately: Boolean,
        adParams: ParamsT,
        timeout: Long,
        reuseEnabled: Boolean
    ): Flow<BidRequestResult<AdT>>

    fun reportWinner(adNetwork: AdNetwork)

    fun setPaused(isPaused: Boolean)
}
