/*
 * Relays one swappable auction source through flows that stay the same across swaps. setAuction
 * replaces the current source and forwards its ad and bid events into this controller's own shared
 * flows. bid always reads straight from whichever source is current.
 */
package app.auction

import ads.analytics.LoadStateInfo
import app.impression.AdInfo2
import flow.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Controller of runtime auction.
 */
internal class AuctionController : AuctionSource {
    private var currentAuction: AuctionSource? = null
    /**
     * Default settings keep no replay, so events emitted while nothing collects are lost.
     */
    private val adChannel: MutableSharedFlow<LoadStateInfo> = MutableSharedFlow()
    private val bidChannel: MutableSharedFlow<AdInfo2> = MutableSharedFlow()
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher)

    fun setAuction(auction: AuctionSource?) {
        if (currentAuction != auction) {
            currentAuction = auction
            // Stops forwarding from the old source before wiring the new one, so its events cannot
            // mix in; passing null just stops all forwarding.
            scope.coroutineContext.cancelChildren()
            auction?.adFlow?.onEach(adChannel::emit)?.launchIn(scope)
            auction?.bidFlow?.onEach(bidChannel::emit)?.launchIn(scope)
        }
    }

    override val bid: AdInfo2?
        get() = currentAuction?.bid

    override val adFlow: Flow<LoadStateInfo>
        get() = adChannel.asSharedFlow()

    override val bidFlow: SharedFlow<AdInfo2>
        get() = bidChannel.asSharedFlow()
}
