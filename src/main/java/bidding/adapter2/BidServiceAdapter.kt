package bidding.adapter2

import ads.rewarded.RewardedAdProvider
import app.mediation.setup.TrackingProvider

/**
 * What the Ogury rewarded loader is built from (RewardedAdUnitSet): its price adapter
 * ([service]) and the ads module's tracking holder ([provider]: mediator store, session).
 */
internal class BidServiceAdapter(
    serviceFactory: RewardedAdProvider,
    configProvider: TrackingProvider,
) {
    val service: RewardedAdProvider = serviceFactory
    val provider: TrackingProvider = configProvider
}
