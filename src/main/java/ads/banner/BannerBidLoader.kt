/*
 * Runs post-bid banner auctions over the adapters supplied by an AdapterSet. Listener setup and
 * teardown fan out to every adapter. Each loadBid call first clears obsolete cache entries and
 * wraps the adapters in a fresh PostBidController. It then builds a load flow from the tracker's
 * timeout and reuse settings and hands off to the inherited loadBid overload.
 */
package ads.banner

import ads.events.AdEventHandler
import ads.lifecycle.LoadCycleProperties
import ads.postbid.cache.AuctionResult
import ads.postbid.cache.PostBidController
import app.ads.config.BidType
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.data.model.AdapterSet
import app.data.model.BaseBidRequest
import app.value.DoubleBox
import auction.attempt.AuctionTracker
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdType

internal class BannerBidLoader(
    config: AuctionTracker,
    serviceLocator: AdapterSet<AdEventHandler>,
    initialConfig: PostBidConfig,
    loadCycleProperties: LoadCycleProperties
) : BaseBidRequest<BannerHolder, BannerBaseBidParams, AdEventHandler>(
    AdType.BANNER,
    config,
    serviceLocator,
    initialConfig,
    loadCycleProperties
) {

    override val bidType = BidType.POST_BID

    /**
     * Passes the same container to every adapter, and each adapter keeps only the latest one it
     * was given.
     */
    fun setListener(listener: BannerContainer2) {
        adapters.adapters.forEach { it.setListener(listener) }
    }

    fun unregister() {
        adapters.adapters.forEach { it.unregister() }
    }

    suspend fun loadBid(
        minPrice: DoubleBox?,
        isPrecache: Boolean,
        adRequest: BannerBaseBidParams
    ): AuctionResult<BannerHolder> {
        // Cleanup happens on every call, before the new load flow for this impression is created.
        clearObsoleteCache()

        val postBidController = PostBidController<AdEventHandler, BannerHolder>(AdType.BANNER, adapters.adapters)
        val loadFlow = cache.createLoadFlow(
            config,
            adRequest.impressionId,
            postBidController,
            minPrice,
            isPrecache,
            adRequest,
            config.auctionTimeout,
            config.isReuseEnabled
        )

        return loadBid(adRequest.impressionId, postBidController, loadFlow)
    }
}
