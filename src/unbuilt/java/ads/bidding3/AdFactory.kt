package ads.bidding3

import ads.banner.cycle.BannerCycleState
import app.banner2.BannerController
import rz.o1_2

/**
 * Callback is contravariant and appears in no method; implementations pass Any.
 */
interface AdFactory<in Callback> {
    fun createAd(
        cycleId: Int,
        eventFlow: o1_2,
        bannerController: BannerController
    ): BannerCycleState
}
