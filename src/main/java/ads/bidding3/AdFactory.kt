/*
 * Declares how a banner cycle state is built from a cycle id, an event flow and a banner
 * controller.
 */
package ads.bidding3

import ads.banner.cycle.BannerCycleState
import app.banner2.BannerController
import kotlinx.coroutines.flow.MutableSharedFlow

internal interface AdFactory<in Callback> {
    fun createAd(
        cycleId: Int,
        eventFlow: MutableSharedFlow<Any>,
        bannerController: BannerController
    ): BannerCycleState
}
